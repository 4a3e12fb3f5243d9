/*
 * Base class for the game's modal popups. It has a background sprite inside a scalable container,
 * an optional full-screen dimming rectangle, and, in the resource-manager constructors, a close
 * button. show makes the dialog visible and runs a pop-in scale together with a shadow fade-in.
 * hide runs the reverse, and when that ends resetComponents fires the hide callback, hides the
 * entity, rewinds the modifiers and calls the reset hook. While visible, the dialog consumes
 * touches and forwards them to the touch-area children of the background sprite.
 */
package com.velnenix.berrykingnew.objects.dialogs;

import com.velnenix.berrykingnew.input.TapDetector;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.objects.mapscene.HUDMapScene;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.scenes.GameScene;
import com.velnenix.berrykingnew.scenes.IScene;
import com.velnenix.berrykingnew.utils.GeneralSounds;
import com.velnenix.berrykingnew.utils.StagePosition;
import com.velnenix.berrykingnew.vo.Constants;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.Callback;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseQuadIn;
import org.anddev.andengine.util.modifier.ease.EaseQuadOut;

import javax.microedition.khronos.opengles.GL10;

public abstract class Dialog extends Entity implements
		Scene.ITouchArea, TapDetector.ITapDetectorListener {

	protected IEntityModifier.IEntityModifierListener fadeInAnimationListener;
	protected IEntityModifier.IEntityModifierListener fadeOutAnimationListener;
	protected SequenceEntityModifier scaleFadeInModifier;
	protected SequenceEntityModifier scaleFadeOutModifier;
	protected AlphaModifier alphaFadeInModifier, alphaFadeOutModifier;

	private TapDetector tapDetector;
	protected Rectangle shadowSubstrate;
	protected TaskSprite backgroundSprite;
	/**
	 * Holds the background and is what the pop animations scale, so the shadow outside it stays
	 * full size.
	 */
	protected Entity dialogContainer;
	private Callback onDialogHideCallback;
	private Callback onDialogShowCallback;
	protected Sound tapSound = GeneralSounds.tapSound;
	protected IResourceManager resourceManager;
	protected TaskSprite closeBtnSprite;

	/**
	 * Local coordinates of the latest touch on the dialog, passed as-is to each child that
	 * processTouchEvent dispatches to.
	 */
	private float lastTouchedLocalX;
	private float lastTouchedLocalY;
	/**
	 * Left true only by the main constructor; the centering constructor clears it, and show uses
	 * false to shift the dialog up inside a GameScene.
	 */
	private boolean centered;
	private float shadowOpacity = 0.65f;
	private boolean isTouchable = true;

	private float posX, posY;

	public Dialog(float pLocalX, float pLocalY, float pWidth, float pHeight,
			TextureRegion pBackgroundTexture, boolean withShadowSubstrate) {
		super(pLocalX, pLocalY);

		posX = super.getX();
		posY = super.getY();

		centered = true;

		tapDetector = new TapDetector(this);
		tapDetector.setTriggerTapMaximumRange(StagePosition.applyH(20));
		tapDetector.setTriggerTapMaximumMilliseconds(300);

		if (withShadowSubstrate) {
			// Placed at minus the dialog's own position so that, in scene space, it starts at the
			// origin and covers the whole camera area.
			shadowSubstrate = new Rectangle(-posX, -posY, Constants.CAMERA_WIDTH,
					Constants.CAMERA_HEIGHT);
			shadowSubstrate.setColor(0, 0, 0);
			shadowSubstrate.setBlendFunction(GL10.GL_SRC_ALPHA,
					GL10.GL_ONE_MINUS_SRC_ALPHA);
			attachChild(shadowSubstrate);

			// The shadow fades between 0 and shadowOpacity (0.65) over 0.15 s, alongside the pop
			// animation.
			alphaFadeInModifier = new AlphaModifier(0.15f, 0f, shadowOpacity);
			alphaFadeOutModifier = new AlphaModifier(0.15f, shadowOpacity, 0f);
		}

		backgroundSprite = new TaskSprite(0, 0, pWidth, pHeight, pBackgroundTexture, 1);

		fadeInAnimationListener = new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				if (Dialog.this.onDialogShowCallback != null) {
					Dialog.this.onDialogShowCallback.onCallback(true);
				}
			}
		};

		// Scales from 0 to 1.1 over 0.15 s, then settles to 1.0 over 0.05 s, an overshoot lasting
		// 0.2 s. Its listener fires the show callback when it ends.
		scaleFadeInModifier = new SequenceEntityModifier(
				fadeInAnimationListener,
				new ScaleModifier(0.15f, 0.0f, 1.1f,EaseQuadOut.getInstance()),
				new ScaleModifier(0.05f, 1.1f, 1.0f));

		fadeOutAnimationListener = new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				resetComponents();
			}
		};

		// Mirror of the pop-in: grows to 1.1 over 0.05 s, then shrinks to 0 over 0.15 s; when it
		// ends, resetComponents runs.
		scaleFadeOutModifier = new SequenceEntityModifier(
				fadeOutAnimationListener,
				new ScaleModifier(0.05f, 1.0f, 1.1f),
				new ScaleModifier(0.15f, 1.1f, 0.0f, EaseQuadIn.getInstance()));

		// Scaling about the background's centre keeps the dialog in place while it grows or
		// shrinks.
		setScaleCenter(backgroundSprite.getWidth() / 2,
				backgroundSprite.getHeight() / 2);

		setVisible(false);

		dialogContainer = new Entity(backgroundSprite.getX(), backgroundSprite.getY());
		dialogContainer.setScaleCenter(backgroundSprite.getWidth()/2, backgroundSprite.getHeight()/2);
		dialogContainer.attachChild(backgroundSprite);

		attachChild(dialogContainer);

	}

	public Dialog(float pWidth, float pHeight,
				  TextureRegion pBackgroundTexture, boolean withShadowSubstrate) {
		// Centres the scaled size on the camera; for example, a camera 480 wide and a scaled width
		// of 400 give x = (480 - 400) / 2 = 40. The unscaled size still goes on to size the
		// background sprite.
		this((Constants.CAMERA_WIDTH - StagePosition.applyH(pWidth)) / 2,
				(Constants.CAMERA_HEIGHT - StagePosition.applyV(pHeight)) / 2, pWidth,
				pHeight, pBackgroundTexture, withShadowSubstrate);
		centered = false;
	}

	public Dialog(TextureRegion pBackgroundTexture,
			boolean withShadowSubstrate) {
		this(pBackgroundTexture.getWidth(), pBackgroundTexture.getHeight(),
				pBackgroundTexture, withShadowSubstrate);
	}

	public Dialog(IResourceManager resourceManager) {
		this(resourceManager, "PopupBackground");
	}

	public Dialog(IResourceManager resourceManager, String resName) {
		this((TextureRegion) resourceManager.getResourceValue(resName), true);
		this.resourceManager = resourceManager;
		// Acts on the press, playing the tap sound and calling onClose, which subclasses may
		// override to do more than hide.
		closeBtnSprite = new TaskSprite(393, 7,
				(TextureRegion) resourceManager.getResourceValue("PopupCloseBtn")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					GeneralSounds.tapSound.play();
					onClose();
				}
				return true;
			}
		};
		backgroundSprite.attachChild(closeBtnSprite);
	}

	public void show() {
		// Only dialogs built by the centering constructor are moved, by GAME_SCENE_TOP_PADDING
		// above their initial position, and only when their parent is a GameScene.
		if (getParent() instanceof GameScene && !centered) {
			this.setPosition(this.getInitialX(), this.getInitialY()
					- Constants.GAME_SCENE_TOP_PADDING);
		}
		setVisible(true);

		dialogContainer.registerEntityModifier(scaleFadeInModifier);
		if (shadowSubstrate != null) {
			shadowSubstrate.registerEntityModifier(alphaFadeInModifier);
		}

	}

	public void hide() {
		dialogContainer.registerEntityModifier(scaleFadeOutModifier);
		if (shadowSubstrate != null) {
			shadowSubstrate.registerEntityModifier(alphaFadeOutModifier);
		}
	}

	/**
	 * Without animation the dialog is reset at once, so the hide callback still fires but no fade
	 * runs.
	 */
	public void hide(boolean withAnimation){
		if (!withAnimation) {
			resetComponents();
		} else {
			hide();
		}
	}

	/**
	 * Only valid for dialogs built with a shadow; otherwise shadowSubstrate is null.
	 */
	public void enableShadow(boolean isEnabled) {
		shadowSubstrate.setVisible(isEnabled);
	}

	/**
	 * Only valid for dialogs built through a resource-manager constructor, the only ones that
	 * create closeBtnSprite.
	 */
	public void enableCloseBtn(boolean isEnabled) {
		closeBtnSprite.setVisible(isEnabled);
	}

	private void resetComponents() {

		if (onDialogHideCallback != null) {
			onDialogHideCallback.onCallback(true);
		}
		setVisible(false);

		// Modifiers are rewound so the next show and hide can run them again. The fade-out is also
		// removed from the container so it is not left registered beside the next pop-in.
		scaleFadeInModifier.reset();
		dialogContainer.unregisterEntityModifier(scaleFadeOutModifier);
		scaleFadeOutModifier.reset();

		if (shadowSubstrate != null) {
			alphaFadeInModifier.reset();
			alphaFadeOutModifier.reset();
		}

		reset();
	}

	/**
	 * Empty hook run at the end of resetComponents, for subclasses to restore their own state.
	 */
	public void reset() {
	}

	@Override
	public boolean contains(float pX, float pY) {
		return backgroundSprite.contains(pX, pY);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {

		// The connection banner is checked before the visibility test, so a touch on it closes the
		// banner even while this dialog is hidden.
		ConnectionErrorPopUp connectionErrorPopUp = null;

		if (this.getParent() instanceof IScene) {
			connectionErrorPopUp = ((IScene) this.getParent())
					.getConnectionErrorPopUp();
		} else if (this.getParent() instanceof HUD) {
			// A HUD parent is assumed to be a HUDMapScene; any other HUD would fail this cast.
			connectionErrorPopUp = ((HUDMapScene) this.getParent())
					.getConnectionErrorPopUp();
		}

		if (connectionErrorPopUp != null
				&& connectionErrorPopUp.contains(pSceneTouchEvent.getX(),
						pSceneTouchEvent.getY())) {
			connectionErrorPopUp.hide();
		}

		// A hidden or untouchable dialog returns false so the touch can reach other areas.
		if (!isVisible() || !isTouchable) return false;

		this.lastTouchedLocalX = pTouchAreaLocalX;
		this.lastTouchedLocalY = pTouchAreaLocalY;

		// Children receive the touch only once the container is past half size, so a touch early
		// in the pop-in or late in the pop-out reaches no button. The touch is still consumed
		// either way.
		if (dialogContainer.getScaleX() > 0.5f) {
			processTouchEvent(pSceneTouchEvent);
		}

		return true;
	}

	@Override
	public void onTap(TapDetector pTapDetector, TouchEvent pTouchEvent) {
		processTouchEvent(pTouchEvent);
	}

	private void processTouchEvent(TouchEvent pTouchEvent) {
		IEntity entity;
		// Only direct children of the background are tested, using scene coordinates. Every
		// visible child containing the point is called, so overlapping buttons all fire, and their
		// return values are ignored.
		for (int i = 0; i < backgroundSprite.getChildCount(); i++) {
			entity = backgroundSprite.getChild(i);
			if (entity instanceof Scene.ITouchArea)
				if (entity.isVisible()
						&& ((Scene.ITouchArea) entity).contains(
								pTouchEvent.getX(), pTouchEvent.getY())) {

					((Scene.ITouchArea) entity).onAreaTouched(pTouchEvent,
							lastTouchedLocalX, lastTouchedLocalY);
				}
		}
	}

	public void setIsTouchable(boolean isTouchable) {
		this.isTouchable = isTouchable;
	}

	protected void onClose() {
		hide();
	}

	public void setOnDialogHideCallback(Callback callback) {
		onDialogHideCallback = callback;
	}

	public void setOnDialogShowCallback(Callback callback) {
		onDialogShowCallback = callback;
	}
}
