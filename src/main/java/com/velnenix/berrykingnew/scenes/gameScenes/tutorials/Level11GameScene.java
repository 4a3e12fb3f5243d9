/*
 * Runs a two-stage ice tutorial on a glass-goal, move-based game scene. gameStart does not call
 * the base start: it registers the scene with the board and begins the tutorial at once. The inner
 * layer's constructor sets, for each stage, which board cells are visible and which may be
 * swapped. Stage 1 shows a tip that a 15-second timer advances. Stage 2 points an arrow at one
 * swap and waits for the first swipe, and the stage after that completes the tutorial. Touches
 * reach the layer before the base scene.
 */
package com.velnenix.berrykingnew.scenes.gameScenes.tutorials;

import android.graphics.Point;

import com.velnenix.berrykingnew.MainActivity;
import com.velnenix.berrykingnew.objects.tutorials.GameSceneTutorialLayer;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.scenes.GameScene;
import com.velnenix.berrykingnew.scenes.gameScenes.GlassMoveBasedGameScene;
import com.velnenix.berrykingnew.utils.StagePosition;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Level11GameScene extends GlassMoveBasedGameScene {

    private GameSceneTutorialLayer tutorialLayer = new CustomTutorialLayer(this, resourceManager);

    public Level11GameScene(MainActivity mainActivity, IResourceManager resourceManager) {
        super(mainActivity, resourceManager);

        sceneContainer.attachChild(tutorialLayer);
    }

    @Override
    public void gameStart() {
        // The base gameStart is not called here, so nothing waits for a banner; the tutorial
        // begins right after the scene registers itself with the board.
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

        private CustomTutorialLayer(GameScene gameScene, IResourceManager resManager) {
            super(gameScene, resManager);

            // The outer index is the stage minus one, the same way processTap in the booster
            // tutorial reads swappableItems[currentTutorialStage - 1]. Points are (x, y) board
            // cells. Stage 1 shows the 4 by 4 block x 2–5, y 2–5, and stage 2 narrows to four
            // cells that include the arrowed pair.
            Point[][] vis = new Point[][] {
                    new Point[] {
                            new Point(2, 2),
                            new Point(2, 3),
                            new Point(2, 4),
                            new Point(2, 5),
                            new Point(3, 2),
                            new Point(3, 3),
                            new Point(3, 4),
                            new Point(3, 5),
                            new Point(4, 2),
                            new Point(4, 3),
                            new Point(4, 4),
                            new Point(4, 5),
                            new Point(5, 2),
                            new Point(5, 3),
                            new Point(5, 4),
                            new Point(5, 5),
                    },
                    new Point[] {
                            new Point(2, 5),
                            new Point(3, 5),
                            new Point(4, 5),
                            new Point(4, 6),
                    }
            };
            // Stage 1 gets an empty array, so no swap is allowed while the first tip shows. Stage
            // 2 allows only the (4, 5)–(4, 6) pair.
            Point[][] swa = new Point[][] {
                    new Point[0],
                    new Point[] {
                            new Point(4, 5),
                            new Point(4, 6),
                    }
            };
            setVisibleItems(vis);
            setSwappableItems(swa);
        }

        @Override
        public void nextTutorialStage() {
            super.nextTutorialStage();

            // Stage 3, or any other value outside 1–2, completes the tutorial.
            switch (currentTutorialStage) {
                case 1:
                    showFirstTip();
                    break;
                case 2:
                    showSecondTip();
                    break;
                default:
                    tutorialComplete();
            }
        }

        private void showFirstTip() {
            tutorialLayer.showTip(
                    StagePosition.applyH(75),
                    StagePosition.applyV(121),
                    "Some berries are covered\n" +
                    "by ice. Break all the ice\n" +
                    "to win!",
                    true);
            registerUpdateHandler(new TimerHandler(15, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler timerHandler) {
                    // Checks < 2 rather than == 1, so once the stage has moved on, a late timer
                    // does nothing.
                    if (currentTutorialStage < 2) {
                        nextTutorialStage();
                    }
                }
            }));
        }

        private void showSecondTip() {
            tutorialLayer.showTip(
                    StagePosition.applyH(75),
                    StagePosition.applyV(121),
                    "Brake ice by matching\n" +
                    "berries on it. Try it with\n" +
                    "these red berries",
                    false);
            // The arrow spans the same two cells made swappable for stage 2.
            tutorialLayer.showArrowSwap(
                    boardView.getCoordinates(4, 5),
                    boardView.getCoordinates(4, 6));

            registerUpdateHandler(new TimerHandler(0.033333335f, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler timerHandler) {
                    // Polling every thirtieth of a second, the stage advances as soon as
                    // numberOfSwipes reaches 1. Until then, reset rearms the one-shot timer.
                    if (numberOfSwipes >= 1) {
                        nextTutorialStage();
                    }
                    else {
                        timerHandler.reset();
                    }
                }
            }));
        }
    }
}
