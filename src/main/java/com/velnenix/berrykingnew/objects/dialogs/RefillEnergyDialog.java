/*
 * Shows the energy refill popup on the map, with the player's current energy, a countdown to the
 * next point, and two ways to get more energy. The refill button calls the model's refill when the
 * coin balance covers the price, saves, and hides the dialog; otherwise it opens the
 * not-enough-acorns dialog. The Facebook button opens an invite dialog when online, or the
 * connection-error popup when offline. A timer callback rereads the model and activity and
 * rewrites the count and countdown labels, showing FULL once energy reaches the maximum.
 */
package com.velnenix.berrykingnew.objects.dialogs;

import com.velnenix.berrykingnew.MainActivity;
import com.velnenix.berrykingnew.engine.Label;
import com.velnenix.berrykingnew.model.Model;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.scenes.MapScene;
import com.velnenix.berrykingnew.utils.Modifiers;
import com.velnenix.berrykingnew.utils.Timer;
import com.velnenix.berrykingnew.vo.Constants;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.VerticalAlign;

public class RefillEnergyDialog extends Dialog {
	private TaskSprite titleSprite;
	private TaskSprite waterDropIcon;
	private TaskSprite goldSprite;
	private TaskSprite leafs;
	private TaskSprite refillBtn;
	private TaskSprite facebookBtn;

	private Label youHaveText;
	private Label energyCountText;
	private Label timerText;
	private Text refillText;
	private Text inviteText;

	public RefillEnergyDialog(final MapScene mapScene, IResourceManager resourceManager) {
		super(resourceManager);

		titleSprite = new TaskSprite(112, 76, (TextureRegion) resourceManager.getResourceValue("PopupEnergyTitle"), 1);
		backgroundSprite.attachChild(titleSprite);

		waterDropIcon = new TaskSprite(77, 132, (TextureRegion) resourceManager.getResourceValue("WaterIconBig"), 1);
		backgroundSprite.attachChild(waterDropIcon);

		goldSprite = new TaskSprite(246, 442, 60, 58, (TextureRegion) resourceManager.getResourceValue("AcornIconBig"), 1);
		backgroundSprite.attachChild(goldSprite);

		Font poetsen32 = (Font) resourceManager.getResourceValue("PoetsenFont32");
		youHaveText = new Label(279, 166, poetsen32, "You have", HorizontalAlign.CENTER, VerticalAlign.CENTER, 10);
		youHaveText.setColor(0.01171875f, 0.296875f, 0.4375f);
		backgroundSprite.attachChild(youHaveText);

		energyCountText = new Label(279, 217, poetsen32, "0", HorizontalAlign.CENTER, VerticalAlign.CENTER, 1);
		energyCountText.setColor(0.01171875f, 0.296875f, 0.4375f);
		energyCountText.setScale(1.5f);
		backgroundSprite.attachChild(energyCountText);

		timerText = new Label(202, 263, poetsen32, "+1 in 00:00", HorizontalAlign.LEFT, VerticalAlign.CENTER, 15);
		timerText.setColor(0.01171875f, 0.296875f, 0.4375f);
		backgroundSprite.attachChild(timerText);

		refillText = new Label(223.5f, 472.5f, poetsen32, "Refill for       " + Constants.REFILL_PRICE, HorizontalAlign.CENTER, VerticalAlign.CENTER, 20);
		refillText.setColor(0.3046875f, 0.13671875f, 0f);
		backgroundSprite.attachChild(refillText);

		inviteText = new Label(226, 508, poetsen32, "or invite friends", HorizontalAlign.CENTER, VerticalAlign.CENTER, 20);
		inviteText.setScale(5f/6f);
		inviteText.setColor(0.3046875f, 0.13671875f, 0f);
		backgroundSprite.attachChild(inviteText);

		facebookBtn = new TaskSprite(353, 473, (TextureRegion) resourceManager.getResourceValue("FacebookIcon"), 1) {
			@Override
			public boolean onAreaTouched(TouchEvent touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Acts on press only, so the invite dialog opens as soon as the finger goes down.
				if(touchEvent.isActionDown()) {
					if(mapScene.getActivity().isOnline()) {
						mapScene.showFacebookInviteDialog();
					} else {
						mapScene.getConnectionErrorPopUp().show();
					}
				}
				return true;
			}
		};
		backgroundSprite.attachChild(facebookBtn);

		leafs = new TaskSprite(56, 273, (TextureRegion) resourceManager.getResourceValue("PopupLeafsBig"));
		leafs.setRotationCenter(leafs.getWidth() / 2, leafs.getHeight() / 2);
		backgroundSprite.attachChild(leafs);

		// Copies of the shared modifiers, so resetting them here leaves the templates untouched.
		final IEntityModifier bounceAnimation = Modifiers.bounceAnimation.deepCopy();
		final IEntityModifier shatterAnimation = Modifiers.shatterAnimation.deepCopy();
		final Sound refillEnergySound = (Sound) resourceManager.getResourceValue("SoundRefillEnergy");
		refillBtn = new TaskSprite(90, 332, (TextureRegion) resourceManager.getResourceValue("PopupBtnRefill"), 1) {
			@Override
			public boolean onAreaTouched(TouchEvent touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// A press only runs the animations; whether the refill is bought is decided on
				// release.
				if(touchEvent.isActionDown()) {
					bounceAnimation.reset();
					refillBtn.registerEntityModifier(bounceAnimation);
					shatterAnimation.reset();
					leafs.registerEntityModifier(shatterAnimation);
				} else if(touchEvent.isActionUp()) {
					// The check uses >=, so a balance exactly equal to REFILL_PRICE is enough to
					// refill.
					if(mapScene.getActivity().getModel().getCoinsAmount() >= Constants.REFILL_PRICE) {
						refillEnergySound.play();
						mapScene.getActivity().getModel().refillEnergy();
						// Saving right after the refill writes the new state out before the dialog
						// hides.
						mapScene.getActivity().saveData();
						RefillEnergyDialog.this.hide();
					} else {
						mapScene.showNotEnoughAcornsDialog();
					}
				}
				return true;
			}
		};
		backgroundSprite.attachChild(refillBtn);

		// A Timer with a 0.1 interval drives the labels; the callback looks up the activity and
		// model once, when it is created, and reuses them on every tick.
		this.registerUpdateHandler(new Timer(0.1f, new Timer.ITimerCallback() {
			final MainActivity activity = mapScene.getActivity();
			final Model model = activity.getModel();
			int energy;
			long millis;

			@Override
			public void onTick() {
				energy = model.getEnergyAmount();
				energyCountText.setText("" + energy);
				// Below MAX_ENERGY_VALUE the countdown is shown; at or above it the label reads
				// FULL, and the leading spaces shift that word within the left-aligned label.
				if(energy < Constants.MAX_ENERGY_VALUE) {
					// Worked example for the digits below: millis = 754000 gives 754000/600000%6 =
					// 1, 754000/60000%10 = 2, 754000/10000%6 = 3 and 754000/1000%10 = 4, so the
					// label reads "+1 in 12:34". The %6 on each tens digit keeps minutes and
					// seconds within 00 to 59, so a duration of an hour or more wraps around.
					millis = activity.getEnergyTimerMillis();
					// mm:ss built digit by digit
					timerText.setText("+1 in " + (millis / 600000 % 6) + (millis / 60000 % 10) + ":" + (millis / 10000 % 6) + (millis / 1000 % 10));
				} else {
					timerText.setText("       FULL");
				}
			}
		}));
	}
}
