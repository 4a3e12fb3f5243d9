/*
 * Gives level 4 a three-stage swap tutorial through a nested GameSceneTutorialLayer. Each stage
 * shows a tip and a swap arrow between two board cells, and the layer is given which cells stay
 * visible and which are swappable in each stage. gameStart begins the tutorial, and onAreaTouched
 * lets the layer consume a touch before the parent scene sees it. Each stage registers a 1/30 s
 * timer that waits until numberOfSwipes reaches 1, 2 or 3, then calls nextTutorialStage, whose
 * switch picks the next tip or completes.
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

public class Level4GameScene extends ScoreMoveBasedGameScene {
    private GameSceneTutorialLayer tutorialLayer;

    public Level4GameScene(MainActivity activity, IResourceManager resourceManager) {
        super(activity, resourceManager);
        // Built after super so the scene's resource manager and board exist; the layer is attached
        // to sceneContainer.
        tutorialLayer = new CustomTutorialLayer(this, this.resourceManager);
        sceneContainer.attachChild(tutorialLayer);
    }

    @Override
    public void gameStart() {
        boardView.registerTouchArea(this);
        tutorialLayer.tutorialBegin();
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        // A touch the layer consumes stops here; otherwise the parent's handling runs.
        if (tutorialLayer.processTap(pSceneTouchEvent)) {
            return true;
        }
        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    class CustomTutorialLayer extends GameSceneTutorialLayer {
        private TaskSprite sceneCoverStage3;

        private CustomTutorialLayer(GameScene gameScene, IResourceManager resManager) {
            super(gameScene, resManager);
            TextureRegion tipOverlayBackTexture = ((TextureRegion) resManager.getResourceValue("TutorialOverlayBack"));
            // How far the scaled overlay image overflows the camera height less the top padding,
            // divided by applyV(1) to undo one unit of scaling; for example with applyV(1)=2,
            // height 500 scaled to 1000, camera 800 and padding 100, (1000-800+100)/2 = 150 and
            // the sprite sits at y -150.
            float tipOverlayBackPosY = (StagePosition.applyV(tipOverlayBackTexture.getHeight()) - Constants.CAMERA_HEIGHT + Constants.GAME_SCENE_TOP_PADDING) / StagePosition.applyV(1);
            sceneCoverStage3 = new TaskSprite(0, -tipOverlayBackPosY, tipOverlayBackTexture);
            sceneCoverStage3.setVisible(false);
            sceneCoverLayer.attachChild(sceneCoverStage3);
            // Entry i lists the cells left visible during stage i+1; stage 3 keeps only the two
            // cells to swap.
            setVisibleItems(new Point[][]{
                    {
                            new Point(4, 3),
                            new Point(4, 4),
                            new Point(4, 5),
                            new Point(3, 5),
                            new Point(2, 5),
                            new Point(4, 6)
                    },
                    {
                            new Point(5, 2),
                            new Point(5, 3),
                            new Point(5, 4),
                            new Point(6, 4),
                            new Point(5, 5)
                    },
                    {
                            new Point(4, 5),
                            new Point(5, 5)
                    }});
            // Each pair matches the cells the stage's showArrowSwap points between.
            setSwappableItems(new Point[][]{
                    {
                            new Point(4, 5),
                            new Point(4, 6)
                    },
                    {
                            new Point(5, 4),
                            new Point(6, 4)
                    },
                    {
                            new Point(4, 5),
                            new Point(5, 5)
                    }});
        }

        @Override
        public void nextTutorialStage() {
            super.nextTutorialStage();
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
            tutorialLayer.showTip(StagePosition.applyH(75), StagePosition.applyV(121), "Make an L or T-shaped\n" +
                    "match to create a BOMB\n" +
                    "Jam!", false);
            tutorialLayer.showArrowSwap(boardView.getCoordinates(4, 5), boardView.getCoordinates(4, 6));
            // numberOfSwipes counts swipes over the whole level, so stage 1 waits for 1, stage 2
            // for 2 and stage 3 for 3.
            registerUpdateHandler(new TimerHandler(1 / 30f, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    if (numberOfSwipes < 1) {
                        pTimerHandler.reset();
                    } else {
                        // The tip and arrow hide as soon as the swipe is counted, but the next
                        // stage waits for gameControl's animations to finish, re-polling each tick
                        // until then.
                        tutorialLayer.hideTip();
                        tutorialLayer.hideArrowSwap();
                        if (gameControl.isAnimationFinished()) {
                            nextTutorialStage();
                        } else {
                            pTimerHandler.reset();
                        }
                    }

                }
            }));
        }

        private void showSecondTip() {
            tutorialLayer.showTip(StagePosition.applyH(75), StagePosition.applyV(121), "Now, create a Blasting\n" +
                    "Jam again", false);
            tutorialLayer.showArrowSwap(boardView.getCoordinates(5, 4), boardView.getCoordinates(6, 4));
            registerUpdateHandler(new TimerHandler(1 / 30f, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    // Needs the second swipe overall, since the count from stage 1 carries over.
                    if (numberOfSwipes < 2) {
                        pTimerHandler.reset();
                    } else {
                        tutorialLayer.hideTip();
                        tutorialLayer.hideArrowSwap();
                        if (gameControl.isAnimationFinished()) {
                            nextTutorialStage();
                        } else {
                            pTimerHandler.reset();
                        }
                    }

                }
            }));
        }

        private void showThirdTip() {
            tutorialLayer.showTip(StagePosition.applyH(75), StagePosition.applyV(121), "Swap the Bomb and\n" +
                    "Blasting Jam for a\n" +
                    "super-powerful move!", false);
            tutorialLayer.showArrowSwap(boardView.getCoordinates(4, 5), boardView.getCoordinates(5, 5));
            registerUpdateHandler(new TimerHandler(1 / 30f, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    // Unlike the first two stages, the last one advances without waiting for
                    // animations.
                    if (numberOfSwipes < 3) {
                        pTimerHandler.reset();
                    } else {
                        nextTutorialStage();
                    }
                }
            }));
        }
    }
}
