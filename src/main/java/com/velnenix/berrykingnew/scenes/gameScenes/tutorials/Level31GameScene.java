/*
 * Runs the tutorial for the first timed score level. Its layer starts by restricting taps and
 * disabling the boosters bar, then shows two tips in turn. Each tip has its own dimming cover that
 * leaves a different part of the top of the screen clear. Each tip advances after 15 seconds if
 * the stage has not moved on, with a 0.25 s pause before the second tip. Completing the tutorial
 * restores taps and boosters, plays the ready sound, shows the go popup and only then starts the
 * level's countdown.
 */
package com.velnenix.berrykingnew.scenes.gameScenes.tutorials;

import com.velnenix.berrykingnew.MainActivity;
import com.velnenix.berrykingnew.objects.tutorials.GameSceneTutorialLayer;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.scenes.GameScene;
import com.velnenix.berrykingnew.scenes.gameScenes.ScoreTimeBasedGameScene;
import com.velnenix.berrykingnew.utils.StagePosition;
import com.velnenix.berrykingnew.vo.Constants;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Level31GameScene extends ScoreTimeBasedGameScene {

    private GameSceneTutorialLayer tutorialLayer;

    public Level31GameScene(MainActivity activity, IResourceManager resourceManager) {
        super(activity, resourceManager);

        tutorialLayer = new CustomTutorialLayer(this, this.resourceManager);
        sceneContainer.attachChild(tutorialLayer);
    }

    @Override
    public void gameStart() {
        // The base gameStart is not called; the level timer is started later by tutorialComplete
        // instead.
        boardView.registerTouchArea(this);
        tutorialLayer.tutorialBegin();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // A tap the tutorial layer consumes is not passed to the board, because || stops at the
        // first true.
        return tutorialLayer.processTap(pSceneTouchEvent) || (super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY));
    }



    class CustomTutorialLayer extends GameSceneTutorialLayer {

        /**
         * Dimming cover for the first tip: two translucent rectangles with a gap between the
         * bottom of the upper one and the top of the lower one.
         */
        private Entity sceneCover1;
        /**
         * Dimming cover for the second tip: one rectangle on the top strip from x 200 rightward
         * and one from just below that strip downward, so the strip's left part stays clear.
         */
        private Entity sceneCover2;

        private CustomTutorialLayer(GameScene gameScene, IResourceManager resourceManager) {
            super(gameScene, resourceManager);

            // Starts above the container by the top padding and is that much taller, so it also
            // darkens the padded area.
            Rectangle topRect = new Rectangle(
                    0,
                    -Constants.GAME_SCENE_TOP_PADDING,
                    StagePosition.applyH(480),
                    StagePosition.applyV(80) + Constants.GAME_SCENE_TOP_PADDING
            );
            topRect.setColor(
                    0.11328125f,
                    0.11328125f,
                    0.11328125f,
                    0.7f
            );
            Rectangle bottomRect = new Rectangle(
                    0,
                    StagePosition.applyH(120),
                    StagePosition.applyH(480),
                    StagePosition.applyV(700)
            );
            bottomRect.setColor(
                    0.11328125f,
                    0.11328125f,
                    0.11328125f,
                    0.7f
            );
            // Both rectangles hang off one entity so the whole cover shows or hides with a single
            // setVisible call.
            sceneCover1 = new Entity(0,0);
            sceneCover1.attachChild(topRect);
            sceneCover1.attachChild(bottomRect);
            sceneCover1.setVisible(false);

            Rectangle scoreRect = new Rectangle(
                    StagePosition.applyH(200),
                    -Constants.GAME_SCENE_TOP_PADDING,
                    StagePosition.applyH(290),
                    StagePosition.applyV(75)
            );
            scoreRect.setColor(
                    0.11328125f,
                    0.11328125f,
                    0.11328125f,
                    0.7f
            );
            Rectangle lowerRect = new Rectangle(
                    0,
                    StagePosition.applyH(75) - Constants.GAME_SCENE_TOP_PADDING,
                    StagePosition.applyH(480),
                    StagePosition.applyV(675) + Constants.GAME_SCENE_TOP_PADDING
            );
            lowerRect.setColor(
                    0.11328125f,
                    0.11328125f,
                    0.11328125f,
                    0.7f
            );
            sceneCover2 = new Entity(0,0);
            sceneCover2.attachChild(scoreRect);
            sceneCover2.attachChild(lowerRect);
            sceneCover2.setVisible(false);

            // Both covers start hidden; each tip switches them so only one is visible at a time.
            sceneCoverLayer.attachChild(sceneCover1);
            sceneCoverLayer.attachChild(sceneCover2);
        }

        @Override
        public void nextTutorialStage() {
            super.nextTutorialStage();

            // Stage 1 shows the first tip; stage 2 waits 0.25 s before the second tip; any later
            // stage completes the tutorial.
            switch (currentTutorialStage) {
                case 1:
                    showFirstTip();
                    break;
                case 2:
                    registerUpdateHandler(new TimerHandler(
                            0.25f,
                            new ITimerCallback() {
                                @Override
                                public void onTimePassed(TimerHandler timerHandler) {
                                    showSecondTip();
                                }
                            }
                    ));
                    break;
                default:
                    tutorialComplete();
                    break;
            }
        }

        @Override
        public void tutorialBegin() {
            super.tutorialBegin();
            // Taps stay restricted and boosters off for the whole tutorial; tutorialComplete
            // undoes both.
            gameControl.setTapRestricted(true);
            boostersBar.setActive(false);
        }

        @Override
        public void tutorialComplete() {
            super.tutorialComplete();
            gameControl.setTapRestricted(false);
            boostersBar.setActive(true);

            readyGoSound.play();
            goPopUp.show();
            // The countdown starts here, after the go popup, so time spent on the tips does not
            // count against the level.
            startTimer();
        }

        private void showFirstTip() {
            tutorialLayer.showTip(
                    StagePosition.applyH(75),
                    StagePosition.applyV(121),
                    "Some levels are timed.\nComplete the goal\nbefore time runs out!",
                    true
            );


            sceneCover1.setVisible(true);
            // Set explicitly so the two covers never show together.
            sceneCover2.setVisible(false);

            registerUpdateHandler(new TimerHandler(
                    15,
                    new ITimerCallback() {
                        @Override
                        public void onTimePassed(TimerHandler timerHandler) {
                            // The stage check stops a late timer from skipping a stage if stage 1
                            // was already left some other way.
                            if(currentTutorialStage == 1)
                                nextTutorialStage();
                        }
                    }
            ));
        }

        private void showSecondTip() {
            // The goal number is read from the level data when the tip is shown, so the text
            // matches this level's score target.
            tutorialLayer.showTip(
                    StagePosition.applyH(75),
                    StagePosition.applyV(121),
                    "Get " + levelData.getGoalNumber() + " points before\ntime runs out. Make\nmatches quickly!",
                    true
            );


            sceneCover1.setVisible(false);
            sceneCover2.setVisible(true);

            registerUpdateHandler(new TimerHandler(
                    15,
                    new ITimerCallback() {
                        @Override
                        public void onTimePassed(TimerHandler timerHandler) {
                            // Same stage guard as the first tip; advancing from stage 2 reaches
                            // the default case and completes the tutorial.
                            if(currentTutorialStage == 2)
                                nextTutorialStage();
                        }
                    }
            ));
        }


    }
}
