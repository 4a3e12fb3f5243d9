/*
 * Runs a two-stage butterfly tutorial on top of a score-and-move game scene. The constructor
 * attaches the tutorial layer and moves the first butterfly processor to cell (3, 5). gameStart
 * then polls every thirtieth of a second until the level goal banner is hidden, and only then
 * starts the layer. Every touch goes to the layer first and reaches the base scene only if the
 * layer declines it. The inner layer shows one tip per stage and arms a 15-second timer that
 * advances the stage; board taps stay restricted and the boosters bar stays off until it
 * completes.
 */
package com.velnenix.berrykingnew.scenes.gameScenes.tutorials;

import com.velnenix.berrykingnew.MainActivity;
import com.velnenix.berrykingnew.objects.tutorials.GameSceneTutorialLayer;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.scenes.GameScene;
import com.velnenix.berrykingnew.scenes.gameScenes.ScoreMoveBasedGameScene;
import com.velnenix.berrykingnew.utils.StagePosition;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Level111GameScene extends ScoreMoveBasedGameScene {

    /**
     * Field initializers run after the superclass constructor and before the constructor body, so
     * this layer already exists when the body attaches it.
     */
    private GameSceneTutorialLayer tutorialLayer = new CustomTutorialLayer(this, resourceManager);

    public Level111GameScene(MainActivity mainActivity, IResourceManager resourceManager) {
        super(mainActivity, resourceManager);

        sceneContainer.attachChild(tutorialLayer);

        // Places the first butterfly processor on cell (3, 5), so the covered berry matches the
        // first highlighted area.
        gameControl.getGameProcessor().getBlockProcessor().getButterflyProcessors().get(0).startAt(3, 5);
    }

    @Override
    public void gameStart() {
        super.gameStart();

        // wait until the level goal banner is gone before starting the tutorial
        registerUpdateHandler(new TimerHandler(0.033333335f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                // A TimerHandler fires once. While the banner is still visible, reset rearms it
                // for another 0.033333335 s (one thirtieth of a second), so the tutorial starts on
                // the first tick after the banner hides.
                if (!levelGoalBanner.isVisible()) {
                    tutorialLayer.tutorialBegin();
                }
                else {
                    pTimerHandler.reset();
                }
            }
        }));
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float touchAreaLocalX, float touchAreaLocalY) {
        // A true result means the layer consumed the touch, so the base scene never sees it.
        if(tutorialLayer.processTap(touchEvent)) {
            return true;
        }
        return super.onAreaTouched(touchEvent, touchArea, touchAreaLocalX, touchAreaLocalY);
    }

    /**
     * Inner (non-static) class, so it can use the scene's gameControl, boostersBar, tutorialLayer
     * and registerUpdateHandler directly.
     */
    class CustomTutorialLayer extends GameSceneTutorialLayer {

        /**
         * Both highlight rectangles are given in design units and scaled by StagePosition. This
         * one is a 93 by 93 square, highlighted in stage 1.
         */
        private Rectangle areaToHighlight1 = new Rectangle(
                StagePosition.applyH(165),
                StagePosition.applyV(410),
                StagePosition.applyH(93),
                StagePosition.applyV(93));

        /**
         * An 84 by 84 square, highlighted in stage 2.
         */
        private Rectangle areaToHighlight2 = new Rectangle(
                StagePosition.applyH(118),
                StagePosition.applyV(626),
                StagePosition.applyH(84),
                StagePosition.applyV(84));

        private CustomTutorialLayer(GameScene gameScene, IResourceManager resManager) {
            super(gameScene, resManager);
        }

        @Override
        public void nextTutorialStage() {
            super.nextTutorialStage();

            // Reads currentTutorialStage after the base call has updated it. Stages 1 and 2 show
            // tips, and any other value ends the tutorial.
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
                    "Berries covered by\n" +
                    "a butterfly are blocked",
                    true);
            tutorialLayer.highlightArea(areaToHighlight1, true);

            // The stage check turns a late timer into a no-op once the stage has already moved on,
            // so it never skips a further stage.
            registerUpdateHandler(new TimerHandler(15, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler timerHandler) {
                    if (currentTutorialStage == 1) {
                        nextTutorialStage();
                    }
                }
            }));
        }

        private void showSecondTip() {
            tutorialLayer.showTip(
                    StagePosition.applyH(75),
                    StagePosition.applyV(121),
                    "You can use the booster\n" +
                    "to remove butterfly\n" +
                    "from a berry",
                    true);
            tutorialLayer.highlightArea(areaToHighlight2);

            registerUpdateHandler(new TimerHandler(15, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler timerHandler) {
                    if (currentTutorialStage == 2) {
                        nextTutorialStage();
                    }
                }
            }));
        }

        @Override
        public void tutorialBegin() {
            super.tutorialBegin();
            gameControl.setTapRestricted(true);
            // Boosters stay off for the whole tutorial. tutorialComplete switches the bar back on
            // but leaves the inactive overlay alpha at the 0 set here.
            boostersBar.setInactiveOverlayAlpha(0f);
            boostersBar.setActive(false);
        }

        @Override
        public void tutorialComplete() {
            super.tutorialComplete();
            // Undoes the tap restriction set in tutorialBegin.
            gameControl.setTapRestricted(false);
            boostersBar.setActive(true);
        }
    }
}
