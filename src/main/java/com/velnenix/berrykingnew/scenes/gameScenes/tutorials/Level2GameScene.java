/*
 * Runs the level 2 tutorial on a move-limited score level. A tutorial layer built here sits over
 * the scene container and moves through three stages. The first two stages each reveal a few board
 * cells, allow one swap and point an arrow at it. Each then polls until the player's swipe count
 * rises and the board's animations have settled before moving on. The third stage darkens the
 * board with a full overlay sprite and ends the tutorial after 15 seconds unless it has already
 * finished. Touches reach the tutorial layer first and fall through to normal board handling only
 * when the layer does not consume them.
 */
package com.velnenix.berrykingnew.scenes.gameScenes.tutorials;

import android.graphics.Point;

import com.velnenix.berrykingnew.MainActivity;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.objects.tutorials.GameSceneTutorialLayer;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.scenes.GameScene;
import com.velnenix.berrykingnew.scenes.gameScenes.ScoreMoveBasedGameScene;
import com.velnenix.berrykingnew.utils.StagePosition;
import com.velnenix.berrykingnew.vo.Constants;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Level2GameScene extends ScoreMoveBasedGameScene {

    /**
     * Holds the CustomTutorialLayer built in the constructor; gameStart and onAreaTouched both
     * rely on it being set.
     */
    private GameSceneTutorialLayer tutorialLayer;

    public Level2GameScene(MainActivity activity, IResourceManager resourceManager) {
        super(activity, resourceManager);

        tutorialLayer = new CustomTutorialLayer(this, this.resourceManager);
        sceneContainer.attachChild(tutorialLayer);
    }

    @Override
    public void gameStart() {
        // Board touches are routed to this scene and the tutorial starts at once; the base
        // gameStart is not called here.
        boardView.registerTouchArea(this);
        tutorialLayer.tutorialBegin();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // The || short-circuits, so a tap the tutorial layer accepts never reaches the board's
        // swap handling.
        return tutorialLayer.processTap(pSceneTouchEvent) || (super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY));
    }



    class CustomTutorialLayer extends GameSceneTutorialLayer {

        /**
         * Overlay for the third stage only; it starts hidden inside the layer's cover layer.
         */
        private TaskSprite sceneCoverStage3;

        private CustomTutorialLayer(GameScene gameScene, IResourceManager resourceManager) {
            super(gameScene, resourceManager);

            TextureRegion tutorialOverlayBackTR = (TextureRegion) resourceManager.getResourceValue("TutorialOverlayBack");
            float sceneCoverPosX = 0;
            // Shifts the overlay up by the amount its scaled height exceeds the camera height,
            // plus the top padding, then divides by applyV(1). With, say, a scaled height of 900,
            // a camera height of 800, padding of 20 and applyV(1) of 1, Y is -(100 + 20) / 1 =
            // -120.
            float sceneCoverPosY = (-((StagePosition.applyV(tutorialOverlayBackTR.getHeight()) - Constants.CAMERA_HEIGHT) + Constants.GAME_SCENE_TOP_PADDING)) / StagePosition.applyV(1);

            sceneCoverStage3 = new TaskSprite(sceneCoverPosX, sceneCoverPosY, tutorialOverlayBackTR);
            sceneCoverStage3.setVisible(false);
            sceneCoverLayer.attachChild(sceneCoverStage3);

            // One row of cells per swipe stage: the first row holds the cells around the swap of
            // (4,4) with (5,4), the second holds row-5 cells for the second swap.
            setVisibleItems(
                    new Point[][] {
                            {
                                    new Point(4, 2),
                                    new Point(4, 3),
                                    new Point(4, 4),
                                    new Point(4, 5),
                                    new Point(5, 4)
                            },
                            {
                                    new Point(1, 5),
                                    new Point(2, 5),
                                    new Point(3, 5),
                                    new Point(4, 5)
                            },

                    }
            );
            // The pair in each row matches the arrow drawn by the tip of the same stage, so the
            // player can only make the swap being shown.
            setSwappableItems(
                    new Point[][] {
                            {
                                    new Point(4, 4),
                                    new Point(5, 4)
                            },
                            {
                                    new Point(3, 5),
                                    new Point(4, 5)
                            }
                    }
            );
        }

        @Override
        public void nextTutorialStage() {
            super.nextTutorialStage();

            // Stages 1 to 3 each show a tip; any other stage number, including the one past the
            // last, ends the tutorial.
            switch (currentTutorialStage) {
                case 1:
                    showFirstTip();
                    break;
                case 2:
                    showSecondTip();
                    break;
                case 3:
                    showThirdTip();
                    break;
                default:
                    tutorialComplete();
                    break;
            }
        }

        private void showFirstTip() {
            tutorialLayer.showTip(
                    StagePosition.applyH(75),
                    StagePosition.applyV(121),
                    "Swipe the red berry\nto the left to make\na line of 4!",
                    false
            );
            tutorialLayer.showArrowSwap(
                    boardView.getCoordinates(4, 4),
                    boardView.getCoordinates(5, 4)
            );

            // Polls about 30 times a second (0.0333 s); reset re-arms the one-shot timer so it
            // keeps checking until the swipe lands.
            registerUpdateHandler(new TimerHandler(
                    0.033333335f,
                    new ITimerCallback() {
                        @Override
                        public void onTimePassed(TimerHandler timerHandler) {
                            // The swipe count is cumulative, so stage one waits for 1 and stage
                            // two for 2. The tip and arrow hide as soon as the swipe registers.
                            // The stage only advances once the match animation has finished, so
                            // the next tip does not appear over a moving board.
                            if(numberOfSwipes >= 1) {
                                tutorialLayer.hideTip();
                                tutorialLayer.hideArrowSwap();

                                if(gameControl.isAnimationFinished())
                                    nextTutorialStage();
                                else
                                    timerHandler.reset();
                            } else {
                                timerHandler.reset();
                            }
                        }
                    }
            ));
        }

        private void showSecondTip() {
            tutorialLayer.showTip(
                    StagePosition.applyH(75),
                    StagePosition.applyV(121),
                    "You made a Blasting Jam\nby matching 4! Match it\nto blast the entire row!",
                    false
            );
            tutorialLayer.showArrowSwap(
                    boardView.getCoordinates(3, 5),
                    boardView.getCoordinates(4, 5)
            );

            registerUpdateHandler(new TimerHandler(
                    0.033333335f,
                    new ITimerCallback() {
                        @Override
                        public void onTimePassed(TimerHandler timerHandler) {
                            // Same check as the first stage, one swipe further on; the threshold
                            // of 2 includes the first stage's swipe.
                            if(numberOfSwipes >= 2) {
                                tutorialLayer.hideTip();
                                tutorialLayer.hideArrowSwap();

                                if (gameControl.isAnimationFinished())
                                    nextTutorialStage();
                                else
                                    timerHandler.reset();
                            } else {
                                timerHandler.reset();
                            }
                        }
                    }
            ));
        }

        private void showThirdTip() {
            // Lifts the cell restrictions so the whole board is live in the closing stage.
            tutorialLayer.setActiveItemsAll();
            tutorialLayer.showTip(
                    StagePosition.applyH(75),
                    StagePosition.applyV(121),
                    "Earn enough points\nbefore you use up all\nyour moves to win!",
                    true
            );
            // Only this last tip passes true as the final showTip argument, and only this stage
            // shows the full overlay.
            sceneCoverStage3.setVisible(true);

            registerUpdateHandler(new TimerHandler(
                    15,
                    new ITimerCallback() {
                        @Override
                        public void onTimePassed(TimerHandler timerHandler) {
                            // The guard lets the timer fire harmlessly if the tutorial was already
                            // completed before the 15 seconds passed.
                            if(!tutorialComplete) {
                                nextTutorialStage();
                            }
                        }
                    }
            ));
        }


    }
}
