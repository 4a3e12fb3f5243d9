/*
 * Shows the popup for players who have finished every level. It has a title image, a fixed
 * explanatory message, and an OK button that bounces on press and closes the dialog on release.
 * Its children go on the background sprite, so the base dialog's touch dispatch delivers presses
 * to the OK button and to the inherited close button.
 */
package com.velnenix.berrykingnew.objects.dialogs;

import com.velnenix.berrykingnew.engine.Label;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.utils.Modifiers;

import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.VerticalAlign;

public class ComingSoonDialog extends Dialog {

	private TaskSprite ohDarnSprite;
	private TaskSprite okBtnSprite;
	private TaskSprite closeBtnSprite;
	private Label message;

	public ComingSoonDialog(IResourceManager resourceManager) {
		super(resourceManager);

		ohDarnSprite = new TaskSprite(62, 100,
				(TextureRegion) resourceManager.getResourceValue("PopupTitleComingSoon"), 1);
		backgroundSprite.attachChild(ohDarnSprite);

		// A private copy of the shared bounce modifier, so registering and resetting it here does
		// not disturb other entities that use Modifiers.bounceAnimation. It is reset before each
		// registration so every press replays it from the start.
		final IEntityModifier bounceAnimation = Modifiers.bounceAnimation
				.deepCopy();

		okBtnSprite = new TaskSprite(79, 384,
				(TextureRegion) resourceManager.getResourceValue("PopupBtnOk"), 1) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					bounceAnimation.reset();
					registerEntityModifier(bounceAnimation);
				} else if (pSceneTouchEvent.isActionUp()) {
					ComingSoonDialog.this.hide();
					ComingSoonDialog.this.tapSound.play();
				}

				// Every event that reaches the button is reported as handled, including moves.
				return true;
			}
		};
		backgroundSprite.attachChild(okBtnSprite);

		String messageText = "You've completed all the levels.\nSoon there will be the new ones.\n" +
				"Until then you can replay\nprevious levels to gain\nmore stars!";
		message = new Label(236, 278, (Font) resourceManager
				.getResourceValue("PoetsenFont24"), messageText,
				HorizontalAlign.CENTER, VerticalAlign.CENTER, messageText.length(), true);
		message.setColor(0.3046875f, 0.13671875f, 0.0f);
		message.setScale(0.95833333f);
		backgroundSprite.attachChild(message);
	}
}
