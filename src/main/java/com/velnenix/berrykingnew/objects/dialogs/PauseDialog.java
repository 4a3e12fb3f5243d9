/*
 * Pause popup for a running level with restart, menu, settings and resume buttons; showing it sets
 * the scene's pause flag and resume clears it. Restart and menu first store the map-scene state to
 * go to. They then either switch to the map at once, when no swipes have been made, or open the
 * level-exit dialog. Actions run on touch release, while a press only plays animations.
 */
package com.velnenix.berrykingnew.objects.dialogs;

import com.velnenix.berrykingnew.model.PlayMode;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.scenes.GameScene;
import com.velnenix.berrykingnew.utils.Modifiers;
import com.velnenix.berrykingnew.scenes.MapScene;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class PauseDialog extends Dialog {
	private TaskSprite pauseTitle;
	private TaskSprite restartBtn;
	private TaskSprite menuBtn;
	private TaskSprite settingsBtn;
	private TaskSprite leafs;
	private TaskSprite resumeBtn;
    /**
     * Read once in the constructor. Restart uses it to choose between the plain and the advanced
     * restart state.
     */
    private PlayMode currentPlayMode;
    private GameScene gameScene;

    public PauseDialog(final GameScene gameScene, float posX, float posY, IResourceManager resourceManager) {
		super(resourceManager);
        this.gameScene = gameScene;
        currentPlayMode = gameScene.getActivity().getModel().getCurrentPlayMode();
		enableCloseBtn(false);
        this.tapSound = (Sound) resourceManager.getResourceValue("SoundTap");

		// deepCopy gives this dialog its own modifiers instead of the shared ones in Modifiers.
		// The single bounce copy is reused by all four buttons and reset before each use.
		final IEntityModifier bounceAnimation = Modifiers.bounceAnimation.deepCopy();
		final IEntityModifier leafsShatterAnimation = Modifiers.shatterAnimation.deepCopy();
		
		pauseTitle = new TaskSprite(110f, 65f, (TextureRegion) resourceManager.getResourceValue("PopupLabelPause"), 1);
		backgroundSprite.attachChild(pauseTitle);
		
		restartBtn = new TaskSprite(56f, 206f, (TextureRegion) resourceManager.getResourceValue("PopupBtnRestart"), 1) {
			@Override
			public boolean onAreaTouched(TouchEvent touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (touchEvent.getAction() == TouchEvent.ACTION_DOWN ) {
					bounceAnimation.reset();
					restartBtn.registerEntityModifier(bounceAnimation); 
				} else if(touchEvent.getAction() == TouchEvent.ACTION_UP) {
                    PauseDialog.this.tapSound.play();
                    // NORMAL mode maps to STATE_RESTART_LEVEL; every other mode maps to
                    // STATE_RESTART_LEVEL_ADVANCED.
                    gameScene.setNextMapSceneState(currentPlayMode == PlayMode.NORMAL ? MapScene.STATE_RESTART_LEVEL : MapScene.STATE_RESTART_LEVEL_ADVANCED);
                    // With zero swipes the scene goes straight to the map. Otherwise the next
                    // state is already stored when the level-exit dialog opens.
                    if (gameScene.getNumberOfSwipes() == 0){
                        gameScene.setMapScene();
                    } else {
                        gameScene.showLevelExitDialog();
                    }
				}
				return true;
			}
		};
		backgroundSprite.attachChild(restartBtn);
		
		menuBtn = new TaskSprite(179f, 206f, (TextureRegion) resourceManager.getResourceValue("PopupBtnMenu"), 1) {
			@Override
			public boolean onAreaTouched(TouchEvent touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Same flow as restart, written as a switch. Any other action, such as a move,
				// changes nothing but is still reported as handled.
				switch (touchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					bounceAnimation.reset();
					menuBtn.registerEntityModifier(bounceAnimation);
					break;
				case TouchEvent.ACTION_UP:
                    PauseDialog.this.tapSound.play();
                    // Going to the menu always targets the location state, whatever the play mode.
                    gameScene.setNextMapSceneState(MapScene.STATE_LOCATION);
                    if (gameScene.getNumberOfSwipes() == 0){
                        gameScene.setMapScene();
                    } else {
                        gameScene.showLevelExitDialog();
                    }
					break;
				}
				return true;
			}
		};
		backgroundSprite.attachChild(menuBtn);
		
		settingsBtn = new TaskSprite(303f, 206f, (TextureRegion) resourceManager.getResourceValue("PopupBtnSettings"), 1) {
			@Override
			public boolean onAreaTouched(TouchEvent touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (touchEvent.getAction() == TouchEvent.ACTION_DOWN ) {
					bounceAnimation.reset();
					settingsBtn.registerEntityModifier(bounceAnimation); 
				} else if(touchEvent.getAction() == TouchEvent.ACTION_UP) {
                    PauseDialog.this.tapSound.play();
                    // Settings changes neither the pause flag nor the stored map state.
                    gameScene.showSettingsDialog();
				}
				return true;
			}
		};
		backgroundSprite.attachChild(settingsBtn);
		
		leafs = new TaskSprite(51f, 339f, (TextureRegion) resourceManager.getResourceValue("PopupLeafsBig"), 1);
		// Putting the rotation centre in the middle makes the shatter animation turn the leaves
		// about their centre.
		leafs.setRotationCenter(leafs.getWidth()/2f, leafs.getHeight()/2f);
		backgroundSprite.attachChild(leafs);
		
		resumeBtn = new TaskSprite(86f, 397f, (TextureRegion) resourceManager.getResourceValue("PopupBtnResume"), 1) {
			@Override
			public boolean onAreaTouched(TouchEvent touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (touchEvent.getAction() == TouchEvent.ACTION_DOWN ) {
					bounceAnimation.reset();
					registerEntityModifier(bounceAnimation);
					// The leaf modifier is unregistered before it is reset so that repeated
					// presses do not attach the same instance twice.
					leafs.unregisterEntityModifier(leafsShatterAnimation);
					leafsShatterAnimation.reset();
					leafs.registerEntityModifier(leafsShatterAnimation);
				}
				else if(touchEvent.getAction() == TouchEvent.ACTION_UP) {
                    PauseDialog.this.tapSound.play();
                    // Hides the dialog, runs the idle processor, then clears the pause flag that
                    // show set.
                    PauseDialog.this.hide(true);
					gameScene.getGameControl().getIdleProcessor().process();
                    gameScene.setPause(false);
				}
				return true;
			}
		};
		backgroundSprite.attachChild(resumeBtn);
	}

    @Override
    public void show() {
        super.show();
        // The pause flag is set after the base show and stays set until resume clears it.
        gameScene.setPause(true);
    }
}
