/*
 * Runs a three-stage booster tutorial on a glass-goal, move-based game scene. Stage 1 shows a
 * cover, a tip and an arrow, and polls until the current booster becomes 3. Stage 2 turns the
 * boosters bar off and waits for a touch-down on one of four cells; the processTap override turns
 * that tap into the booster target and advances the stage. Stage 3 swaps the cover texture and
 * polls until the current booster returns to 0; the next stage then completes the tutorial. The
 * boosters bar stays in tutorial configuration from stage 1 until that point.
 */
package com.velnenix.berrykingnew.scenes.gameScenes.tutorials;

import android.graphics.Point;

import com.velnenix.berrykingnew.MainActivity;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.objects.tutorials.GameSceneTutorialLayer;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.scenes.GameScene;
import com.velnenix.berrykingnew.scenes.gameScenes.GlassMoveBasedGameScene;
import com.velnenix.berrykingnew.utils.StagePosition;
import com.velnenix.berrykingnew.view.ItemView;
import com.velnenix.berrykingnew.vo.Constants;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Level21GameScene extends GlassMoveBasedGameScene {

    private GameSceneTutorialLayer tutorialLayer = new CustomTutorialLayer(this, resourceManager);

    public Level21GameScene(MainActivity mainActivity, IResourceManager resourceManager) {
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

        private TaskSprite sceneCover;
        /**
         * There are two cover textures: the first is shown in stage 1, and the second is swapped
         * in for stage 3.
         */
        private TextureRegion sceneCoverTexture1;
        private TextureRegion sceneCoverTexture2;

        private CustomTutorialLayer(GameScene gameScene, IResourceManager resManager) {
            super(gameScene, resManager);

            sceneCoverTexture1 = (TextureRegion) resManager.getResourceValue("Tutorial9OverlayBack");
            sceneCoverTexture2 = (TextureRegion) resManager.getResourceValue("Tutorial9OverlayBack2");
            // Only the first texture's height sets the offset, so the second texture is drawn at
            // the same position. The formula is the same one the first-level tutorial uses.
            float sceneCoverPos = (StagePosition.applyV(sceneCoverTexture1.getHeight()) - Constants.CAMERA_HEIGHT + Constants.GAME_SCENE_TOP_PADDING) / StagePosition.applyV(1);
            sceneCover = new TaskSprite(0, - sceneCoverPos, sceneCoverTexture1);
            sceneCover.setVisible(false);
            sceneCoverLayer.attachChild(sceneCover);

            // Only stage 2 (index 1) lists cells: the 2 by 2 block x 3–4, y 3–4. Stages 1 and 3
            // call setVisibleItemsAll instead.
            Point[][] vis = new Point[][] {
                    new Point[0],
                    new Point[] {
                            new Point(3, 3),
                            new Point(4, 3),
                            new Point(3, 4),
                            new Point(4, 4),
                    },
                    new Point[0],
            };
            // These are the same four cells, and processTap scans them in stage 2 to find the
            // tapped target.
            Point[][] swa = new Point[][] {
                    new Point[0],
                    new Point[] {
                            new Point(3, 3),
                            new Point(4, 3),
                            new Point(3, 4),
                            new Point(4, 4),
                    },
                    new Point[0],
            };
            setVisibleItems(vis);
            setSwappableItems(swa);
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
            }
        }

        @Override
        public boolean processTap(TouchEvent touchEvent) {
            // The base layer gets the tap first. Only when it declines is a stage-2 touch-down
            // hit-tested against each listed cell, and the first item view containing the point
            // becomes the booster target. For example, a tap on the item at (4, 3) sets target (4,
            // 3), hides the tip and moves to stage 3. A miss returns false, so the scene passes
            // the touch on to its base handler.
            if (!super.processTap(touchEvent)) {
                if (touchEvent.isActionDown() && currentTutorialStage == 2) {
                    // Here currentTutorialStage - 1 is 1, which selects the second array.
                    for (Point p : swappableItems[currentTutorialStage - 1]) {
                        ItemView itemView = boardView.getItemView(p.x, p.y);
                        if (itemView.contains(touchEvent.getX(), touchEvent.getY())) {
                            gameControl.setBoosterTarget(p.x, p.y);
                            tutorialLayer.hideTip();
                            nextTutorialStage();
                            return true;
                        }
                    }
                }
                return false;
            } else {
                return true;
            }
        }

        private void showFirstTip() {
            // Tutorial configuration stays on until stage 3 sees the current booster return to 0.
            boostersBar.useTutorialConfig(true);
            setVisibleItemsAll();
            sceneCover.setVisible(true);
            tutorialLayer.showTip(
                    StagePosition.applyH(75),
                    StagePosition.applyV(352),
                    "Select the Ice Breaker\n" +
                    "powerup",
                    false);
            tutorialLayer.showArrowPointer(
                    StagePosition.applyH(399),
                    StagePosition.applyV(620), new Point(0, -1));

            registerUpdateHandler(new TimerHandler(0.033333335f, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler timerHandler) {
                    // Polls every thirtieth of a second until the current booster is 3. Then it
                    // clears the tip, the arrow and the cover, and moves to stage 2.
                    if (gameControl.getCurrentBooster() == 3) {
                        tutorialLayer.hideTip();
                        tutorialLayer.hideArrowPointer();
                        sceneCover.setVisible(false);
                        nextTutorialStage();
                    }
                    else {
                        timerHandler.reset();
                    }
                }
            }));
        }

        private void showSecondTip() {
            // With the bar off and no timer registered, stage 2 can end only through a cell tap in
            // processTap.
            boostersBar.setActive(false);
            // Presets (3, 3) as the target before any tap. processTap replaces it with the cell
            // that is tapped.
            gameControl.setBoosterTarget(3, 3);
            tutorialLayer.showTip(
                    StagePosition.applyH(75),
                    StagePosition.applyV(121),
                    "Choose an ice you\n" +
                    "want to break",
                    false);
        }

        private void showThirdTip() {
            // Re-enables the bar that stage 2 switched off.
            boostersBar.setActive(true);
            sceneCover.setTextureRegion(sceneCoverTexture2);
            sceneCover.setVisible(true);
            setVisibleItemsAll();
            tutorialLayer.showTip(
                    StagePosition.applyH(75),
                    StagePosition.applyV(121),
                    "To use booster press\n" +
                    "this button",
                    false);
            tutorialLayer.showArrowPointer(
                    StagePosition.applyH(350),
                    StagePosition.applyV(620), new Point(0, -1));

            registerUpdateHandler(new TimerHandler(0.033333335f, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler timerHandler) {
                    // Waits until the current booster drops back to 0. Then it leaves tutorial
                    // configuration and advances past stage 3, and the switch's default completes
                    // the tutorial.
                    if (gameControl.getCurrentBooster() == 0) {
                        boostersBar.useTutorialConfig(false);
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
