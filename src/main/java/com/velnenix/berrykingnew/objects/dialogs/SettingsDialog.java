/*
 * Builds the settings popup: four toggle rows for sound, music, hints and notifications, plus a
 * Facebook button and a connection banner. Each row reads its starting state from a static flag in
 * Constants. When touched, a row flips its switch, writes the flag back and applies it: sound or
 * music master volume goes to 1 or 0, and a GameScene refreshes its hints. The Facebook button
 * logs out when the user is logged in and the touch lands in a small hit area; otherwise it calls
 * the activity's share action. Two half-second timer handlers poll Facebook state, one swapping
 * the button artwork and one hiding the reward offer once connected.
 */
package com.velnenix.berrykingnew.objects.dialogs;

import android.view.MotionEvent;

import com.velnenix.berrykingnew.MainActivity;
import com.velnenix.berrykingnew.engine.ReusableMoveModifier;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.scenes.GameScene;
import com.velnenix.berrykingnew.scenes.MapScene;
import com.velnenix.berrykingnew.utils.FacebookHelper;
import com.velnenix.berrykingnew.utils.StagePosition;
import com.velnenix.berrykingnew.vo.Constants;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.ease.EaseQuadInOut;

public class SettingsDialog extends Dialog {
	private final IResourceManager resourceManager;
	private final Scene scene;
	private TaskSprite titleBarSprite;
	private TaskSprite connectionSprite;
	private TaskSprite facebookBtnSprite;
	private TaskSprite goldBarSprite;
	private Text earnText;

	public SettingsDialog(Scene scene, float x, float y, IResourceManager resourceManager, Font font) {
		super(resourceManager);
		this.scene = scene;
		this.resourceManager = resourceManager;
		// Overwrites the inherited tapSound; the Facebook button and every row play it on press.
		this.tapSound = (Sound)resourceManager.getResourceValue("SoundTap");
		TextureRegion separator = (TextureRegion) resourceManager.getResourceValue("PopupSettingsSeparator");
		TextureRegion stateOff = (TextureRegion) resourceManager.getResourceValue("PopupSettingsSwitch");
		TextureRegion stateOn = (TextureRegion) resourceManager.getResourceValue("PopupSettingsSwitch");
		TextureRegion slider = (TextureRegion) resourceManager.getResourceValue("PopupSettingsSlider");
		// A horizontally flipped copy of the separator; the music and notifications rows get the
		// flipped one, so the rows alternate.
		TextureRegion separator2 = separator.deepCopy();
		separator2.setFlippedHorizontal(true);

		Item[] items = new Item[] {
				new Item("sound", (TextureRegion) resourceManager.getResourceValue("PopupSettingsSounds"), stateOff, stateOn, slider, separator),
				new Item("music", (TextureRegion) resourceManager.getResourceValue("PopupSettingsMusic"), stateOff, stateOn, slider, separator2),
				new Item("hints", (TextureRegion) resourceManager.getResourceValue("PopupSettingsHints"), stateOff, stateOn, slider, separator),
				new Item("notifications", (TextureRegion) resourceManager.getResourceValue("PopupSettingsPush"), stateOff, stateOn, slider, separator2)
		};
		// Rows stack 68 units apart from 230, giving y = 230, 298, 366 and 434 before
		// StagePosition.applyV is applied.
		for (int i = 0; i < items.length; i++) items[i].setPosition(StagePosition.applyH(55), StagePosition.applyV(230 + i * 68));
		for (Item item: items) backgroundSprite.attachChild(item);

		titleBarSprite = new TaskSprite(102, 77, (TextureRegion) resourceManager.getResourceValue("PopupSettingsTitle"), 2);
		backgroundSprite.attachChild(titleBarSprite);

		// A connected account places the banner at y 180, otherwise at 164; the first timer below
		// moves it to 180 once a connection appears.
		connectionSprite = new TaskSprite(55, Constants.FACEBOOK_CONNECTED ? 180 : 164, (TextureRegion) resourceManager.getResourceValue("PopupSettingsConnection"), 2);
		backgroundSprite.attachChild(connectionSprite);

		MainActivity activity = null;
		// The scene must be a GameScene or a MapScene; any other type leaves activity null, and
		// the getFacebookHelper call below then throws a NullPointerException.
		if(scene instanceof GameScene) activity = ((GameScene)scene).getActivity();
		else if(scene instanceof MapScene) activity =((MapScene)scene).getActivity();

		final FacebookHelper facebookHelper = activity.getFacebookHelper();

		final TextureRegion facebookConnectTexture = (TextureRegion) resourceManager.getResourceValue("PopupFacebookConnect");
		final TextureRegion facebookShareTexture = (TextureRegion) resourceManager.getResourceValue("PopupFacebookShare");

		// Invisible hit area on the button that logs out when already logged in
		final Rectangle logoutArea = new Rectangle(StagePosition.applyH(123), 0, StagePosition.applyH(42), StagePosition.applyV(41));
		logoutArea.setVisible(false);

		final MainActivity activity1 = activity;
		facebookBtnSprite = new TaskSprite(242, 173, facebookConnectTexture, 2) {
			@Override
			public boolean onAreaTouched(TouchEvent touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(touchEvent.getAction() == MotionEvent.ACTION_DOWN) {
					tapSound.play();
					if(facebookHelper.isLoggedIn() && logoutArea.contains(touchEvent.getX(), touchEvent.getY())) {
						facebookHelper.logout();
					} else {
						activity1.facebookShare();
					}
				}
				return true;
			}
		};
		// As a child of the button, the hit area's offset of 123 and its 42 by 41 size are
		// relative to the button; the touch handler tests it against the touch's scene
		// coordinates.
		facebookBtnSprite.attachChild(logoutArea);

		backgroundSprite.attachChild(facebookBtnSprite);

		if(!Constants.FACEBOOK_CONNECTED) {
			goldBarSprite = new TaskSprite(106, 195, 30, 28, (TextureRegion)resourceManager.getResourceValue("AcornIcon"), 2);
			backgroundSprite.attachChild(goldBarSprite);

			Font poetsen24 = (Font) resourceManager.getResourceValue("PoetsenFont24");
			earnText = new Text(StagePosition.applyH(40), StagePosition.applyV(193), poetsen24, "EARN         " + Constants.FACEBOOK_REWARD_GOLD);
			earnText.setColor(0.3046875f, 0.13671875f, 0);
			earnText.setScale(0.75f);
			backgroundSprite.attachChild(earnText);


			// Fires after 0.5 s and resets itself while not connected, so it keeps polling. Once
			// connected, it moves the banner to y 180, hides the acorn and EARN text, and stops
			// resetting, so it fires no more.
			this.registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					if (Constants.FACEBOOK_CONNECTED) {
						connectionSprite.setPosition(StagePosition.applyH(55), StagePosition.applyV(180));
						goldBarSprite.setVisible(false);
						earnText.setVisible(false);
					} else {
						pTimerHandler.reset();
					}
				}
			}));
		}

		this.registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				if (facebookHelper.isLoggedIn()) {
					facebookBtnSprite.setTextureRegion(facebookShareTexture);
				} else {
					facebookBtnSprite.setTextureRegion(facebookConnectTexture);
				}
				// Resetting every time keeps this handler running for the dialog's life, so the
				// button artwork follows every login and logout.
				pTimerHandler.reset();
			}
		}));
	}

	/**
	 * The override has an empty body, so calling reset on this dialog does nothing.
	 */
	@Override
	public void reset() {
	}

	/**
	 * One toggle row: a separator, a title, off and on switch images at the same spot, and a
	 * slider animated between two x positions.
	 */
	private class Item extends Entity implements Scene.ITouchArea {
		private TaskSprite separatorSprite;
		private TaskSprite titleSprite;
		private TaskSprite stateOffSprite;
		private TaskSprite stateOnSprite;
		private TaskSprite sliderSprite;
		private ReusableMoveModifier moveModifier;
		private String itemName;

		/**
		 * Slider x when off (240) and on (293), matching the switch sprites' x and the slider's
		 * starting x in the constructor.
		 */
		private float sliderStateOffPosX = StagePosition.applyH(240);
		private float sliderStateOnPosX = StagePosition.applyH(293);

		protected Item(String name, TextureRegion title, TextureRegion stateOff, TextureRegion stateOn, TextureRegion slider, TextureRegion separator) {
			separatorSprite = new TaskSprite(0, 0, separator, 0);
			attachChild(separatorSprite);

			titleSprite = new TaskSprite(2, 26, title, 0);
			attachChild(titleSprite);

			stateOffSprite = new TaskSprite(240, 17, stateOff,0);
			stateOffSprite.setVisible(false);
			attachChild(stateOffSprite);

			stateOnSprite = new TaskSprite(240, 17, stateOn, 0);
			attachChild(stateOnSprite);

			sliderSprite = new TaskSprite(293, 15, slider,1);
			attachChild(sliderSprite);

			// One reusable 0.1 s eased move modifier stays registered on the slider; setStateOn
			// restarts it rather than adding new modifiers.
			moveModifier = new ReusableMoveModifier(0.1f, EaseQuadInOut.getInstance());
			sliderSprite.registerEntityModifier(moveModifier);

			itemName = name;
			// A name other than these four leaves the row as built, showing on, with no flag bound
			// to it.
			if (itemName.equals("sound")) {
				setStateOn(Constants.SOUNDS_ON);
			} else if (itemName.equals("music")) {
				setStateOn(Constants.MUSIC_ON);
			} else if (itemName.equals("hints")) {
				setStateOn(Constants.HINTS_ON);
			} else if (itemName.equals("notifications")) {
				setStateOn(Constants.NOTIFICATIONS_ON);
			}
		}

		@Override
		public boolean contains(float x, float y) {
			return stateOffSprite.contains(x, y);
		}

		private void setStateOn(boolean stateOn) {
			// The slider always starts from the opposite end, so it animates even when the state
			// does not change, as it does during construction.
			if (stateOn) {
				stateOffSprite.setVisible(false);
				stateOnSprite.setVisible(true);
				moveModifier.restart(sliderStateOffPosX, sliderStateOnPosX, sliderSprite.getY(), sliderSprite.getY());
			} else {
				stateOffSprite.setVisible(true);
				stateOnSprite.setVisible(false);
				moveModifier.restart(sliderStateOnPosX, sliderStateOffPosX, sliderSprite.getY(), sliderSprite.getY());
			}
		}

		@Override
		public boolean onAreaTouched(TouchEvent touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
			if (touchEvent.isActionDown()) {
				tapSound.play();
				// Passing the off sprite's visibility flips the state: off visible means the row
				// is off, so true turns it on, and false turns it off.
				setStateOn(stateOffSprite.isVisible());
				if (itemName.equals("sound")) {
					// Flags are read back from the on sprite after the flip, so they match what
					// the row now shows.
					Constants.SOUNDS_ON = stateOnSprite.isVisible();
					resourceManager.getActivity().getSoundManager().setMasterVolume(Constants.SOUNDS_ON ? 1 : 0);
				} else if (itemName.equals("music")) {
					Constants.MUSIC_ON = stateOnSprite.isVisible();
					resourceManager.getActivity().getMusicManager().setMasterVolume(Constants.MUSIC_ON ? 1 : 0);
				} else if (itemName.equals("hints")) {
					Constants.HINTS_ON = stateOnSprite.isVisible();
					// Hints are reapplied only in a GameScene; from the map, only the flag
					// changes.
					if(scene instanceof GameScene) {
						((GameScene)scene).setHints();
					}
                } else if (itemName.equals("notifications")) {
					Constants.NOTIFICATIONS_ON = stateOnSprite.isVisible();
				}
			}
			// Returns false even after handling the press, so the touch is not consumed.
			return false;
		}
	}
}
