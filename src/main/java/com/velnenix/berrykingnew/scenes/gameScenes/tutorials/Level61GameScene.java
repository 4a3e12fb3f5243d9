/*
 * Runs a one-stage tutorial on a time-based glass level. The scene waits for the level goal banner
 * to hide, then begins the tutorial, which shows one tip with an arrow while taps and boosters are
 * restricted. Every touch goes to the tutorial layer first and reaches normal game handling only
 * if the layer does not consume it. Passing stage 1 completes the tutorial, lifts the
 * restrictions, plays the ready-go sound, shows the go pop-up and starts the timer.
 */
package com.velnenix.berrykingnew.scenes.gameScenes.tutorials;

import android.graphics.Point;

import com.velnenix.berrykingnew.MainActivity;
import com.velnenix.berrykingnew.objects.tutorials.GameSceneTutorialLayer;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.scenes.GameScene;
import com.velnenix.berrykingnew.scenes.gameScenes.GlassTimeBasedGameScene;
import com.velnenix.berrykingnew.utils.StagePosition;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Level61GameScene extends GlassTimeBasedGameScene {

	/**
	 * Field initializers run after the superclass constructor returns, so the inherited
	 * resourceManager is read after the superclass has run.
	 */
	private GameSceneTutorialLayer tutorialLayer = new CustomTutorialLayer(this, resourceManager);
	
	public Level61GameScene(final MainActivity baseActivity, final IResourceManager resourceManager) {
		super(baseActivity, resourceManager);
		
		sceneContainer.attachChild(tutorialLayer);
	}

	@Override
	public void gameStart() {
		// gameStart does not call super here, so the scene registers itself as the board's touch
		// area so that onAreaTouched receives board touches.
		boardView.registerTouchArea(this);
		
		levelGoalBanner.show();
		
		// A TimerHandler without auto-reset fires once. Resetting it while the banner is visible
		// re-arms it every 1/30 s, so the tutorial begins on the first tick after the banner hides
		// and polling then stops.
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
		// A true from processTap consumes the touch, so the board never sees it.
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
			// tutorialLayer is the outer field that holds this same layer instance.
			tutorialLayer.showTip(
					StagePosition.applyH(75),
					StagePosition.applyV(121), 
					"Walls block moving\nberries, but you can\nmatch across them", true);
			showArrowPointer(StagePosition.applyH(300), StagePosition.applyV(330), new Point(1, 0));
			// The stage check makes this 15-second timer do nothing if the stage has already
			// changed by the time it fires.
			registerUpdateHandler(new TimerHandler(15f, new ITimerCallback() {      
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					if (currentTutorialStage == 1) {
						nextTutorialStage();
					}
				}
			}));
		}

		@Override
		public void tutorialBegin() {
			super.tutorialBegin();
			
			// Taps stay restricted and the boosters bar is inactive, with a fully transparent
			// overlay, until tutorialComplete undoes both.
			gameControl.setTapRestricted(true);
			
			boostersBar.setInactiveOverlayAlpha(0f);
			boostersBar.setActive(false);
		}

		@Override
		public void tutorialComplete() {
			super.tutorialComplete();
			
			gameControl.setTapRestricted(false);
			
			boostersBar.setActive(true);
			
			// startTimer is called only from here in this scene, so the countdown starts after the
			// tutorial ends.
			readyGoSound.play();
			goPopUp.show();
			startTimer();
		}
		
	}
	
}
