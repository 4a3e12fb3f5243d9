/*
 * Presents a one-tip tutorial on a move-based glass level after the normal game start. Once the
 * superclass start has run, a 1/30-second poll waits for the level goal banner to disappear and
 * then begins the tutorial. The tutorial restricts taps, disables boosters, and shows a tip with a
 * rightward arrow. Fifteen seconds later the stage advances past 1, so the tutorial completes and
 * taps and boosters return. The tutorial layer sees each touch before the scene does.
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

public class Level91GameScene extends GlassMoveBasedGameScene {

	private GameSceneTutorialLayer tutorialLayer = new CustomTutorialLayer(this, resourceManager);
	
	public Level91GameScene(final MainActivity baseActivity, final IResourceManager resourceManager) {
		super(baseActivity, resourceManager);
		
		sceneContainer.attachChild(tutorialLayer);
	}

	@Override
	public void gameStart() {
		// The superclass start runs unchanged, and the tutorial is only added after it.
		super.gameStart();
		
		// Each tick with the banner still showing resets the handler. The first tick without it
		// calls tutorialBegin and lets the one-shot timer lapse.
		registerUpdateHandler(new TimerHandler(1/30f, new ITimerCallback() {      
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				if (!levelGoalBanner.isVisible()) {
					tutorialLayer.tutorialBegin();
				} else {
					pTimerHandler.reset();
				}
			}
		}));
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// When processTap returns true, the touch ends here.
		if (tutorialLayer.processTap(touchEvent))
			return true;
		else
			return super.onAreaTouched(touchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}
	
	class CustomTutorialLayer extends GameSceneTutorialLayer {

		private CustomTutorialLayer(GameScene gameScene, IResourceManager resourceManager) {
			super(gameScene, resourceManager);
		}

		@Override
		public void nextTutorialStage() {
			super.nextTutorialStage();
			// Stage 1 shows the tip. Every later stage value falls to default and completes the
			// tutorial.
			switch (currentTutorialStage) {
			case 1:
				showFirstTip();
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
					"Black berry become the\ncolor of a berry matched\nnext to it!", true);
			// The direction (1, 0) makes the arrow point to the right.
			showArrowPointer(StagePosition.applyH(327), StagePosition.applyV(269), new Point(1, 0));
			registerUpdateHandler(new TimerHandler(15f, new ITimerCallback() {      
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					// The check stops this timer from advancing anything once stage 1 is over.
					if (currentTutorialStage == 1) {
						nextTutorialStage();
					}
				}
			}));
		}

		@Override
		public void tutorialBegin() {
			super.tutorialBegin();
			
			// Taps stay restricted and boosters stay inactive, with a transparent overlay, from
			// here until tutorialComplete.
			gameControl.setTapRestricted(true);
			
			boostersBar.setInactiveOverlayAlpha(0f);
			boostersBar.setActive(false);
		}

		@Override
		public void tutorialComplete() {
			super.tutorialComplete();
			
			// Undoes both restrictions from tutorialBegin, so normal play resumes.
			gameControl.setTapRestricted(false);
			
			boostersBar.setActive(true);
		}
		
	}
	
}
