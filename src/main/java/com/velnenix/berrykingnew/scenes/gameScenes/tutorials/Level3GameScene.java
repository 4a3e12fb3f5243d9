/*
 * Runs the level 3 tutorial on a move-limited score level in two swipe stages. Each stage reveals
 * only the cells listed for it, allows one swap and draws an arrow over it. It then polls about 30
 * times a second until the cumulative swipe count reaches the stage's threshold. The first stage
 * also waits for board animations to finish before advancing. The second advances as soon as its
 * swipe registers, which reaches the default case and completes the tutorial. Touches go to the
 * tutorial layer first and reach the board only when it does not consume them.
 */
package com.velnenix.berrykingnew.scenes.gameScenes.tutorials;

import android.graphics.Point;

import com.velnenix.berrykingnew.MainActivity;
import com.velnenix.berrykingnew.objects.tutorials.GameSceneTutorialLayer;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.scenes.GameScene;
import com.velnenix.berrykingnew.scenes.gameScenes.ScoreMoveBasedGameScene;
import com.velnenix.berrykingnew.utils.StagePosition;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Level3GameScene extends ScoreMoveBasedGameScene {

    private GameSceneTutorialLayer tutorialLayer;

    public Level3GameScene(MainActivity activity, IResourceManager resourceManager) {
        super(activity, resourceManager);

        tutorialLayer = new CustomTutorialLayer(this, this.resourceManager);
        sceneContainer.attachChild(tutorialLayer);
    }

    @Override
    public void gameStart() {
        // Starts the tutorial straight away without calling the base gameStart.
        boardView.registerTouchArea(this);
        tutorialLayer.tutorialBegin();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // The board only sees taps for which the tutorial layer returns false.
        return tutorialLayer.processTap(pSceneTouchEvent) || (super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY));
    }



    class CustomTutorialLayer extends GameSceneTutorialLayer {

        private CustomTutorialLayer(GameScene gameScene, IResourceManager resourceManager) {
            super(gameScene, resourceManager);

            // The first row holds the row-5 cells from column 1 to 5 plus (3,4), the berry swiped
            // in; the second row keeps just the two cells of the follow-up swap.
            setVisibleItems(
                    new Point[][] {
                            {
                                    new Point(1, 5),
                                    new Point(2, 5),
                                    new Point(3, 5),
                                    new Point(3, 4),
                                    new Point(4, 5),
                                    new Point(5, 5)
                            },
                            {
                                    new Point(3, 5),
                                    new Point(4, 5)
                            },

                    }
            );
            // Each pair matches the arrow drawn by the same stage's tip.
            setSwappableItems(
                    new Point[][] {
                            {
                                    new Point(3, 5),
                                    new Point(3, 4)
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

            // Stages 1 and 2 show tips; any higher stage ends the tutorial.
            switch (currentTutorialStage) {
                case 1:
                    showFirstTip();
                    break;
                case 2:
                    showSecondTip();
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
                    "Match 5 berries in a line\nto create a Magic Jam!",
                    false
            );
            tutorialLayer.showArrowSwap(
                    boardView.getCoordinates(3, 4),
                    boardView.getCoordinates(3, 5)
            );

            // reset re-arms the timer each tick, so the check repeats until one swipe has been
            // made.
            registerUpdateHandler(new TimerHandler(
                    0.033333335f,
                    new ITimerCallback() {
                        @Override
                        public void onTimePassed(TimerHandler timerHandler) {
                            if(numberOfSwipes >= 1) {
                                tutorialLayer.hideTip();
                                tutorialLayer.hideArrowSwap();

                                // Advancing waits for the match animation to end, so the second
                                // tip's cells have settled before they are shown.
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
                    "Swap the Magic Jam with\nany berry to remove ALL\nberries of that color",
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
                            // The count includes the first stage's swipe, so 2 means one swipe in
                            // this stage; nothing is hidden and no animation wait happens here
                            // before advancing.
                            if(numberOfSwipes >= 2)
                                nextTutorialStage();
                            else
                                timerHandler.reset();
                        }
                    }
            ));
        }


    }
}
