/*
 * Runs a four-stage swipe tutorial on a score-and-move game scene. The scene starts the tutorial
 * directly in gameStart, and touches go to the layer before the base scene. The inner layer limits
 * each of the first three stages to four visible cells and one swappable pair, shows a tip and an
 * arrow, and polls until the cumulative swipe count reaches that stage's number and the board's
 * animations have finished. Stage 4 marks all items active, shows a cover sprite and a tip, and a
 * 15-second timer then completes the tutorial if nothing else has.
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

public class Level1GameScene extends ScoreMoveBasedGameScene {

    private GameSceneTutorialLayer tutorialLayer = new CustomTutorialLayer(this, resourceManager);

    public Level1GameScene(MainActivity mainActivity, IResourceManager resourceManager) {
        super(mainActivity, resourceManager);

        sceneContainer.attachChild(tutorialLayer);
    }

    @Override
    public void gameStart() {
        boardView.registerTouchArea(this);

        tutorialLayer.tutorialBegin();
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float touchAreaLocalX, float touchAreaLocalY) {
        if(tutorialLayer.processTap(touchEvent)) {
            return true;
        }
        return super.onAreaTouched(touchEvent, touchArea, touchAreaLocalX, touchAreaLocalY);
    }

    class CustomTutorialLayer extends GameSceneTutorialLayer {

        /**
         * Overlay sprite on sceneCoverLayer, hidden until stage 4.
         */
        private TaskSprite sceneCover;

        private CustomTutorialLayer(GameScene gameScene, IResourceManager resManager) {
            super(gameScene, resManager);

            TextureRegion sceneCoverTexture = (TextureRegion) resManager.getResourceValue("TutorialOverlayBack");
            // The scaled texture height, minus the camera height, plus the top padding, is divided
            // by the scale of one unit. With applyV as the identity, a 1000-high texture,
            // CAMERA_HEIGHT 800 and padding 50 give 250. The sprite then starts at y = -250, so
            // its bottom edge lands at 750, which is CAMERA_HEIGHT minus the padding.
            float sceneCoverPos = (StagePosition.applyV(sceneCoverTexture.getHeight()) - Constants.CAMERA_HEIGHT + Constants.GAME_SCENE_TOP_PADDING) / StagePosition.applyV(1);
            sceneCover = new TaskSprite(0, - sceneCoverPos, sceneCoverTexture);
            sceneCover.setVisible(false);
            sceneCoverLayer.attachChild(sceneCover);

            // One row per stage, read as stage minus one. Each stage reveals four (x, y) cells,
            // and these include the pair under that stage's arrow.
            Point[][] vis = new Point[][] {
                    new Point[] {
                            new Point(0, 2),
                            new Point(1, 2),
                            new Point(2, 2),
                            new Point(3, 2),
                    },
                    new Point[] {
                            new Point(0, 4),
                            new Point(1, 4),
                            new Point(2, 4),
                            new Point(1, 5),
                    },
                    new Point[] {
                            new Point(6, 3),
                            new Point(6, 4),
                            new Point(6, 5),
                            new Point(7, 3),
                    },
            };
            // Only the arrowed pair is swappable in each stage: (0, 2)–(1, 2), then (1, 4)–(1, 5),
            // then (6, 3)–(7, 3).
            Point[][] swa = new Point[][] {
                    new Point[] {
                            new Point(0, 2),
                            new Point(1, 2),
                    },
                    new Point[] {
                            new Point(1, 4),
                            new Point(1, 5),
                    },
                    new Point[] {
                            new Point(6, 3),
                            new Point(7, 3),
                    }
            };
            setVisibleItems(vis);
            setSwappableItems(swa);
        }

        @Override
        public void nextTutorialStage() {
            super.nextTutorialStage();

            // Stages 1–3 each wait for one guided swipe, and stage 4 marks all items active. Any
            // other value completes the tutorial.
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
                case 4:
                    showFourthTip();
                    break;
                default:
                    tutorialComplete();
            }
        }

        private void showFirstTip() {
            tutorialLayer.showTip(
                    StagePosition.applyH(75),
                    StagePosition.applyV(121),
                    "Swipe the red berry to\n" +
                    "the right and match 3 in\n" +
                    "a line!",
                    false);
            tutorialLayer.showArrowSwap(
                    boardView.getCoordinates(0, 2),
                    boardView.getCoordinates(1, 2));

            registerUpdateHandler(new TimerHandler(0.033333335f, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler timerHandler) {
                    // numberOfSwipes is cumulative, so the thresholds for stages 1–3 are 1, 2 and
                    // 3. After the swipe the tip and arrow hide at once, but the stage advances
                    // only when gameControl reports the animations finished. Until then, reset
                    // rearms the one-shot timer every thirtieth of a second.
                    if (numberOfSwipes >= 1) {
                        tutorialLayer.hideTip();
                        tutorialLayer.hideArrowSwap();
                        if (gameControl.isAnimationFinished()) {
                            nextTutorialStage();
                        }
                        else {
                            timerHandler.reset();
                        }
                    }
                    else {
                        timerHandler.reset();
                    }
                }
            }));
        }

        private void showSecondTip() {
            tutorialLayer.showTip(
                    StagePosition.applyH(75),
                    StagePosition.applyV(121),
                    "Swipe the blue berry up\n" +
                    "to match 3 blues in a\n" +
                    "line!",
                    false);
            tutorialLayer.showArrowSwap(
                    boardView.getCoordinates(1, 4),
                    boardView.getCoordinates(1, 5));

            registerUpdateHandler(new TimerHandler(0.033333335f, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler timerHandler) {
                    // This is the second swipe in total, since the swipe from stage 1 is already
                    // counted.
                    if (numberOfSwipes >= 2) {
                        tutorialLayer.hideTip();
                        tutorialLayer.hideArrowSwap();
                        if (gameControl.isAnimationFinished()) {
                            nextTutorialStage();
                        }
                        else {
                            timerHandler.reset();
                        }
                    }
                    else {
                        timerHandler.reset();
                    }
                }
            }));
        }

        private void showThirdTip() {
            tutorialLayer.showTip(
                    StagePosition.applyH(75),
                    StagePosition.applyV(121),
                    "Swipe the yellow berry\n" +
                    "left to make a yellow\n" +
                    "match!",
                    false);
            tutorialLayer.showArrowSwap(
                    boardView.getCoordinates(6, 3),
                    boardView.getCoordinates(7, 3));

            registerUpdateHandler(new TimerHandler(0.033333335f, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler timerHandler) {
                    // This is the third swipe in total.
                    if (numberOfSwipes >= 3) {
                        tutorialLayer.hideTip();
                        tutorialLayer.hideArrowSwap();
                        if (gameControl.isAnimationFinished()) {
                            nextTutorialStage();
                        }
                        else {
                            timerHandler.reset();
                        }
                    }
                    else {
                        timerHandler.reset();
                    }
                }
            }));
        }

        private void showFourthTip() {
            // Marks every item active in place of the per-stage lists that stages 1–3 used.
            tutorialLayer.setActiveItemsAll();
            tutorialLayer.showTip(
                    StagePosition.applyH(75),
                    StagePosition.applyV(121),
                    "Make 3 more matches to\n" +
                    "finish the level!",
                    true);
            // The cover becomes visible only in this stage.
            sceneCover.setVisible(true);

            registerUpdateHandler(new TimerHandler(15, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler timerHandler) {
                    // After 15 s, if the tutorial has not already completed, the call moves past
                    // stage 4. Any stage value outside 1–4 reaches the switch's default, which
                    // completes the tutorial.
                    if (!tutorialComplete) {
                        nextTutorialStage();
                    }
                }
            }));
        }
    }
}
