/*
 * Builds the popup shown when a level is lost, hanging every element on the inherited
 * backgroundSprite: a level title with a digit number, a failed label, a star strip, score, acorn
 * and energy rewards, a message line and a try-again button. The constructor lays everything out
 * with placeholder values. setLevelInfo then fills in the real numbers, re-centres the title and
 * hides parts by play mode. The play mode is read once in the constructor and drives both that
 * hiding and the map state chosen on restart. Pressing try-again or closing the dialog hands
 * control back to the GameScene, which switches to the map scene in the state set just before.
 */
package com.velnenix.berrykingnew.objects.dialogs;

import com.velnenix.berrykingnew.engine.CustomNumber;
import com.velnenix.berrykingnew.engine.Label;
import com.velnenix.berrykingnew.model.CurrencyAmount;
import com.velnenix.berrykingnew.model.PlayMode;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.objects.TaskTiledSprite;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.scenes.GameScene;
import com.velnenix.berrykingnew.utils.GeneralSounds;
import com.velnenix.berrykingnew.utils.Modifiers;
import com.velnenix.berrykingnew.utils.StagePosition;
import com.velnenix.berrykingnew.scenes.MapScene;

import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.Callback;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.VerticalAlign;

public class LevelFailedDialog extends Dialog {
	
	private TaskSprite levelTitleSprite;
	private CustomNumber levelNumber;
	private TaskSprite failedLabelSprite;
	private TaskTiledSprite starsSprite;
	private TaskSprite scoreSprite;
	private TaskSprite rewardsSprite;
	private TaskSprite acornSprite;
	private TaskSprite energyCrystalSprite;
	private TaskSprite leafsBig;
	private TaskSprite restartBtnSprite;
	private Label currencyRewardText;
	private Label energyRewardText;
	private Label scoreText;
	/**
	 * Snapshot of the model's play mode taken in the constructor; this dialog does not see a later
	 * change of mode in the model.
	 */
	private PlayMode currentPlayMode;
	private final GameScene gameScene;
	private Label messageLine1Text;

	public LevelFailedDialog(final GameScene gameScene, IResourceManager resourceManager) {
		super(resourceManager);
		
		this.gameScene = gameScene;
		currentPlayMode = gameScene.getActivity().getModel().getCurrentPlayMode();
		
		Font messageFont = (Font) resourceManager.getResourceValue("PoetsenFont24");
		Font scoreFont = (Font) resourceManager.getResourceValue("PoetsenFont32");
		
		levelTitleSprite = new TaskSprite(0, 58, (TextureRegion) resourceManager.getResourceValue("PopupLabelLevel"), 2);
		backgroundSprite.attachChild(levelTitleSprite);
		
		// Provisional position; setLevelInfo moves it beside the title once the number, and so its
		// width, is known.
		levelNumber = new CustomNumber(3, -10, (TiledTextureRegion) resourceManager.getResourceValue("CustomDigits"), true);
		backgroundSprite.attachChild(levelNumber);
		
		failedLabelSprite = new TaskSprite(116, 109, (TextureRegion) resourceManager.getResourceValue("PopupLabelFailed"));
		backgroundSprite.attachChild(failedLabelSprite);
		
		// Starts on tile 0; setLevelInfo selects the tile whose index equals the star count.
		starsSprite = new TaskTiledSprite(146, 182, (TiledTextureRegion) resourceManager.getResourceValue("ThreeStars"), 0, 1);
		backgroundSprite.attachChild(starsSprite);
		
		scoreSprite = new TaskSprite(99, 305, (TextureRegion) resourceManager.getResourceValue("PopupLabelScore"), 1);
		backgroundSprite.attachChild(scoreSprite);
		
		rewardsSprite = new TaskSprite(57, 343, (TextureRegion) resourceManager.getResourceValue("PopupLabelRewards"), 1);
		backgroundSprite.attachChild(rewardsSprite);
		
		acornSprite = new TaskSprite(222, 344, 34, 31, (TextureRegion) resourceManager.getResourceValue("AcornIcon"), 1);
		backgroundSprite.attachChild(acornSprite);
		
		energyCrystalSprite = new TaskSprite(334, 336, 27, 40, (TextureRegion) resourceManager.getResourceValue("WaterDropIcon"), 1);
		backgroundSprite.attachChild(energyCrystalSprite);
		
		// Copies of the shared modifiers, so resetting and registering them here does not disturb
		// other entities that use the Modifiers templates.
		final IEntityModifier bounceAnimation = Modifiers.bounceAnimation.deepCopy();
		final IEntityModifier shatterAnimation = Modifiers.shatterAnimation.deepCopy();
		
		leafsBig = new TaskSprite(52, 373, (TextureRegion) resourceManager.getResourceValue("PopupLeafsBig"));
		backgroundSprite.attachChild(leafsBig);
		
		restartBtnSprite = new TaskSprite(86, 430, (TextureRegion) resourceManager.getResourceValue("PopupBtnTryAgain"), 1) {
			@Override
			public boolean onAreaTouched(TouchEvent touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// A press only plays the bounce on the button and the shatter on the leaves; the
				// scene change waits for the release. Returning true consumes every touch on the
				// button.
				if (touchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					bounceAnimation.reset();
					registerEntityModifier(bounceAnimation);
					
					shatterAnimation.reset();
					leafsBig.registerEntityModifier(shatterAnimation);
				} else if (touchEvent.getAction() == TouchEvent.ACTION_UP) {
					GeneralSounds.tapSound.play();
					// With one energy or less while online, the invite dialog comes first and the
					// restart runs from its callback; otherwise the restart happens at once.
					if (gameScene.getActivity().getModel().getEnergyAmount() <= 1 && gameScene.getActivity().isOnline()) {
						gameScene.showFacebookInviteDialog(new Callback() {
							@Override
							public void onCallback(Object pCallbackValue) {
								// Normal mode restarts in the map scene's plain restart state; any
								// other mode uses the advanced restart state.
								gameScene.setNextMapSceneState(currentPlayMode == PlayMode.NORMAL ? MapScene.STATE_RESTART_LEVEL : MapScene.STATE_RESTART_LEVEL_ADVANCED);
								gameScene.setMapScene();
							}
						});
					} else {
						gameScene.setNextMapSceneState(currentPlayMode == PlayMode.NORMAL ? MapScene.STATE_RESTART_LEVEL : MapScene.STATE_RESTART_LEVEL_ADVANCED);
						gameScene.setMapScene();
					}
				}
				return true;
			}
		};
		backgroundSprite.attachChild(restartBtnSprite);
		
		currencyRewardText = new Label(260, 358.5f, scoreFont, "1400", HorizontalAlign.LEFT, VerticalAlign.CENTER, 6);
		currencyRewardText.setColor(0.3046875f, 0.13671875f, 0f);
		currencyRewardText.setScale(0.875f);
		backgroundSprite.attachChild(currencyRewardText);
		
		energyRewardText = new Label(368, 358.5f, scoreFont, "1", HorizontalAlign.LEFT, VerticalAlign.CENTER, 1);
		energyRewardText.setColor(0.3046875f, 0.13671875f, 0f);
		energyRewardText.setScale(0.875f);
		backgroundSprite.attachChild(energyRewardText);
		
		scoreText = new Label(222, 322, scoreFont, "10000000", HorizontalAlign.LEFT, VerticalAlign.CENTER, 10);
		scoreText.setColor(0.3046875f, 0.13671875f, 0f);
		backgroundSprite.attachChild(scoreText);
		
		messageLine1Text = new Label(232, 274, messageFont, "", HorizontalAlign.CENTER, VerticalAlign.CENTER, 60);
		messageLine1Text.setColor(0.3046875f, 0.13671875f, 0f);
		backgroundSprite.attachChild(messageLine1Text);
	}
	
	@Override
	protected void onClose() {
		// Closing without retrying sends the map scene to its location state instead of a restart.
		gameScene.setNextMapSceneState(MapScene.STATE_LOCATION);
		gameScene.setMapScene();
	}
	
	/**
	 * Sets stars, score, level number, rewards and message. The play-mode check comes last, so in
	 * advanced mode it overrides the visibility chosen by the reward checks.
	 */
	public void setLevelInfo(int levelId, int mapIndex, int stars, int score, CurrencyAmount reward, int energyReward, String messageLine1) {
		starsSprite.setCurrentTileIndex(stars);
		scoreText.setText(String.valueOf(score));
		levelNumber.setNumber(levelId);;
		
		// центрируем лэйблы уоупа
		float gap = StagePosition.applyH(5);
		// Title, gap and number are treated as one row. For example, with background width 460,
		// title 200, number 60 and a gap of 5, the row is 265 wide. The shift is 5 + (460 - 265) /
		// 2 = 102.5, and the number starts at 200 + 102.5 + 5 = 307.5.
		final float leveltitleTotalWidth = levelTitleSprite.getWidth() + levelNumber.getWidth() + gap;
		final float levelTitleShift = StagePosition.applyH(5) + (backgroundSprite.getWidth() - leveltitleTotalWidth) / 2;
		levelTitleSprite.setPosition(levelTitleShift, levelTitleSprite.getY());
		// The number sits one scaled vertical unit above the title's y.
		levelNumber.setPosition(levelTitleSprite.getWidth() + levelTitleShift + gap, levelTitleSprite.getY() - StagePosition.applyV(1));
		
		
		// Re-shown on each call; the advanced-mode block below may hide it again.
		acornSprite.setVisible(true);
		currencyRewardText.setText(String.valueOf(reward.getValue()));
		// A zero energy reward hides the crystal icon and its number; any non-zero value, negative
		// included, shows them.
		if (energyReward != 0) {
			energyCrystalSprite.setVisible(true);
			energyRewardText.setVisible(true);
			energyRewardText.setText(String.valueOf(energyReward));
		} else {
			energyCrystalSprite.setVisible(false);
			energyRewardText.setVisible(false);
		}
		messageLine1Text.setText(messageLine1);
		
		// Advanced mode hides the stars, the score and every reward element, leaving the title,
		// number, failed label, message, leaves and try-again button.
		if (currentPlayMode == PlayMode.ADVANCED) {
			starsSprite.setVisible(false);
			scoreSprite.setVisible(false);
			scoreText.setVisible(false);
			energyCrystalSprite.setVisible(false);
			energyRewardText.setVisible(false);
			rewardsSprite.setVisible(false);
			currencyRewardText.setVisible(false);
			acornSprite.setVisible(false);
		}
	}

}
