/*
 * Shows a popup over the map explaining why an area is locked, with a title sprite, a text label
 * and an OK button that hides the dialog on release. The label starts empty, so one of the two
 * text setters fills it before the dialog is shown.
 */
package com.velnenix.berrykingnew.objects.dialogs;

import com.velnenix.berrykingnew.engine.Label;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.scenes.MapScene;
import com.velnenix.berrykingnew.utils.Modifiers;

import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.VerticalAlign;

public class LockedLocationDialog extends Dialog {
	
	private TaskSprite ohDarnSprite;
	private TaskSprite okBtnSprite;
	private Label message;
	
	public LockedLocationDialog(MapScene mapScene, IResourceManager resourceManager) {
		super(resourceManager);
		
		ohDarnSprite = new TaskSprite(81, 93, (TextureRegion) resourceManager.getResourceValue("PopupTitleOhDarn"), 1);
		backgroundSprite.attachChild(ohDarnSprite);
		
		final IEntityModifier bounceAnimation = Modifiers.bounceAnimation.deepCopy();
		okBtnSprite = new TaskSprite(79, 384, (TextureRegion) resourceManager.getResourceValue("PopupBtnOk"), 1) {
			@Override
			public boolean onAreaTouched(TouchEvent touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// A press plays a copy of the shared bounce on the button; the release hides the
				// dialog and plays the tap sound. Every touch is consumed.
				if (touchEvent.isActionDown()) {
					bounceAnimation.reset();
					registerEntityModifier(bounceAnimation);
				} else if (touchEvent.isActionUp()) {
					LockedLocationDialog.this.hide();
					tapSound.play();
				}
				return true;
			}
		};
		backgroundSprite.attachChild(okBtnSprite);
		
		message = new Label(231, 280, (Font) resourceManager.getResourceValue("PoetsenFont24"), "", HorizontalAlign.CENTER, VerticalAlign.CENTER, 100, true);
		message.setColor(0.3046875f, 0.13671875f, 0f);
		backgroundSprite.attachChild(message);
	}
	
	public void setLockedLocationText() {
		String messageString = "You need to finish the previous\narea to unlock this area!";
		message.setText(messageString);
	}
	
	public void setTransitionLocationText(int numberOfNeededStars, boolean isForNextScene) {
		// For 4 stars and isForNextScene true this gives four lines: "You need 4 more stars", "to
		// unlock next area.", "Play previous levels and", "collect more stars!".
		String messageString = "You need "+numberOfNeededStars+" more stars\nto unlock "+(isForNextScene ? "next" : "this")+" area.\nPlay previous levels and\ncollect more stars!";
		message.setText(messageString);
	}

}
