/*
 * Runs the tutorial for a move-limited level with boarded cells, using one tip. gameStart runs the
 * base start, then polls about 30 times a second until the level goal banner is hidden before
 * beginning the tutorial. While the tip shows, taps are restricted and the boosters bar is
 * disabled, and the tip draws an arrow pointer at a fixed spot. The tutorial ends 15 seconds later
 * if it is still on the first stage, which restores taps and boosters.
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

public class Level41GameScene extends ScoreMoveBasedGameScene {

    private GameSceneTutorialLayer tutorialLayer;

    public Level41GameScene(MainActivity activity, IResourceManager resourceManager) {
        super(activity, resourceManager);

        tutorialLayer = new CustomTutorialLayer(this, this.resourceManager);
        sceneContainer.attachChild(tutorialLayer);
    }

    @Override
    public void gameStart() {
        // The base start runs first here, and the tutorial then waits on the level goal banner
        // below.
        super.gameStart();

        // Begin the tutorial once the level goal banner has been hidden
        registerUpdateHandler(new TimerHandler(
                0.033333335f,
                new ITimerCallback() {
                    @Override
                    public void onTimePassed(TimerHandler timerHandler) {
                        // reset re-arms the one-shot timer, so the check repeats every tick until
                        // the banner is gone; tutorialBegin is then called once.
                        if(!levelGoalBanner.isVisible())
                            tutorialLayer.tutorialBegin();
                        else
                            timerHandler.reset();
                    }
                }
        ));
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Taps the tutorial layer consumes never reach the board.
        return tutorialLayer.processTap(pSceneTouchEvent) || (super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY));
    }



    class CustomTutorialLayer extends GameSceneTutorialLayer {

        private CustomTutorialLayer(GameScene gameScene, IResourceManager resourceManager) {
            super(gameScene, resourceManager);
        }

        @Override
        public void nextTutorialStage() {
            super.nextTutorialStage();

            // Only stage 1 has a tip; the next advance completes the tutorial.
            switch (currentTutorialStage) {
                case 1:
                    showFirstTip();
                    break;
                default:
                    tutorialComplete();
                    break;
            }
        }

        @Override
        public void tutorialBegin() {
            super.tutorialBegin();
            gameControl.setTapRestricted(true);
            // The inactive overlay alpha is set to 0 before the boosters are deactivated;
            // tutorialComplete reactivates them but leaves this alpha unchanged.
            boostersBar.setInactiveOverlayAlpha(0);
            boostersBar.setActive(false);
        }

        @Override
        public void tutorialComplete() {
            super.tutorialComplete();
            gameControl.setTapRestricted(false);
            boostersBar.setActive(true);
        }

        private void showFirstTip() {
            tutorialLayer.showTip(
                    StagePosition.applyH(75),
                    StagePosition.applyV(121),
                    "Open up boarded spaces\nby making matches\nnext to them",
                    true
            );
            showArrowPointer(
                    StagePosition.applyH(209),
                    StagePosition.applyV(328),
                    new Point(0, -1)
            );

            registerUpdateHandler(new TimerHandler(
                    15,
                    new ITimerCallback() {
                        @Override
                        public void onTimePassed(TimerHandler timerHandler) {
                            // The stage guard keeps a late timer from advancing if the stage has
                            // already moved on.
                            if(currentTutorialStage == 1)
                                nextTutorialStage();
                        }
                    }
            ));
        }

    }
}
