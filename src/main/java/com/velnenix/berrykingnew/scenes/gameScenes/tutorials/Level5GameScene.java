/*
 * Gives level 5 a two-stage tutorial through a nested GameSceneTutorialLayer. Both tips pass true
 * as their last argument to showTip, while level 4's swipe-driven tips pass false, and each tip
 * highlights a rectangle. Board taps are restricted from tutorialBegin until tutorialComplete,
 * which also sets the global ADVANCED_MODE_TUTORIAL_COMPLETE flag.
 */
package com.velnenix.berrykingnew.scenes.gameScenes.tutorials;

import com.velnenix.berrykingnew.MainActivity;
import com.velnenix.berrykingnew.objects.tutorials.GameSceneTutorialLayer;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.scenes.GameScene;
import com.velnenix.berrykingnew.scenes.gameScenes.ExtraMoveBasedGameScene;
import com.velnenix.berrykingnew.utils.StagePosition;
import com.velnenix.berrykingnew.vo.Constants;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Level5GameScene extends ExtraMoveBasedGameScene {
    private GameSceneTutorialLayer tutorialLayer;

    public Level5GameScene(MainActivity activity, IResourceManager resourceManager) {
        super(activity, resourceManager);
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
        // The layer sees each touch first; only touches it does not consume reach the parent
        // scene.
        if (tutorialLayer.processTap(pSceneTouchEvent)) {
            return true;
        }
        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    class CustomTutorialLayer extends GameSceneTutorialLayer {

        private Rectangle areaToHighlight1;
        private Rectangle areaToHighlight2;

        private CustomTutorialLayer(GameScene gameScene, IResourceManager resManager) {
            super(gameScene, resManager);
            // A zero-sized rectangle at the origin, moved up by the top padding.
            areaToHighlight1 = new Rectangle(0, 0 - Constants.GAME_SCENE_TOP_PADDING, 0, 0);
            // A 193 by 70 area, scaled, at the top-left, moved up by the top padding.
            areaToHighlight2 = new Rectangle(0, 0 - Constants.GAME_SCENE_TOP_PADDING, StagePosition.applyH(193), StagePosition.applyV(70));
        }

        @Override
        public void nextTutorialStage() {
            super.nextTutorialStage();
            // Stages 1 and 2 show a tip each; any later stage completes the tutorial.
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
            tutorialLayer.showTip(StagePosition.applyH(75), StagePosition.applyV(121), "You collect berries every\n" +
                    "time you make match", true);
            highlightArea(areaToHighlight1);
        }

        private void showSecondTip() {
            tutorialLayer.showTip(StagePosition.applyH(75), StagePosition.applyV(121), "Collect all required\n" +
                    "berries to complete level", true);
            highlightArea(areaToHighlight2);
        }

        @Override
        public void tutorialBegin() {
            super.tutorialBegin();
            // Taps are restricted after the base begins the tutorial and stay so until
            // tutorialComplete clears the restriction.
            gameControl.setTapRestricted(true);
        }

        @Override
        public void tutorialComplete() {
            super.tutorialComplete();
            // A static flag, so it remains set for the rest of the process after this tutorial
            // ends.
            Constants.ADVANCED_MODE_TUTORIAL_COMPLETE = true;
            gameControl.setTapRestricted(false);
        }
    }
}
