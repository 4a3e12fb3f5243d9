/*
 * Drives a five-stage tutorial for a move-based dirt level, started as soon as the scene has
 * scrolled up. The layer limits which board cells are visible and swappable. It alternates
 * 15-second tips with tips that wait for the player to swap a marked pair of berries. At the end
 * it reveals a cover sprite built from two texture parts. Each stage runs through
 * nextTutorialStage until the counter passes 5, which completes the tutorial and reactivates
 * boosters. Touches reach the layer first and fall through to the scene only when not consumed.
 */
package com.velnenix.berrykingnew.scenes.gameScenes.tutorials;

import android.graphics.Point;

import com.velnenix.berrykingnew.MainActivity;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.objects.tutorials.GameSceneTutorialLayer;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.scenes.GameScene;
import com.velnenix.berrykingnew.scenes.gameScenes.DirtMoveBasedGameScene;
import com.velnenix.berrykingnew.utils.StagePosition;
import com.velnenix.berrykingnew.vo.Constants;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Level71GameScene extends DirtMoveBasedGameScene {

	private GameSceneTutorialLayer tutorialLayer = new CustomTutorialLayer(this, resourceManager);
	
	public Level71GameScene(final MainActivity baseActivity, final IResourceManager resourceManager) {
		super(baseActivity, resourceManager);
		
		sceneContainer.attachChild(tutorialLayer);
	}

	@Override
	protected void gameStartScrolledUp() {
		boardView.registerTouchArea(this);
		tutorialLayer.tutorialBegin();
	}

	@Override
	public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// A tap consumed by the tutorial layer is not passed to the dirt scene's handling.
		if (tutorialLayer.processTap(touchEvent))
			return true;
		else
			return super.onAreaTouched(touchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}
	
	class CustomTutorialLayer extends GameSceneTutorialLayer {

		/**
		 * Holds the left overlay part, with the right part attached as a child so both move and
		 * show together. It stays hidden until showFifthTip.
		 */
		private Entity sceneCover;
		
		private CustomTutorialLayer(GameScene gameScene, IResourceManager resourceManager) {
			super(gameScene, resourceManager);
			
			TextureRegion tipOverlayBackLeftPartTexture = (TextureRegion) resourceManager.getResourceValue("Tutorial31OverlayBackLeftPart");
			TextureRegion tipOverlayBackRightPartTexture = (TextureRegion) resourceManager.getResourceValue("Tutorial31OverlayBackRightPart");
			// The scaled texture height minus the camera height is divided by applyV(1). If applyV
			// doubled values, a 500-high texture and an 800 camera height would give (1000 - 800)
			// / 2 = 100, and the child would sit at y = -100.
			float tipOverlayBackRightPartPosY = (StagePosition.applyV(tipOverlayBackRightPartTexture.getHeight()) - Constants.CAMERA_HEIGHT) / StagePosition.applyV(1);
			
			sceneCover = new TaskSprite(0f, 0f, tipOverlayBackLeftPartTexture);
			// This lifts the cover by the game scene's top padding.
			sceneCover.setPosition(0f, -Constants.GAME_SCENE_TOP_PADDING);
			sceneCover.attachChild(new TaskSprite(170f, -tipOverlayBackRightPartPosY, tipOverlayBackRightPartTexture));
			sceneCover.setVisible(false);
			sceneCoverLayer.attachChild(sceneCover);
			
			// Entries 1 and 3 list the cells around the pairs that showSecondTip and showFourthTip
			// mark with showArrowSwap. The visible list has four entries and the swappable list
			// has five.
			setVisibleItems(
					new Point[][]{
						{},
						{new Point(0, 5), new Point(0, 6), new Point(1, 6), new Point(2, 6)},
						{},
						{new Point(5, 5), new Point(6, 5), new Point(6, 6), new Point(6, 7)}});
			// Only the two cells of each marked pair are listed as swappable: (0,5)-(0,6) in entry
			// 1 and (5,5)-(6,5) in entry 3.
			setSwappableItems(new Point[][]{{}, {new Point(0, 5), new Point(0, 6)}, {}, {new Point(5, 5), new Point(6, 5)}, {}});
		}

		@Override
		public void nextTutorialStage() {
			super.nextTutorialStage();
			// Odd stages are 15-second informational tips, while stages 2 and 4 wait for a swipe.
			// Any value past 5 completes the tutorial.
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
				
			case 5:
				showFifthTip();
				break;
				
			default:
				tutorialComplete();
				break;
			}
		}
		
		private void showFirstTip() {
			// Calls setVisibleItemsAll so the first tip is shown over the whole board.
			setVisibleItemsAll();
			
			showTip(
					StagePosition.applyH(75),
					StagePosition.applyV(121), 
					"Dig through rock by\nmaking matches next to it", true);
			// The direction (0, -1) makes the arrow point up, with a negative y step.
			showArrowPointer(StagePosition.applyH(123), StagePosition.applyV(540), new Point(0, -1));
			registerUpdateHandler(new TimerHandler(15f, new ITimerCallback() {      
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					if (currentTutorialStage == 1) {
						nextTutorialStage();
					}
				}
			}));
		}
		
		private void showSecondTip() {
			showTip(
					StagePosition.applyH(75),
					StagePosition.applyV(121), 
					"Try it by matching these\nred berries", false);
			showArrowSwap(boardView.getCoordinates(0, 5), boardView.getCoordinates(0, 6));
			// Polls every 1/30 s until a swipe is counted. The tip and arrow hide at once, but the
			// stage advances only after gameControl reports its animation finished, so the next
			// tip waits for the swap's effects to play out.
			registerUpdateHandler(new TimerHandler(1/30f, new ITimerCallback() {      
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					if (numberOfSwipes >= 1) {
						hideArrowSwap();
						hideTip();
						
						if (gameControl.isAnimationFinished()) {
							nextTutorialStage();
						} else {
							pTimerHandler.reset();
						}
					} else {
						pTimerHandler.reset();
					}
				}
			}));
		}
		
		private void showThirdTip() {
			showTip(
					StagePosition.applyH(75),
					StagePosition.applyV(121), 
					"Dig deeper by clearing\nall the rock from the\nbottom row", true);
			registerUpdateHandler(new TimerHandler(15f, new ITimerCallback() {      
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					// This guard keeps a timer that fires late from advancing a stage the player
					// is no longer on.
					if (currentTutorialStage == 3) {
						nextTutorialStage();
					}
				}
			}));
		}
		
		private void showFourthTip() {
			showTip(
					StagePosition.applyH(75),
					StagePosition.applyV(121), 
					"Match these yellow\nberries to dig deeper", false);
			showArrowSwap(boardView.getCoordinates(5, 5), boardView.getCoordinates(6, 5));
			registerUpdateHandler(new TimerHandler(1/30f, new ITimerCallback() {      
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					// The threshold is 2, one more than in showSecondTip, so if the counter kept
					// the stage-2 swipe, one further swipe is needed here.
					if (numberOfSwipes >= 2) {
						hideArrowSwap();
						hideTip();
						
						if (gameControl.isAnimationFinished()) {
							nextTutorialStage();
						} else {
							pTimerHandler.reset();
						}
					} else {
						pTimerHandler.reset();
					}
				}
			}));
		}
		
		private void showFifthTip() {
			// Calls setVisibleItemsAll again so the final tip is shown with the full board.
			setVisibleItemsAll();
			
			showTip(
					StagePosition.applyH(75),
					StagePosition.applyV(121), 
					"Dig 5 meters down to\nthe Goal before you\nrun out of moves", true);
			// The two-part cover built in the constructor appears only for this last tip.
			sceneCover.setVisible(true);
			registerUpdateHandler(new TimerHandler(15f, new ITimerCallback() {      
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					if (currentTutorialStage == 5) {
						nextTutorialStage();
					}
				}
			}));
		}

		@Override
		public void tutorialBegin() {
			super.tutorialBegin();
			
			// Boosters are deactivated with a transparent overlay. Taps are not restricted here,
			// only the swappable cells listed above are set.
			boostersBar.setInactiveOverlayAlpha(0f);
			boostersBar.setActive(false);
		}

		@Override
		public void tutorialComplete() {
			super.tutorialComplete();
			
			// Reverses the boosters change from tutorialBegin.
			boostersBar.setActive(true);
		}
		
	}
	
}
