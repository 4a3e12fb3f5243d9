/*
 * Runs the pre-level popup on the map: it shows the level's type icon, number, stars and goal
 * message, offers up to four pre-game booster slots, and lets the player switch between normal and
 * advanced play through tabs under the dialog. setLevelData fills the widgets from a LevelData,
 * and show then picks the message text. Releasing the play button either opens the energy refill
 * dialog or copies the selected boosters into the model and starts a chained animation. That chain
 * ends in onAnimationsFinish, which asks the map scene to start the game in the selected mode.
 * Booster slots take coins from the model when selected and give them back when deselected or when
 * the dialog closes.
 */
package com.velnenix.berrykingnew.objects.dialogs.levelStartDialog;

import android.graphics.PointF;

import com.velnenix.berrykingnew.engine.CustomNumber;
import com.velnenix.berrykingnew.engine.Label;
import com.velnenix.berrykingnew.model.Booster;
import com.velnenix.berrykingnew.model.ExtraModeData;
import com.velnenix.berrykingnew.model.ExtraModeDoubleData;
import com.velnenix.berrykingnew.model.LevelData;
import com.velnenix.berrykingnew.model.Model;
import com.velnenix.berrykingnew.model.PlayMode;
import com.velnenix.berrykingnew.model.game.ItemsMap;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.objects.TaskTiledSprite;
import com.velnenix.berrykingnew.objects.dialogs.Dialog;
import com.velnenix.berrykingnew.objects.dialogs.LevelStartDialogMessages;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.scenes.MapScene;
import com.velnenix.berrykingnew.utils.EntityModifierListenerAdapter;
import com.velnenix.berrykingnew.utils.Modifiers;
import com.velnenix.berrykingnew.vo.Constants;

import java.util.Arrays;
import java.util.HashMap;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.CubicBezierMoveModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.VerticalAlign;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseElasticOut;
import org.anddev.andengine.util.modifier.ease.EaseQuadOut;

import static com.velnenix.berrykingnew.utils.StagePosition.applyH;
import static com.velnenix.berrykingnew.utils.StagePosition.applyV;

public class LevelStartDialog extends Dialog {

    /**
     * Number of booster slots filled by setLevelData, used as the index of the next free slot;
     * only reset sets it back to zero, so reset has to run between levels or the slots keep
     * filling from where they stopped.
     */
    private int boostersCount;

    private LevelData currentLevelData;

    /**
     * Goal sentence built by setLevelData from the level type; show falls back to it when no
     * starting message exists.
     */
    private String levelGoalText;

    private TaskSprite levelTypePanel;
    private TaskSprite levelTypeSprite;
    private TaskSprite clockSprite;
    private TaskSprite leafsSprite;
    private TaskSprite berrySprite;
    private TaskSprite berriesSprite;
    private TaskSprite playBtnSprite;
    private TaskSprite levelTitleSprite;
    private CustomNumber levelNumber;
    private TaskSprite energyCrystalSprite;

    /**
     * The crystal's flight and the combined modifier are built once in the constructor and reset
     * before every run, so the same objects replay each time Play is pressed.
     */
    private CubicBezierMoveModifier energyCrystalPathModifier;
    private ParallelEntityModifier parallelEntityModifier;

    private MapScene mapScene;
    private Model model;

    private Entity normalModeContainer;
    private TaskTiledSprite starsSprite;
    private Label messageText;

    private Entity advancedModeContainer;
    private AdvancedModeView advancedModeView;

    private BoosterView[] boosters;

    private Rectangle modeTabsTouchArea;
    private Entity modeTabsContainer;
    private TaskSprite advancedModeTab;
    private TaskSprite normalModeTab;

    /**
     * Level numbers that always show the goal sentence even when a starting message exists; show
     * searches it with Arrays.binarySearch, which needs the array kept sorted.
     */
    private final int[] newTypeOfLevel = {31};

    private TextureRegion ice;
    private TextureRegion ground;
    private TextureRegion score;

    /**
     * Mode handed to the map scene when the start animation finishes; only setPlayMode changes it.
     */
    private PlayMode selectedPlayMode = PlayMode.NORMAL;

    /**
     * currentText is the message the label returns to when a booster is deselected; startingText
     * holds the per-level message from LevelStartDialogMessages, and show checks it for null.
     */
    private String currentText;
    private String startingText;
    private final Font poetsen32Font;

    /**
     * Builds the whole widget tree once; most widgets hang off backgroundSprite, the energy
     * crystal hangs off the dialog itself, and the mode tabs hang off dialogContainer so they can
     * sit behind the background.
     */
    public LevelStartDialog(MapScene mapScene, IResourceManager resourceManager) {
        super(resourceManager);
        super.enableCloseBtn(true);
        this.mapScene = mapScene;
        model = mapScene.getActivity().getModel();

        final Font font = (Font) resourceManager.getResourceValue("PoetsenFont24");
        poetsen32Font = (Font) resourceManager.getResourceValue("PoetsenFont32");

        ice = (TextureRegion) resourceManager.getResourceValue("IceLevelIcon");
        ground = (TextureRegion) resourceManager.getResourceValue("DirtLevelIcon");
        score = (TextureRegion) resourceManager.getResourceValue("ScoreLevelIcon");

        levelTypePanel = new TaskSprite(46, 57, (TextureRegion) resourceManager.getResourceValue("PopupLevelTypePanel"), 1);
        backgroundSprite.attachChild(levelTypePanel);

        levelTypeSprite = new TaskSprite(48, 58, 56, 53, score, 1);
        backgroundSprite.attachChild(levelTypeSprite);

        clockSprite = new TaskSprite(48, 87, 20, 27, (TextureRegion) resourceManager.getResourceValue("ClockIcon"));
        clockSprite.setVisible(false);
        backgroundSprite.attachChild(clockSprite);

        leafsSprite = new TaskSprite(51, 89, (TextureRegion) resourceManager.getResourceValue("PopupLeafsBig"));
        // Leaves and both berry icons start at scale zero and only appear through the grow
        // animation; the berries are children of the leaves, so they also follow the leaves'
        // scale.
        leafsSprite.setScale(0);
        backgroundSprite.attachChild(leafsSprite);

        berrySprite = new TaskSprite(293, 69, (TextureRegion) resourceManager.getResourceValue("BerryIcon"));
        berrySprite.setScale(0);
        leafsSprite.attachChild(berrySprite);

        berriesSprite = new TaskSprite(19, 125, (TextureRegion) resourceManager.getResourceValue("BerriesIcon"));
        berriesSprite.setScale(0);
        leafsSprite.attachChild(berriesSprite);

        // The single shared bounce modifier is reset before every registration so each press
        // replays it from the start.
        final IEntityModifier bounceAnimation = Modifiers.bounceAnimation;
        playBtnSprite = new TaskSprite(94, 142, (TextureRegion) resourceManager.getResourceValue("PopupBtnPlay"), 1 ) {
            @Override
            public boolean onAreaTouched(final TouchEvent touchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                // A press only bounces the button; the play action itself waits for the release.
                if (touchEvent.getAction() == TouchEvent.ACTION_DOWN) {
                    bounceAnimation.reset();
                    registerEntityModifier(bounceAnimation);
                }else if(touchEvent.getAction() == TouchEvent.ACTION_UP){
                    tapSound.play();
                    // Coins for selected boosters were already taken when they were selected, so
                    // here they are only recorded as bought; with no energy left the boosters stay
                    // selected and the refill dialog opens instead.
                    if (model.getEnergyAmount() > 0) {
                        for (BoosterView boosterView : boosters) {
                            if (boosterView.isSelected()) {
                                model.getBoughtBoosters().add(boosterView.getBooster());
                            }
                        }
                        animateEnergyCrystal();
                    }else {
                        mapScene.showEnergyRefillDialog();
                    }
                }

                return true;
            }
        };
        backgroundSprite.attachChild(playBtnSprite);

        levelTitleSprite = new TaskSprite(130, 57, (TextureRegion) resourceManager.getResourceValue("PopupLabelLevel"), 2);
        backgroundSprite.attachChild(levelTitleSprite);
        levelNumber = new CustomNumber(3, -8, (TiledTextureRegion) resourceManager.getResourceValue("CustomDigits"), true);
        levelNumber.setPosition(applyH(244), applyV(57));
        backgroundSprite.attachChild(levelNumber);

        energyCrystalSprite = new TaskSprite(0, 0, (TextureRegion) resourceManager.getResourceValue("WaterDropIcon"), 3);
        // Subtracting the dialog's own position turns the stage coordinates into coordinates local
        // to the dialog, because the crystal is a direct child of it.
        energyCrystalSprite.setPosition(applyH(307) - getX(), applyV(20) - getY());
        energyCrystalSprite.setVisible(false);
        attachChild(energyCrystalSprite);

        // Berry pop-in: scale from 0 to 1 over 0.75 s with an elastic overshoot.
        final IEntityModifier berryGrowAnimation = new ScaleModifier(0.75f, 0.f, 1.f, EaseElasticOut.getInstance());
        // The listener fires when the whole sequence ends, 0.75 s of scaling plus a 0.65 s pause,
        // so the game scene starts 1.4 s after the berries begin to grow.
        final IEntityModifier berriesGrowAnimation = new SequenceEntityModifier(new EntityModifierListenerAdapter(){
            @Override
            public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
                onAnimationsFinish();
            }
        }, new ScaleModifier(0.75f, 0.f, 1.f, EaseElasticOut.getInstance()), new DelayModifier(0.65f));

        // The leaves scale for 1.25 s, and in parallel a 0.55 s delay starts both berry animations
        // while the leaves are still growing. Full timeline from the Play release: crystal done at
        // 0.75 s, berries start at 1.3 s, and the game scene is requested at 2.7 s.
        final IEntityModifier leafsGrowAnimation = new ParallelEntityModifier(
                new ScaleModifier(1.25f, 0.f, 1.f, EaseElasticOut.getInstance()),
                new DelayModifier(0.55f, new EntityModifierListenerAdapter(){
                    @Override
                    public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
                        berryGrowAnimation.reset();
                        berriesGrowAnimation.reset();
                        berrySprite.registerEntityModifier(berryGrowAnimation);
                        berriesSprite.registerEntityModifier(berriesGrowAnimation);
                    }
                }));

        // The Bézier start and control points are shifted into dialog-local space the same way as
        // the crystal's position; the crystal lands at the fourth point after 0.75 s with a
        // quadratic ease-out.
        energyCrystalPathModifier = new CubicBezierMoveModifier(0.75f, applyH(256) - getX(), applyV(5) - getY(),
                applyH(430) - getX(), applyV(180) - getY(), applyH(320) - getX(), applyV(220) - getY(),
                applyH(275), applyV(166), EaseQuadOut.getInstance());
        // Pulse from 1 to 1.3 and back over 0.35 + 0.4 = 0.75 s, the same length as the flight, so
        // both end together.
        final SequenceEntityModifier scaleModifier = new SequenceEntityModifier(
                new ScaleModifier(0.35f, 1.f, 1.3f),
                new ScaleModifier(0.4f, 1.3f, 1.f));
        // The parallel modifier finishes when both the flight and the pulse are done, and only
        // then starts the leaves.
        parallelEntityModifier = new ParallelEntityModifier(
                new EntityModifierListenerAdapter(){
                    @Override
                    public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
                        leafsGrowAnimation.reset();
                        leafsSprite.registerEntityModifier(leafsGrowAnimation);
                    }
                },
                energyCrystalPathModifier, scaleModifier);

        normalModeContainer = new Entity(0, 0);
        backgroundSprite.attachChild(normalModeContainer);

        starsSprite = new TaskTiledSprite(146, 258, (TiledTextureRegion) resourceManager.getResourceValue("ThreeStars"), 0, 1);
        normalModeContainer.attachChild(starsSprite);

        // The goal or booster description appears here; it is hidden along with the stars when
        // advanced mode is selected.
        messageText = new Label(233, 370, font, "", HorizontalAlign.CENTER, VerticalAlign.CENTER, 60);
        messageText.setColor(0.30468750f, 0.13671875f, 0.00000000f);
        normalModeContainer.attachChild(messageText);

        advancedModeContainer = new Entity(0, 0);
        backgroundSprite.attachChild(advancedModeContainer);
        advancedModeContainer.setVisible(false);

        // The advanced view centres its row of item icons on this point; see setData.
        advancedModeView = new AdvancedModeView(230, 305);
        advancedModeContainer.attachChild(advancedModeView);

        final Label collectLabel = new Label(227, 275, poetsen32Font, "Collect", HorizontalAlign.CENTER, VerticalAlign.CENTER, 7);
        collectLabel.setColor(0.30468750f, 0.13671875f, 0.00000000f);
        collectLabel.setScale(0.9375f);
        advancedModeContainer.attachChild(collectLabel);


        // Four slots spaced 91 units apart, at x = 48, 139, 230 and 321 before applyH;
        // setLevelData fills them from the left.
        final int boostersNumber = 4;
        boosters = new BoosterView[boostersNumber];
        for (int i = 0; i < boostersNumber; i++) {
            boosters[i] = new BoosterView(0, resourceManager, font);
            boosters[i].setPosition(applyH(i * 91 + 48), applyV(425));
            boosters[i].setScale(0.95f);
            backgroundSprite.attachChild(boosters[i]);
        }

        // Transparent rectangle over the tab strip that catches touches for the tabs; it only
        // reacts while the tabs are visible. Because the tab sprites use scene coordinates, the
        // event's scene x and y are tested against each tab.
        modeTabsTouchArea = new Rectangle(applyH(41), applyV(543), applyH(380), applyV(104)){
            @Override
            public boolean onAreaTouched(final TouchEvent touchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (touchEvent.isActionDown() && modeTabsContainer.isVisible()) {
                    if (advancedModeTab.contains(touchEvent.getX(), touchEvent.getY())){
                        setPlayMode(PlayMode.ADVANCED);
                    }else if (normalModeTab.contains(touchEvent.getX(), touchEvent.getY())) {
                        setPlayMode(PlayMode.NORMAL);
                    }
                }
                return true;
            }
        };
        // Alpha 0 keeps the area invisible while it still receives touches.
        modeTabsTouchArea.setAlpha(0);
        backgroundSprite.attachChild(modeTabsTouchArea);

        modeTabsContainer = new Entity(applyH(41), applyV(543));
        // One below the background's z-index so the tabs draw behind the dialog panel once
        // dialogContainer is sorted at the end of the constructor.
        modeTabsContainer.setZIndex(backgroundSprite.getZIndex() - 1);

        advancedModeTab = new TaskSprite(180, -6, (TextureRegion) resourceManager.getResourceValue("PlayModeAdvancedTab"), 0);
        normalModeTab = new TaskSprite(8, -6, (TextureRegion) resourceManager.getResourceValue("PlayModeNormalTab"), 1);
        final TaskSprite shadow = new TaskSprite(-14, -7, (TextureRegion) resourceManager.getResourceValue("PlayModeTabsShadow"), 2);
        modeTabsContainer.attachChild(advancedModeTab);
        modeTabsContainer.attachChild(normalModeTab);
        modeTabsContainer.attachChild(shadow);

        dialogContainer.attachChild(modeTabsContainer);

        dialogContainer.sortChildren();
    }

    /**
     * Switches which content container is visible and restyles the tabs. The chosen tab returns to
     * its initial spot at full colour with z-index 1, while the other is moved up by applyV(10),
     * dimmed to 70 % grey and given z-index 0. The sortChildren call at the end makes the chosen
     * tab draw on top.
     */
    public void setPlayMode(PlayMode playMode) {
        selectedPlayMode = playMode;
        TaskSprite selected;
        TaskSprite secondary;
        if (playMode == PlayMode.NORMAL) {
            selected = normalModeTab;
            secondary = advancedModeTab;
            normalModeContainer.setVisible(true);
            advancedModeContainer.setVisible(false);
        }else {
            selected = advancedModeTab;
            secondary = normalModeTab;
            normalModeContainer.setVisible(false);
            advancedModeContainer.setVisible(true);
        }
        selected.setInitialPosition();
        selected.setColor(1f, 1f, 1f);
        selected.setZIndex(1);

        secondary.setPosition(secondary.getInitialX(), secondary.getInitialY() - applyV(10));
        secondary.setColor(0.7f, 0.7f, 0.7f);
        secondary.setZIndex(0);
        modeTabsContainer.sortChildren();
    }

    /**
     * Widens the dialog's hit test to include the tab strip, which lies outside the background, so
     * taps on the tabs count as inside the dialog.
     */
    @Override
    public boolean contains(float x, float y) {
        return super.contains(x, y) || modeTabsTouchArea.contains(x, y);
    }

    /**
     * Calling onSelect on each selected slot deselects it, gives its price back and restores the
     * message before the base close runs. Free slots refund zero.
     */
    @Override
    protected void onClose() {
        for (BoosterView booster : boosters) {
            if (booster.isSelected()) {
                booster.onSelect();
            }
        }
        super.onClose();
    }

    private void onAnimationsFinish() {
        mapScene.setGameScene(selectedPlayMode);
    }

    /**
     * Touch is turned off first so the button cannot be pressed again while the 2.7 s chain plays;
     * resetting the shared modifier lets it run again after an earlier play.
     */
    public void animateEnergyCrystal() {
        setIsTouchable(false);
        energyCrystalSprite.setVisible(true);
        parallelEntityModifier.reset();
        energyCrystalSprite.registerEntityModifier(parallelEntityModifier);
    }

    /**
     * Puts the crystal and the leaf and berry icons back in their pre-animation state and locks
     * every booster slot. Clearing boostersCount makes the next setLevelData fill from slot 0.
     */
    @Override
    public void reset() {
        energyCrystalSprite.setPosition(applyH(303) - getX(), applyV(5) - getY());
        energyCrystalSprite.setVisible(false);
        leafsSprite.setScale(0);
        berrySprite.setScale(0);
        berriesSprite.setScale(0);
        for (BoosterView booster : boosters) {
            booster.setLocked(true);
        }
        boostersCount = 0;
    }

    @Override
    public void show() {
        // A per-level starting message wins over the goal sentence, except for levels listed in
        // newTypeOfLevel; currentText keeps the result so deselecting a booster can return to it.
        if (startingText != null) {
            currentText = startingText;
        }else {
            currentText = levelGoalText;
        }
        if (Arrays.binarySearch(newTypeOfLevel, currentLevelData.getLevelNumber()) >= 0) {
            currentText = levelGoalText;
        }
        setMessageText(currentText);
        super.show();
    }

    private void setMessageText(String text) {
        messageText.setText(text);
    }

    /**
     * Level types 0 to 5 come in pairs: 0–1 score, 2–3 glass (ice icon), 4–5 digging (dirt icon),
     * and odd types are timed, which shows the clock. For example, type 3 gives the ice icon, a
     * visible clock and the "before time's up" glass text.
     */
    public void setLevelData(LevelData levelData) {
        this.currentLevelData = levelData;
        int type = levelData.getLevelType();
        int number = levelData.getLevelNumber();
        int stars = levelData.getNumStars();

        switch (type) {
            case 0:
            case 1:
                levelTypeSprite.setTextureRegion(score);
                break;
            case 2:
            case 3:
                levelTypeSprite.setTextureRegion(ice);
                break;
            case 4:
            case 5:
                levelTypeSprite.setTextureRegion(ground);
                break;
        }
        clockSprite.setVisible(type == 1
                            || type == 3
                            || type == 5);
        starsSprite.setCurrentTileIndex(stars);

        levelNumber.setNumber(number);
        // Centres "Level" plus its number on the background. With a background 400 wide, a title
        // 100 wide, a number 40 wide and an offset of 3 (before applyH), the full size is 143, and
        // the title starts at 10 + (400 − 143) / 2 = 138.5, with the number at 241.5, one unit
        // higher.
        float digitalOffset = applyH(3);
        float fullSize = levelTitleSprite.getWidth() + levelNumber.getWidth() + digitalOffset;
        float titleOffset = applyH(10) + (backgroundSprite.getWidth() - fullSize) / 2;
        levelTitleSprite.setPosition(titleOffset, levelTitleSprite.getY());
        levelNumber.setPosition(levelTitleSprite.getWidth() + titleOffset + digitalOffset, levelTitleSprite.getY() - applyV(1));

        // Only boosters available before the game take a slot, in the order the level lists them;
        // slots that are not filled stay locked from reset.
        for (int i = 0; i < levelData.getBoosters().length; i++) {
            if (levelData.getBoosters()[i].isAvailablePreGame()) {
                boosters[boostersCount].setBooster(levelData.getBoosters()[i]);
                boostersCount++;
            }
        }

        // Score and digging levels put the goal number into the text, and move-limited glass uses
        // the limiting number instead. Timed glass has no number, and unknown types get an empty
        // string.
        switch (type) {
            case 0:
                levelGoalText = String.format("Earn %d points before\nyou're out of moves!", currentLevelData.getGoalNumber());
                break;
            case 1:
                levelGoalText = String.format("Earn %d points before\ntime's up!", currentLevelData.getGoalNumber());
                break;
            case 2:
                levelGoalText = String.format("Break all the glass\nin %d moves!", currentLevelData.getLimitingNumber());
                break;
            case 3:
                levelGoalText = String.format("Break all the glass\nbefore time's up!");
                break;
            case 4:
                levelGoalText = String.format("Dig %d meters down before\nyou're out of moves!", currentLevelData.getGoalNumber());
                break;
            case 5:
                levelGoalText = String.format("Dig %d meters down before\ntime's up!", currentLevelData.getGoalNumber());
                break;
            default:
                levelGoalText = "";
        }
        // Looked up by level number; show treats a null result as having no starting message.
        startingText = LevelStartDialogMessages.map.get(levelData.getLevelNumber());

        advancedModeView.setData(levelData.getExtraModeData(), levelData.getExtraModeDoubleData());

        // Below Constants.FIRST_ADVANCED_LEVEL the tabs are hidden and their touch area ignores
        // taps. selectedPlayMode is not touched here, so it keeps the last value set by
        // setPlayMode.
        if (levelData.getLevelNumber() < Constants.FIRST_ADVANCED_LEVEL) {
            modeTabsContainer.setVisible(false);
        }else {
            modeTabsContainer.setVisible(true);
        }
    }

    /**
     * One booster slot: it stays locked until setBooster gives it a booster, then toggles between
     * selected and unselected on touch and moves its price in and out of the player's coins.
     */
    private class BoosterView extends Entity implements Scene.ITouchArea {

        /**
         * Fixed by the constructor argument; every slot in this dialog is built with 0.
         */
        private final int itemIndex;
        private Booster booster;
        private String boosterDescriptionText;

        /**
         * Currency and price come from the booster's pre-game price; only price affects selection
         * and coin changes.
         */
        private int currencyType;
        private int price;

        private boolean isSelected;
        private boolean isLocked;

        private TextureRegion tnt;
        private TextureRegion blasting_jewel;
        private TextureRegion shuffle;
        private TextureRegion bomb;
        private TextureRegion diamond;
        private TextureRegion break_glass;
        private TextureRegion dirt_blaster;
        private TextureRegion butterfly_net;

        private TaskSprite background;
        private TaskSprite backgroundSelected;
        private TaskSprite boosterIcon;
        private TaskSprite priceBar;
        private ChangeableText priceTextShadow;
        private ChangeableText priceText;
        private TaskSprite lockedIcon;

        private Sound boosterSelectSound;

        protected BoosterView(int itemIndex, IResourceManager resourceManager, Font font){
            this.itemIndex = itemIndex;

            tnt = (TextureRegion) resourceManager.getResourceValue("BoosterIconDetonator");
            blasting_jewel = (TextureRegion) resourceManager.getResourceValue("BoosterIconJewel");
            shuffle = (TextureRegion) resourceManager.getResourceValue("BoosterIconShuffle");
            bomb = (TextureRegion) resourceManager.getResourceValue("BoosterIconBomb");
            diamond = (TextureRegion) resourceManager.getResourceValue("BoosterIconDiamond");
            break_glass = (TextureRegion) resourceManager.getResourceValue("BoosterIconBrokenGlass");
            dirt_blaster = (TextureRegion) resourceManager.getResourceValue("BoosterIconDirtBlaster");
            butterfly_net = (TextureRegion) resourceManager.getResourceValue("BoosterIconButterflyNet");

            background = new TaskSprite(0, 0, (TextureRegion) resourceManager.getResourceValue("PopupBoostBack"), 1);
            attachChild(background);

            backgroundSelected = new TaskSprite(0, 0, (TextureRegion) resourceManager.getResourceValue("PopupBoostBackSelected"), 1);
            backgroundSelected.setVisible(false);
            attachChild(backgroundSelected);

            boosterIcon = new TaskSprite(17, 19, tnt, 4);
            attachChild(boosterIcon);

            priceBar = new TaskSprite(10, 65, (TextureRegion) resourceManager.getResourceValue("BoosterPriceBar"), 6);
            attachChild(priceBar);

            // The shadow copy sits one unit below the main price text and is attached first, so it
            // draws behind it.
            priceTextShadow = new Label(55, 80, font, "100", HorizontalAlign.CENTER, VerticalAlign.CENTER, 5);
            priceTextShadow.setColor(1.0f, 0.89843750f, 0.50781250f);
            priceTextShadow.setScale(0.8333333333333333f);
            attachChild(priceTextShadow);

            priceText = new Label(55, 79, font, "100", HorizontalAlign.CENTER, VerticalAlign.CENTER, 5);
            priceText.setColor(0.30468750f, 0.140625f, 0.00000000f);
            priceText.setScale(0.8333333333333333f);
            attachChild(priceText);

            lockedIcon = new TaskSprite(4, 12, (TextureRegion) resourceManager.getResourceValue("PopupBoosterLocked"), 6);
            attachChild(lockedIcon);

            boosterSelectSound = (Sound) resourceManager.getResourceValue("SoundItemBuy");

            // New slots start locked, which shows the lock icon and hides the booster icon and
            // price bar.
            setLocked(true);
        }

        /**
         * Only the slot's background counts as touchable.
         */
        @Override
        public boolean contains(float x, float y) {
            return background.contains(x, y);
        }

        /**
         * Acts on a press only. Locked slots and free slots (price 0) ignore touches, so a free
         * booster cannot be deselected by tapping. Returning false does not claim the event.
         */
        @Override
        public boolean onAreaTouched(final TouchEvent touchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
            if (touchEvent.getAction() == TouchEvent.ACTION_DOWN) {
                if (!isLocked && price != 0) {
                    onSelect();
                }
            }
            return false;
        }

        /**
         * Toggles the selection with the coin balance. Deselecting restores currentText and adds
         * the price back. Selecting shows the description and, with enough coins, subtracts the
         * price. For example, 500 coins and a price of 300 leave 200, and deselecting returns 500.
         * With too few coins the dialog for missing acorns opens, the slot stays unselected and
         * the description stays on screen.
         */
        public void onSelect() {
            if (isSelected) {
                setMessageText(currentText);
                isSelected = false;
                backgroundSelected.setVisible(false);
                model.setCoinsAmount(model.getCoinsAmount() + price);
            }else {
                setMessageText(boosterDescriptionText);
                if (price > model.getCoinsAmount()) {
                    mapScene.showNotEnoughAcornsDialog();
                }else {
                    boosterSelectSound.play();
                    isSelected = true;
                    backgroundSelected.setVisible(true);
                    model.setCoinsAmount(model.getCoinsAmount() - price);
                }
            }
        }

        /**
         * Loads a booster into the slot and unlocks it. The type picks the icon and description; a
         * type with no case here keeps the icon and text from the slot's last booster.
         */
        public void setBooster(Booster booster) {
            this.booster = booster;

            currencyType = booster.getPreGamePrice().getCurrencyType();
            price = booster.getPreGamePrice().getValue();

            isSelected = false;
            backgroundSelected.setVisible(false);
            switch (booster.getType()) {
                case 1:
                    boosterIcon.setTextureRegion(tnt);
                    boosterDescriptionText = "Activate all your jam\njars at once!";
                    break;
                case 2:
                    boosterIcon.setTextureRegion(blasting_jewel);
                    boosterDescriptionText = "Changes a berry you tap\ninto a blasting jam!";
                    break;
                case 3:
                    boosterIcon.setTextureRegion(break_glass);
                    boosterDescriptionText = "Break a layer of ice\ninstantly!";
                    break;
                case 4:
                    boosterIcon.setTextureRegion(bomb);
                    boosterDescriptionText = "Destroy everything in a\nlarge area!";
                    break;
                case 5:
                    boosterIcon.setTextureRegion(shuffle);
                    boosterDescriptionText = "Reshuffle all the berries to\nfind new matches!";
                    break;
                case 6:
                    boosterIcon.setTextureRegion(diamond);
                    boosterDescriptionText = "Start the game with a\nMagic Jam!";
                    break;
                case 8:
                    boosterIcon.setTextureRegion(dirt_blaster);
                    boosterDescriptionText = "Instantly dig through\na meter of mining rocks!";
                    break;
                case 9:
                    boosterIcon.setTextureRegion(butterfly_net);
                    boosterDescriptionText = "Removes a butterfly\nfrom a berry";
                    break;
            }

            // Prices of 1000 or more are shown in whole thousands by integer division, so 2500
            // reads "2K" and 999 reads "999". A price of zero or less reads "FREE" and starts
            // selected, so it is bought on Play without touching coins.
            String priceString = "FREE";
            if (price > 0) {
                if (price >= 1000) {
                    priceString =  String.valueOf(price / 1000) + "K";
                }else {
                    priceString = String.valueOf(price);
                }
            }else {//if free
                isSelected = true;
                backgroundSelected.setVisible(true);
            }
            priceText.setText(priceString);
            priceTextShadow.setText(priceString);
            setLocked(false);
        }

        /**
         * Lock state drives the icons only: the lock icon shows when locked, and the booster icon
         * and price bar show when unlocked.
         */
        public void setLocked(boolean locked) {
            isLocked = locked;
            lockedIcon.setVisible(locked);
            boosterIcon.setVisible(!locked);
            priceBar.setVisible(!locked);
        }

        public boolean isSelected(){
            return isSelected;
        }

        public Booster getBooster() {
            return booster;
        }
    }

    /**
     * Row of item icons the advanced mode asks the player to collect. Views are created on first
     * use, cached by item ID or by a pair key, and reused for later levels by hiding and showing
     * them.
     */
    public class AdvancedModeView extends Entity {

        private ItemsMap itemsMap;
        private ColorMap colorMap;
        private HashMap<Integer, ItemView> itemsViewMap;
        private PointF position;

        AdvancedModeView(float posX, float posY) {
            // Stored as the centre point of the row; setData shifts the view left by half the row
            // width around it.
            position = new PointF(applyH(posX), applyV(posY));
            itemsViewMap = new HashMap<Integer, ItemView>();
            itemsMap = new ItemsMap();
            colorMap = new ColorMap();
            ItemView.init(itemsMap, colorMap, LevelStartDialog.this.resourceManager);
        }

        /**
         * Every cached view is hidden first. Single items are then laid out left to right, 63
         * units apart, followed by pairs, and each view gets its amount and the level's completion
         * mark. counter tracks the slot index across both lists.
         */
        void setData(ExtraModeData[] data, ExtraModeDoubleData[] doubleData) {
            int counter = 0;
            boolean showCompleteMark = currentLevelData.isAdvancedModeComplete();
            for (ItemView itemView : itemsViewMap.values()) {
                itemView.setVisible(false);
            }
            if (data != null) {
                for (ExtraModeData itemData : data) {
                    int itemID = itemData.getID();
                    ItemView view = itemsViewMap.get(itemID);
                    if (view == null) {
                        view = new ItemView(itemID);
                        itemsViewMap.put(itemID, view);
                        attachChild(view);
                    }
                    view.setPosition(counter * applyH(63), 0);
                    view.setNumber(itemData.getAmount());
                    view.setVisible(true);
                    view.showCompleteMark(showCompleteMark);
                    counter++;
                }
            }
            if (doubleData != null) {
                for (ExtraModeDoubleData itemDoubleData : doubleData) {
                    int itemID1 = itemDoubleData.getID1(),
                        itemID2 = itemDoubleData.getID2();
                    // key does not depend on the order of the two ids
                    int temp;
                    // The smaller ID goes first and is multiplied by 100, so IDs 3 and 12 give key
                    // 312 in either order.
                    if (itemID1 < itemID2) {
                        temp = itemID1 * 100 + itemID2;
                    }else {
                        temp = itemID2 * 100 + itemID1;
                    }
                    DoubleItemVIew view = (DoubleItemVIew) itemsViewMap.get(temp);
                    if (view == null) {
                        view = new DoubleItemVIew(itemID1, itemID2);
                        itemsViewMap.put(temp, view);
                        attachChild(view);
                    }
                    view.setPosition(counter * applyH(63), 0);
                    view.setNumber(itemDoubleData.getAmount());
                    view.setVisible(true);
                    view.showCompleteMark(showCompleteMark);
                    counter++;
                }
            }
            // Width of the visible row, where the last icon's 4-unit gap is left out. With 3 icons
            // it is 3 × 63 − 4 = 185 before applyH, so the row starts 92.5 left of the stored
            // centre.
            float width = counter * applyH(63) - applyH(4);
            setPosition(position.x - width / 2, position.y);
        }
    }
}
