/*
 * Shows a not-enough-coins notice on the large dialog background, with a title bar, a big coin
 * icon, a centred two-line message and a close button that hides the dialog on release. It loads
 * its own tap sound and font from the resource manager. setPurchaseIndex only stores the index
 * within this class.
 */
package com.velnenix.berrykingnew.objects.dialogs;

import com.velnenix.berrykingnew.engine.AlignedText;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.utils.StagePosition;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.HorizontalAlign;

public class NotEnoughCoindsDialog extends Dialog {
	
	private TaskSprite titleBarSprite;
	private AlignedText ohDarnText;
	private TaskSprite coinSprite;
	private TaskSprite buyCoinsBtnSprite;
	private TaskSprite closeBtnSprite;
	private int purchaseIndex = 0;
	
	private TaskSprite priceBackground;
	private float initialFontSize;

	public NotEnoughCoindsDialog(Scene scene, float levelBtnLocX, float levelBtnLocY, IResourceManager resourceManager, Font bitmapFont) {
		// Uses the sized Dialog constructor with the large background, 468 by 650, instead of the
		// one taking a resource manager.
		super(468, 650, (TextureRegion) resourceManager.getResourceValue("DialogBackgroundLarge"), true);
		
		// Assigned here because the close handler plays it, so it has to be set before the first
		// touch.
		tapSound = (Sound) resourceManager.getResourceValue("SoundTap");
		
		Font resourceFont = (Font) resourceManager.getResourceValue("Megalopolis32");

		titleBarSprite = new TaskSprite(36, 23, (TextureRegion) resourceManager.getResourceValue("DialogTitleNotEnoughCoins"), 1);
		backgroundSprite.attachChild(titleBarSprite);

		coinSprite = new TaskSprite(156, 265, (TextureRegion) resourceManager.getResourceValue("IconCoinLarge"), 1);
		backgroundSprite.attachChild(coinSprite);

		final String ohDarnStr = "Oh Darn! You don't\nhave enough Coins!";
		// Unlike the plain numbers given to the sprites, this text's position passes through
		// StagePosition.applyH and applyV.
		ohDarnText = new AlignedText(StagePosition.applyH(236), StagePosition.applyV(188), resourceFont, ohDarnStr, HorizontalAlign.CENTER, ohDarnStr.length());
		ohDarnText.setColor(0.4296875f, 0.2109375f, 0.00390625f);
		ohDarnText.setScale(0.625f);
		backgroundSprite.attachChild(ohDarnText);

		closeBtnSprite = new TaskSprite(405, 20, (TextureRegion) resourceManager.getResourceValue("DialogBtnClose"), 2) {
			@Override
			public boolean onAreaTouched(TouchEvent touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Only the release acts: it hides the dialog and then plays the sound. Every touch
				// is still consumed.
				if (touchEvent.getAction() == TouchEvent.ACTION_UP) {
					NotEnoughCoindsDialog.this.hide();
					tapSound.play();
				}
				return true;
			}
		};
		backgroundSprite.attachChild(closeBtnSprite);
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void reset() {
		
	}
	
	public void setPurchaseIndex(int index) {
		purchaseIndex = index;
	}

}
