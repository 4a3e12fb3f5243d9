/*
 * Builds the level-complete popup and routes the player's choice back to the GameScene. The
 * constructor places every sprite and label on backgroundSprite and wires three buttons, each of
 * which sets a map-scene state and then switches to the map. setLevelInfo must run before show():
 * it fills in the numbers, decides what is visible and prepares the best-score badge animation
 * that show() starts. The play mode is read once at construction, and it decides the mode-switch
 * button, the restart target and the parts hidden in advanced mode.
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
import com.velnenix.berrykingnew.vo.Constants;
import com.velnenix.berrykingnew.scenes.MapScene;

import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.VerticalAlign;
import org.anddev.andengine.util.modifier.ease.EaseBackOut;
import org.anddev.andengine.util.modifier.ease.EaseExponentialIn;

public class LevelCompleteDialog extends Dialog {

    // ===========================================================
    // Fields
    // ===========================================================

    private final GameScene gameScene;
    /**
     * Captured once in the constructor, so a later change of the model's play mode is not seen by
     * this dialog.
     */
    private PlayMode currentPlayMode;

    private TaskSprite anotherPlayMode;
    private TaskSprite levelTitleSprite;
    private CustomNumber levelNumber;
    private TaskSprite completeLabelSprite;
    private TaskTiledSprite starsSprite;
    private TaskSprite scoreSprite;
    private TaskSprite rewardsSprite;

    private TaskSprite acornSprite;
    private TaskSprite energyCrystalSprite;

    private Label currencyRewardText;
    private Label energyRewardText;
    private Label scoreText;

    private TaskSprite bestScoreSprite;
    private TaskSprite leafsMedium;
    private TaskSprite leafsSmall;
    private TaskSprite nextBtnSprite;

    private TaskSprite restartBtnSprite;

    /**
     * Built fresh by setLevelInfo, or set to null when the score is not a best score; show()
     * registers it only when it is non-null.
     */
    private IEntityModifier bestScoreBadgeModifier;
    private Label messageLine1Text;

    // ===========================================================
    // Constructors
    // ===========================================================

    public LevelCompleteDialog(final GameScene gameScene, final IResourceManager pResourceManager) {
        super(pResourceManager);
        this.gameScene = gameScene;
        this.currentPlayMode = gameScene.getActivity().getModel().getCurrentPlayMode();

        final Font font24 = (Font) pResourceManager.getResourceValue("PoetsenFont24");
        final Font font32 = (Font) pResourceManager.getResourceValue("PoetsenFont32");

        // button that switches the map to the other play mode
        int targetMapState;
        TextureRegion anotherPlayModeTexture;
        // The button always offers the opposite mode. In ADVANCED it restarts in normal mode with
        // the normal-mode texture; in any other mode it restarts in advanced mode.
        if (currentPlayMode == PlayMode.ADVANCED) {
            targetMapState = MapScene.STATE_RESTART_LEVEL;
            anotherPlayModeTexture = (TextureRegion)pResourceManager.getResourceValue("PopupNormalModeBtn");
        } else {
            targetMapState = MapScene.STATE_RESTART_LEVEL_ADVANCED;
            anotherPlayModeTexture = (TextureRegion)pResourceManager.getResourceValue("PopupAdvancedModeBtn");
        }

        // Deep copy, so this looping sway does not share state with the template in Modifiers or
        // with other users of it.
        final IEntityModifier swayAnimation = Modifiers.swayAnimation.deepCopy();
        anotherPlayMode = new TaskSprite(86, 529, anotherPlayModeTexture) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
                                         final float pTouchAreaLocalY) {
                // Acts only on finger lift and only while visible, so the button does nothing
                // while setLevelInfo hides it for early levels. It returns true in every case, so
                // every touch on it is consumed.
                if (pSceneTouchEvent.isActionUp() && isVisible()) {
                    GeneralSounds.tapSound.play();
                    gameScene.setNextMapSceneState(targetMapState);
                    gameScene.setMapScene();
                }
                return true;
            }
        };
        // Anchors the vertical scaling at the sprite's top edge.
        anotherPlayMode.setScaleCenterY(0);
        // Repeats the sway followed by a 0.5 second pause for as long as the sprite lives.
        anotherPlayMode.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(swayAnimation,
                new DelayModifier(0.5f))));
        backgroundSprite.attachChild(anotherPlayMode);

        levelTitleSprite = new TaskSprite(0, 58, (TextureRegion) pResourceManager.getResourceValue("PopupLabelLevel"),
                2);
        backgroundSprite.attachChild(levelTitleSprite);

        // The starting position is temporary; setLevelInfo moves the number next to the title each
        // time it runs.
        levelNumber = new CustomNumber(3, -10, (TiledTextureRegion) pResourceManager
                .getResourceValue("CustomDigits"), true);
        backgroundSprite.attachChild(levelNumber);

        completeLabelSprite = new TaskSprite(73, 108,
                (TextureRegion) pResourceManager.getResourceValue("PopupLabelComplete"));
        backgroundSprite.attachChild(completeLabelSprite);

        starsSprite = new TaskTiledSprite(146, 182,
                (TiledTextureRegion) pResourceManager.getResourceValue("ThreeStars"), 0, 1);
        backgroundSprite.attachChild(starsSprite);

        scoreSprite = new TaskSprite(99, 305, (TextureRegion) pResourceManager.getResourceValue("PopupLabelScore"),
                1);
        backgroundSprite.attachChild(scoreSprite);
        rewardsSprite = new TaskSprite(57, 343, (TextureRegion) pResourceManager.getResourceValue("PopupLabelRewards"),
                1);
        backgroundSprite.attachChild(rewardsSprite);

        acornSprite = new TaskSprite(222, 344, 34, 31,
                (TextureRegion) pResourceManager.getResourceValue("AcornIcon"), 1);
        backgroundSprite.attachChild(acornSprite);

        energyCrystalSprite = new TaskSprite(286, 337, 28, 40, 
                (TextureRegion) pResourceManager.getResourceValue("WaterDropIcon"), 1);
        backgroundSprite.attachChild(energyCrystalSprite);

        bestScoreSprite = new TaskSprite(10, 19, (TextureRegion) pResourceManager.getResourceValue("PopupBestScore"),
                2);
        backgroundSprite.attachChild(bestScoreSprite);

        // One copy of each animation is shared by the next and restart buttons. Each press resets
        // it before registering it, so the animation plays again from the start.
        final IEntityModifier bounceAnimation = Modifiers.bounceAnimation.deepCopy();
        final IEntityModifier shatterAnimation = Modifiers.shatterAnimation.deepCopy();

        leafsMedium = new TaskSprite(142, 368, (TextureRegion) pResourceManager.getResourceValue("PopupLeafsMedium"));
        backgroundSprite.attachChild(leafsMedium);

        leafsSmall = new TaskSprite(12, 389, (TextureRegion) pResourceManager.getResourceValue("PopupLeafsSmall"));
        backgroundSprite.attachChild(leafsSmall);

        nextBtnSprite = new TaskSprite(181, 424, (TextureRegion) pResourceManager.getResourceValue("PopupBtnNext"),
                1) {
            @Override
            public boolean onAreaTouched(TouchEvent touchEvent, final float touchAreaLocalX,
                                         final float touchAreaLocalY) {
                // Press and release are handled separately. ACTION_DOWN only plays the bounce on
                // the button and the shatter on the medium leaves; ACTION_UP does the navigation.
                // Other actions such as moves are ignored but still consumed.
                if (touchEvent.getAction() == TouchEvent.ACTION_DOWN) {
                    bounceAnimation.reset();
                    registerEntityModifier(bounceAnimation);

                    shatterAnimation.reset();
                    leafsMedium.registerEntityModifier(shatterAnimation);
                } else if (touchEvent.getAction() == TouchEvent.ACTION_UP) {
                    GeneralSounds.tapSound.play();
                    // The next-level state is set before either branch, so it is already stored
                    // whether the map or the rate dialog comes next.
                    gameScene.setNextMapSceneState(MapScene.STATE_NEXT_LEVEL);
                    // If the app is not yet rated and the finished level is in the model's list of
                    // levels that should prompt for rating, this dialog is hidden and the rate
                    // dialog is shown instead of going to the map.
                    if(!Constants.APP_RATED && gameScene.getActivity().getModel().getLevelsToShowRateDialog().contains(gameScene.getLevelData().getLevelNumber())) {
                        LevelCompleteDialog.this.hide();
                        gameScene.showRateDialog();
                    } else {
                        gameScene.setMapScene();
                    }
                }
                return true;
            }
        };
        backgroundSprite.attachChild(nextBtnSprite);

        restartBtnSprite = new TaskSprite(56, 423, (TextureRegion) pResourceManager.getResourceValue("PopupBtnRestart"),
                1) {
            @Override
            public boolean onAreaTouched(TouchEvent touchEvent, final float touchAreaLocalX,
                                         final float touchAreaLocalY) {
                if (touchEvent.getAction() == TouchEvent.ACTION_DOWN) {
                    bounceAnimation.reset();
                    registerEntityModifier(bounceAnimation);

                    shatterAnimation.reset();
                    leafsSmall.registerEntityModifier(shatterAnimation);
                } else if (touchEvent.getAction() == TouchEvent.ACTION_UP) {
                    GeneralSounds.tapSound.play();
                    // Restart keeps the mode captured at construction: NORMAL maps to
                    // STATE_RESTART_LEVEL, and any other mode maps to the advanced restart.
                    gameScene.setNextMapSceneState(currentPlayMode == PlayMode.NORMAL ? MapScene.STATE_RESTART_LEVEL : MapScene.STATE_RESTART_LEVEL_ADVANCED);
                    gameScene.setMapScene();
                }
                return true;
            }
        };
        backgroundSprite.attachChild(restartBtnSprite);

        currencyRewardText = new Label(260, 358.5f, font32, "1400", HorizontalAlign.LEFT, VerticalAlign.CENTER,
                6);
        // Every label in this dialog and in LevelExitDialog uses this same text colour.
        currencyRewardText.setColor(0.3046875f, 0.13671875f, 0.0f);
        // Both reward amounts are drawn at 0.875 scale; the score label keeps full size.
        currencyRewardText.setScale(0.875f);
        backgroundSprite.attachChild(currencyRewardText);

        energyRewardText = new Label(318, 358.5f, font32, "1", HorizontalAlign.LEFT, VerticalAlign.CENTER, 1);
        energyRewardText.setColor(0.3046875f, 0.13671875f, 0.0f);
        energyRewardText.setScale(0.875f);
        backgroundSprite.attachChild(energyRewardText);

        scoreText = new Label(222, 322, font32, "10000000", HorizontalAlign.LEFT, VerticalAlign.CENTER, 10);
        scoreText.setColor(0.3046875f, 0.13671875f, 0.0f);
        backgroundSprite.attachChild(scoreText);

        messageLine1Text = new Label(232, 274, font24, "", HorizontalAlign.CENTER,
                VerticalAlign.CENTER, 60);
        messageLine1Text.setColor(0.3046875f, 0.13671875f, 0.0f);
        backgroundSprite.attachChild(messageLine1Text);


    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    protected void onClose() {
        // Closing without a button sends the player to the map in its location state, not to a
        // level.
        gameScene.setNextMapSceneState(MapScene.STATE_LOCATION);
        gameScene.setMapScene();

    }

    @Override
    public void show() {
        // The base show runs first, then the badge animation is attached. The animation is rebuilt
        // by each setLevelInfo call, which therefore has to come before show.
        super.show();
        if (bestScoreBadgeModifier != null) {
            bestScoreSprite.registerEntityModifier(bestScoreBadgeModifier);
        }
    }

    // ===========================================================
    // Methods
    // ===========================================================

    public void setLevelInfo(final int levelNumber, final int totalLeafs, final int collectedLeafs, final int score,
                             final CurrencyAmount currencyReward, final int energyReward, final String congratulationString, boolean isBestScore) {
        // The dialog is reused, and the advanced-mode branch at the end hides these five items, so
        // they are made visible again here before this call's rules apply.
        starsSprite.setVisible(true);
        scoreSprite.setVisible(true);
        scoreText.setVisible(true);
        energyCrystalSprite.setVisible(true);
        energyRewardText.setVisible(true);

        // The number of collected leaves picks the tile of the star strip.
        starsSprite.setCurrentTileIndex(collectedLeafs);
        scoreText.setText(String.valueOf(score));

        this.levelNumber.setNumber(levelNumber);
        // Centres the title plus the number as one group. For example, if applyH(5) returns 5, the
        // background is 400 wide, the title 150 and the number 50: the group is 205 wide, the
        // title goes to 5 + (400 - 205) / 2 = 102.5, and the number goes to 150 + 102.5 + 5 =
        // 257.5.
        final float LevelNumberSpacing = StagePosition.applyH(5);
        final float levelGroup = levelTitleSprite.getWidth() + this.levelNumber.getWidth() + LevelNumberSpacing;
        final float levelGroupPositionX = StagePosition.applyH(5) + (backgroundSprite.getWidth() - levelGroup) / 2;

        levelTitleSprite.setPosition(levelGroupPositionX, levelTitleSprite.getY());
        // The number is placed one vertical unit, passed through applyV, above the title's top.
        this.levelNumber.setPosition(levelTitleSprite.getWidth() + levelGroupPositionX + LevelNumberSpacing,
                levelTitleSprite.getY() - StagePosition.applyV(1));

        // The acorn and its amount appear only for a non-zero currency reward.
        if (currencyReward.getValue() != 0) {
            currencyRewardText.setVisible(true);
            acornSprite.setVisible(true);
            currencyRewardText.setText(String.valueOf(currencyReward.getValue()));
        } else {
            currencyRewardText.setVisible(false);
            acornSprite.setVisible(false);
        }

        // There are three cases. With both rewards, energy uses its own label and the crystal's
        // starting spot. With energy alone, the amount goes into the currency label and the
        // crystal moves to the acorn's x. For example, currency 0 and energy 2 show "2" next to
        // the crystal in the acorn slot, with the acorn hidden.
        if (energyReward != 0) {
            energyCrystalSprite.setVisible(true);
            if (currencyReward.getValue() != 0) {
                energyRewardText.setVisible(true);
                energyRewardText.setText(String.valueOf(energyReward));
                // Restores the crystal's position in case an earlier energy-only call moved it to
                // the acorn slot.
                energyCrystalSprite.setInitialPosition();
            } else {
                // only energy is rewarded: show it in the currency slot
                currencyRewardText.setVisible(true);
                energyRewardText.setVisible(false);
                currencyRewardText.setText(String.valueOf(energyReward));
                energyCrystalSprite.setPosition(acornSprite.getX(), energyCrystalSprite.getY());
            }
        } else {
            energyCrystalSprite.setVisible(false);
            energyRewardText.setVisible(false);
        }
        
        // The "Rewards" heading is hidden only when both rewards are zero.
        if (currencyReward.getValue() == 0 && energyReward == 0) {
            rewardsSprite.setVisible(false);
        } else {
            rewardsSprite.setVisible(true);
        }

        messageLine1Text.setText(congratulationString);

        // Alpha 0 keeps the badge invisible until its animation fades it in. The animation waits
        // 0.5 s, then fades in over 0.3 s while growing from 0 to 1.4 with a back-out ease, then
        // settles to 1.0 over 0.15 s.
        bestScoreSprite.setAlpha(0.0f);
        if (isBestScore) {
            bestScoreBadgeModifier = new SequenceEntityModifier(new DelayModifier(0.5f),
                    new ParallelEntityModifier(new AlphaModifier(0.3f, 0.0f, 1.0f), new ScaleModifier(0.3f, 0.0f,
                            1.4f, EaseBackOut.getInstance())),
                    new ScaleModifier(0.15f, 1.4f, 1.0f, EaseExponentialIn.getInstance()));
        } else {
            bestScoreBadgeModifier = null;
        }
        bestScoreSprite.setVisible(isBestScore);

        // The mode-switch button appears only from Constants.FIRST_ADVANCED_LEVEL upward.
        if(levelNumber < Constants.FIRST_ADVANCED_LEVEL) {
            anotherPlayMode.setVisible(false);
        } else {
            anotherPlayMode.setVisible(true);
        }

        // Runs last, so it overrides the reward choices above. In advanced mode the stars, score
        // and energy slot are hidden even for a non-zero energy reward. In the energy-only case,
        // however, the amount still shows through the currency label, which is not hidden here.
        if(currentPlayMode == PlayMode.ADVANCED) {
            starsSprite.setVisible(false);
            scoreSprite.setVisible(false);
            scoreText.setVisible(false);
            energyCrystalSprite.setVisible(false);
            energyRewardText.setVisible(false);
        }

    }

}
