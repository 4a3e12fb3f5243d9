/*
 * Shows a not-enough-gold notice on the large dialog background, with a title bar, a big gold
 * icon, a centred two-line message, a close button and a buy-gold button. Both buttons act only on
 * release and play the tap sound. Close hides the dialog, and buy opens the scene's
 * connection-error popup when the activity is offline. When the owning scene is a
 * TimeBasedGameScene, show pauses it and hide resumes it, so the two calls must stay paired.
 */
package com.velnenix.berrykingnew.objects.dialogs;

import com.velnenix.berrykingnew.engine.AlignedText;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.scenes.GameScene;
import com.velnenix.berrykingnew.scenes.IScene;
import com.velnenix.berrykingnew.scenes.gameScenes.TimeBasedGameScene;
import com.velnenix.berrykingnew.utils.StagePosition;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.HorizontalAlign;

public class NotEnoughGoldDialog extends Dialog {

	private TaskSprite titleBarSprite;
	private AlignedText ohDarnText;
	private TaskSprite goldSprite;
	private TaskSprite buyGoldBtnSprite;
	private TaskSprite closeBtnSprite;
	private int purchaseIndex = 0;
	/**
	 * Owning scene, used for the online check, the error popup and pausing.
	 */
	private IScene scene;

	public NotEnoughGoldDialog(final IScene scene, float levelBtnLocX, float levelBtnLocY, IResourceManager resourceManager, Font bitmapFont) {
		// Same 468 by 650 large-background constructor as the coins notice.
		super(468, 650, (TextureRegion) resourceManager.getResourceValue("DialogBackgroundLarge"), true);
		this.scene = scene;

		// Both button handlers below play this sound, so it is set before either can be touched.
		tapSound = (Sound) resourceManager.getResourceValue("SoundTap");

		Font resourceFont = (Font) resourceManager.getResourceValue("Megalopolis32");

		titleBarSprite = new TaskSprite(36, 23, (TextureRegion) resourceManager.getResourceValue("DialogTitleNotEnoughGold"), 1);
		backgroundSprite.attachChild(titleBarSprite);

		goldSprite = new TaskSprite(116, 265, (TextureRegion) resourceManager.getResourceValue("IconGoldLarge"), 1);
		backgroundSprite.attachChild(goldSprite);

		final String ohDarnStr = "Oh Darn! You don't\nhave enough Gold!";
		ohDarnText = new AlignedText(StagePosition.applyH(236), StagePosition.applyV(188), resourceFont, ohDarnStr, HorizontalAlign.CENTER, ohDarnStr.length());
		ohDarnText.setColor(0.4296875f, 0.2109375f, 0.00390625f);
		ohDarnText.setScale(0.625f);
		backgroundSprite.attachChild(ohDarnText);

		closeBtnSprite = new TaskSprite(405, 20, (TextureRegion) resourceManager.getResourceValue("DialogBtnClose"), 2) {
			@Override
			public boolean onAreaTouched(TouchEvent touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (touchEvent.getAction() == TouchEvent.ACTION_UP) {
					NotEnoughGoldDialog.this.hide();
					tapSound.play();
				}
				return true;
			}
		};
		backgroundSprite.attachChild(closeBtnSprite);

		buyGoldBtnSprite = new TaskSprite(87, 501, (TextureRegion) resourceManager.getResourceValue("DialogBtnBuyGold"), 1) {
			@Override
			public boolean onAreaTouched(TouchEvent touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (touchEvent.getAction() == TouchEvent.ACTION_UP) {
					tapSound.play();
					// When offline, the error popup opens over this dialog, which stays shown.
					if (!scene.getActivity().isOnline()) {
						scene.getConnectionErrorPopUp().show();
					}

				}
				return true;
			}
		};
		backgroundSprite.attachChild(buyGoldBtnSprite);
	}

	@Override
	public void show() {
		super.show();
		// Other scene types are neither paused here nor resumed in hide.
		if (scene instanceof TimeBasedGameScene) {
			((GameScene) scene).setPause(true);
		}
	}

	@Override
	public void hide() {
		super.hide();
		if (scene instanceof TimeBasedGameScene) {
			((GameScene) scene).setPause(false);
		}
	}

	@Override
	public void reset() {
		
	}

	public void setPurchaseIndex(int index) {
		purchaseIndex = index;
	}

}
