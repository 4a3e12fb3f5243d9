/*
 * Runs one match-three level on an AndEngine scene. The constructor loads the level board from
 * XML, builds the board model, view and GameControl, lays out the bars, popups and dialogs, then
 * plays the start animation and the music while the engine is stopped. Touches go to the visible
 * dialog first, then to the pause button, then to the board through GameControl; scrolls go to
 * GameControl. Points events update the score, the star tiles and the clipped star fill. When
 * animations finish, onGameFinished leads to a grand final and then to gameFinish, which shows
 * either the complete animation, an out-of-resource offer or the failed dialog. Subclasses decide
 * the outcome by overriding goalReached and resourcesConsumed, which return false here.
 */
package com.velnenix.berrykingnew.scenes;

import android.graphics.Point;
import android.opengl.GLES20;

import com.velnenix.berrykingnew.MainActivity;
import com.velnenix.berrykingnew.analytics.EasyTracker;
import com.velnenix.berrykingnew.control.game.GameControl;
import com.velnenix.berrykingnew.engine.AlignedText;
import com.velnenix.berrykingnew.engine.ClippingEntity;
import com.velnenix.berrykingnew.engine.Label;
import com.velnenix.berrykingnew.model.CurrencyAmount;
import com.velnenix.berrykingnew.model.LevelData;
import com.velnenix.berrykingnew.model.Model;
import com.velnenix.berrykingnew.model.PlayMode;
import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.model.game.ItemsMap;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.objects.TaskTiledSprite;
import com.velnenix.berrykingnew.objects.dialogs.ConnectionErrorPopUp;
import com.velnenix.berrykingnew.objects.dialogs.Dialog;
import com.velnenix.berrykingnew.objects.dialogs.LevelCompleteDialog;
import com.velnenix.berrykingnew.objects.dialogs.LevelExitDialog;
import com.velnenix.berrykingnew.objects.dialogs.LevelFailedDialog;
import com.velnenix.berrykingnew.objects.dialogs.NotEnoughAcornsDialog;
import com.velnenix.berrykingnew.objects.dialogs.OutOfResourceDialog;
import com.velnenix.berrykingnew.objects.dialogs.PauseDialog;
import com.velnenix.berrykingnew.objects.dialogs.PowerupsDialog;
import com.velnenix.berrykingnew.objects.dialogs.RateDialog;
import com.velnenix.berrykingnew.objects.dialogs.SettingsDialog;
import com.velnenix.berrykingnew.objects.facebook.FacebookInviteDialog;
import com.velnenix.berrykingnew.objects.gameScene.BoostersBar;
import com.velnenix.berrykingnew.objects.gameScene.LevelGoalBanner;
import com.velnenix.berrykingnew.objects.gameScene.PopUpLabel;
import com.velnenix.berrykingnew.parsers.LevelParser;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.resources.ResourceManagerChild;
import com.velnenix.berrykingnew.resources.scene_resources.LevelDependentResources;
import com.velnenix.berrykingnew.scenes.gameScenes.DirtMoveBasedGameScene;
import com.velnenix.berrykingnew.scenes.gameScenes.DirtTimeBasedGameScene;
import com.velnenix.berrykingnew.scenes.gameScenes.events.AnimationFinishEvent;
import com.velnenix.berrykingnew.scenes.gameScenes.events.IAnimationFinishListener;
import com.velnenix.berrykingnew.scenes.gameScenes.events.IMovesListener;
import com.velnenix.berrykingnew.scenes.gameScenes.events.IOutOfResourceDialogClosedListener;
import com.velnenix.berrykingnew.scenes.gameScenes.events.IPointsListener;
import com.velnenix.berrykingnew.scenes.gameScenes.events.MovesEvent;
import com.velnenix.berrykingnew.scenes.gameScenes.events.PointsEvent;
import com.velnenix.berrykingnew.scenes.shop.Goods;
import com.velnenix.berrykingnew.utils.GameProcessUtil;
import com.velnenix.berrykingnew.utils.GameSceneSounds;
import com.velnenix.berrykingnew.utils.Modifiers;
import com.velnenix.berrykingnew.utils.StagePosition;
import com.velnenix.berrykingnew.view.BoardView;
import com.velnenix.berrykingnew.view.color.Color;
import com.velnenix.berrykingnew.vo.Constants;
import com.google.android.gms.analytics.HitBuilders;

import java.util.Random;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.util.FPSCounter;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.ScrollDetector;
import org.anddev.andengine.input.touch.detector.SurfaceScrollDetector;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.Callback;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.VerticalAlign;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseBackIn;
import org.anddev.andengine.util.modifier.ease.EaseCubicOut;
import org.anddev.andengine.util.modifier.ease.EaseQuadIn;
import org.anddev.andengine.util.modifier.ease.EaseQuadOut;

/**
 * Listens to scene touches, area touches, scrolls and the game processor's points, moves and
 * animation events, so one object routes both input and game events. currentDialog is the shared
 * state that decides whether input reaches the board.
 */
public class GameScene extends Scene implements Scene.IOnAreaTouchListener,
        ScrollDetector.IScrollDetectorListener, Scene.IOnSceneTouchListener,
        IPointsListener, IAnimationFinishListener, IOutOfResourceDialogClosedListener,
        IMovesListener, IScene {

    /**
     * Set the first time onGameFinished runs with resources consumed, so the next such call goes
     * to gameFinish instead of replaying the grand final.
     */
    protected boolean isGrandFinalShowed = false;

    public final float INITIAL_FONT_SIZE = 32f;

    protected Entity sceneContainer;
    protected TaskSprite goalAchievedBar;
    protected TextureRegion levelTypeIconTexture;

    protected LevelGoalBanner levelGoalBanner;

    protected PopUpLabel levelCompletePopUp;

    protected PopUpLabel noMatchesPopUp;
    protected PopUpLabel grandFinalPopUp;
    protected PopUpLabel fewMovesLeftPopUp;
    protected PopUpLabel goPopUp;

    /**
     * Passed as the z-index to the interface sprites created in setInterface.
     */
    public int zIndex = 1;

    protected BoardModel boardModel;
    protected BoardView boardView;

    /**
     * Board origin handed to the BoardView in initField.
     */
    protected float boardX = 0;
    protected float boardY = 130;
    private Point taped = new Point(-1, -1);

    /**
     * Cleared by setStarsDisabled. When false, onPointsUpdated still sets the star tile but skips
     * the star-gain pulse.
     */
    private boolean isStarsAvailable = true;

    protected GameControl gameControl;
    protected Sound tapSound;

    /**
     * Once true, onAreaTouched and processBoardTap ignore board taps.
     */
    protected boolean gameFinished;
    /**
     * Read in setMapScene: a completed level makes the boosters bar recount currency for boosters
     * that were not used.
     */
    protected boolean levelComplete;
    /**
     * Passed as-is to the level complete and level failed dialogs.
     */
    protected String levelCompleteMessage;
    protected String levelFailedMessage;

    protected Font rodeoFont;
    protected Font poetsenFont;
    protected Font poetsenFont24;
    protected Font megalopolisFont;
    protected AlignedText scoreText;
    protected Sound levelCompleteSound;
    protected Sound levelFailedSound;
    protected Sound dogBarkSound;
    protected Sound dogLickingSound;
    protected Sound hotAirBalloonSound;
    protected Music backgroundThemeMusic;

    private SmoothCamera camera;
    private SpriteBackground background;
    protected MainActivity mainActivity;
    protected IResourceManager resourceManager;
    protected LevelData levelData;
    protected Model model;

    private final float goldScrollX = 4;
    private final float goldScrollY = 622;

    private final float infoX = 3;
    private final float infoY = 674;

    /**
     * Position of the board line sprite inside bottomBar.
     */
    private final float lineX = 0;
    private final float lineY = 607;

    private final float panelX = 0;
    private final float panelY = 627;
    private TaskTiledSprite stars;
    private TaskTiledSprite starsFilled;
    private TaskTiledSprite starsAnimationLayer;
    private ClippingEntity starsFilledContainer;
    protected TaskSprite pause;
    protected TaskSprite pointTab;

    /**
     * The pause button sits on the header, so it keeps its screen position while the bars slide.
     */
    private final float pauseX = 405;
    private final float pauseY = 2;

    private final float pointTabX = 2;
    private final float pointTabY = 2;

    protected Entity topBar;
    protected Entity bottomBar;
    private PauseDialog pauseDialog;
    private LevelExitDialog levelExitDialog;
    private LevelCompleteDialog levelCompleteDialog;
    private LevelFailedDialog levelFailedDialog;
    private NotEnoughAcornsDialog notEnoughAcornsDialog;
    private SettingsDialog settingsDialog;
    protected Label levelNumberText;
    protected BoostersBar boostersBar;
    /**
     * The dialog that owns input. While it is visible, onAreaTouched forwards touches to it and
     * onSceneTouchEvent swallows them, so neither the board nor scrolling reacts.
     */
    protected Dialog currentDialog;
    /**
     * barsListener is passed to the bottom bar's slide-in. boardListener runs when the board's
     * show animation ends.
     */
    protected IEntityModifier.IEntityModifierListener barsListener;
    protected IEntityModifier.IEntityModifierListener boardListener;
    protected boolean grandFinalDelayActive;
    private int boosterToUseInstantly;
    private RateDialog rateDialog;
    protected OutOfResourceDialog outOfResourceDialog;
    private PowerupsDialog powerupsDialog;
    /**
     * Set after the out-of-resource offer is first shown. A later gameFinish without the goal then
     * goes straight to the failed dialog instead of offering again.
     */
    protected boolean offerIsShown;
    /**
     * Fed every scene touch that no dialog swallows. It reports drags back to onScroll.
     */
    protected SurfaceScrollDetector scrollDetector;
    protected IEntityModifier.IEntityModifierListener levelCompletePopUpListener;
    protected IEntityModifier.IEntityModifierListener charactersListener;
    protected ConnectionErrorPopUp connectionErrorPopUp;
    private FacebookInviteDialog facebookInviteDialog;
    private ItemsMap hashmap;
    /**
     * Deep copy of the shared modifier, so resetting and re-registering it on the pause button
     * does not touch the original.
     */
    protected IEntityModifier bounceAnimation;
    private TaskSprite header;
    /**
     * The whole scene is shifted down by this amount. The header, clouds, full-screen touch
     * rectangle and connection popup are placed at its negative, which keeps them at the screen
     * top.
     */
    protected float boardTopPadding;
    protected Entity clouds;
    private TaskSprite characterSquirrel;
    private TaskSprite characterRaccoon;
    private TaskSprite line;
    private boolean selectingBoosterTarget;
    /**
     * Handed to mainActivity.setMapScene when leaving the level.
     */
    private int nextMapSceneState;

    /**
     * The engine is stopped while the scene is built and restarted at the end, so no update runs
     * on a half-built scene.
     */
    public GameScene(MainActivity mainActivity, final IResourceManager resourceManager) {
        this.mainActivity = mainActivity;
        this.mainActivity.getEngine().stop();
        // Level resources are declared on this child wrapper, and setMapScene unloads through it.
        // The header and font lookups below use the parent passed in, because the parameter
        // shadows the field.
        this.resourceManager = new ResourceManagerChild<>(resourceManager);

        model = mainActivity.getModel();
        levelData = mainActivity.getModel().getCurrentLevelData();

        sceneContainer = new Entity(0, 0);
        boardTopPadding = Constants.GAME_SCENE_TOP_PADDING;
        // Moves the scene down by the top padding; the header is moved back up by the same amount
        // just below.
        setPosition(0, boardTopPadding);

        header = new TaskSprite(0, 0, (TextureRegion) resourceManager
                .getResourceValue("Header"), 0);
        header.setPosition(0, -boardTopPadding);

        attachChild(header);
        attachChild(sceneContainer);

        bounceAnimation = Modifiers.bounceAnimation.deepCopy();

        scrollDetector = new SurfaceScrollDetector(this);
        scrollDetector.setEnabled(true);
        setOnSceneTouchListener(this);
        setOnAreaTouchListener(this);
        setTouchAreaBindingEnabled(true);

        // Must run before initSounds, initField and setInterface, which look up level resources
        // through the child field.
        new LevelDependentResources(this.resourceManager).declareResources();

        rodeoFont = (Font) resourceManager.getResourceValue("RodeoFont32");
        poetsenFont = (Font) resourceManager.getResourceValue("PoetsenFont32");
        poetsenFont24 = (Font) resourceManager.getResourceValue("PoetsenFont24");
        megalopolisFont = (Font) resourceManager.getResourceValue("Megalopolis32");

        initSounds();
        initBackground();

        // initField must precede showScene: setInterface and the timer in showScene both use
        // gameControl, which is created here.
        initField();
        showScene();

        mainActivity.getEngine().start();
    }

    public int getNumberOfSwipes() {
        return numberOfSwipes;
    }

    /**
     * Order matters. setInterface creates the sprites that the timer and the dialogs use, and
     * initDialogs registers the dialog touch areas. The start animation then reveals the board.
     */
    public void showScene() {
        setInterface();
        initDialogs();
        setHints();
        // A 1/30 s timer that re-arms itself, so it polls the goal and first-move state on every
        // tick while the scene updates.
        registerUpdateHandler(new TimerHandler(0.033333335f, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler timerHandler) {
                // Shows the goal-achieved banner once the goal is met while resources remain.
                // Nothing in this class hides the bar again, so this fires at most once.
                if (!goalAchievedBar.isVisible() && goalReached()) {
                    if (!resourcesConsumed()) {
                        showGoalAchievedBar();
                    }
                }
                // Energy is spent on the first swipe only, not on entering the level.
                // firstMoveDone also tells setMapScene whether boosters are recounted.
                if (!firstMoveDone) {
                    if (numberOfSwipes > 0) {
                        firstMoveDone = true;
                        model.spendEnergy();
                    }
                }
                // Without this reset the non-repeating TimerHandler would fire only once.
                timerHandler.reset();
            }
        }));
        gameControl.getGameProcessor().addMovesListener(this);
        showLevelStartAnimation();
        // Seeks to the start, so the theme always plays from the beginning when a level opens.
        backgroundThemeMusic.seekTo(0);
        backgroundThemeMusic.play();
    }

    /**
     * Debug overlay. It counts frames with an engine-level FPSCounter and refreshes the text every
     * 0.05 s. It resets the counter after each read, so each value covers only the last interval;
     * "FPS: XXXXX".length() reserves room for 10 characters.
     */
    private void showFPS() {
        final FPSCounter fpsCounter = new FPSCounter();
        mainActivity.getEngine().registerUpdateHandler(fpsCounter);
        final ChangeableText text = new ChangeableText(StagePosition.applyH(300), StagePosition.applyV(50), poetsenFont, "FPS:", "FPS: XXXXX".length());
        sceneContainer.attachChild(text);
        sceneContainer.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                text.setText("FPS: " + fpsCounter.getFPS());
                fpsCounter.reset();
            }
        }));
    }

    public Font getPoetsenFont() {
        return poetsenFont;
    }

    /**
     * Location types 0 to 3 pick themes 1 to 4; any other value falls back to theme 1. The sound
     * effects are read from the same resource manager.
     */
    protected void initSounds() {
        GameSceneSounds.init(resourceManager);
        String backgroundThemeMusicName;
        switch (mainActivity.getModel().getCurrentLocationType()) {
            case 0:
                backgroundThemeMusicName = "MusicBackgroundTheme1";
                break;
            case 1:
                backgroundThemeMusicName = "MusicBackgroundTheme2";
                break;
            case 2:
                backgroundThemeMusicName = "MusicBackgroundTheme3";
                break;
            case 3:
                backgroundThemeMusicName = "MusicBackgroundTheme4";
                break;
            default:
                backgroundThemeMusicName = "MusicBackgroundTheme1";
                break;
        }
        backgroundThemeMusic = (Music) resourceManager.getResourceValue(backgroundThemeMusicName);
        levelCompleteSound = (Sound) resourceManager.getResourceValue("SoundLevelComplete");
        levelFailedSound = (Sound) resourceManager.getResourceValue("SoundLevelFailed");
        hotAirBalloonSound = (Sound) resourceManager.getResourceValue("SoundHotAirBalloon");
        dogBarkSound = (Sound) resourceManager.getResourceValue("SoundDogBark");
        dogLickingSound = (Sound) resourceManager.getResourceValue("SoundDogLicking");
        tapSound = (Sound) resourceManager.getResourceValue("SoundTap");
    }

    private void initBackground() {
        // Colour bytes divided by 256, e.g. 33/256 ≈ 0.129 red.
        setBackground(new ColorBackground(33f / 256f, 19f / 256f, 10f / 256f));
    }

    /**
     * The level number is clamped to the total, so a level past the last one reuses the last board
     * file. With a total of N, level N+5 loads levelN.xml. The model and view are also stored
     * statically in GameProcessUtil, and the board stays hidden until showLevelStartAnimation.
     */
    private void initField() {
        hashmap = new ItemsMap();

        int boardNumber = Math.min(levelData.getLevelNumber(), Constants.TOTAL_NUMBER_OF_LEVELS);
        boardModel = LevelParser.parse("xml/levels/level" + (boardNumber) + ".xml",
                mainActivity.getRes(),
                levelData);
        GameProcessUtil.setBoardModel(boardModel);
        boardView = new BoardView(boardModel, boardNumber, boardX, boardY,
                mainActivity, resourceManager, this);
        GameProcessUtil.setBoardView(boardView);
        gameControl = new GameControl(boardModel, boardView, resourceManager, this);
        boardView.setBoardVisible(false);

        // The scene is registered for points and animation-finish events before any play starts.
        gameControl.getGameProcessor().addPointsListener(this);
        gameControl.getGameProcessor().addAnimationFinishListener(this);
        gameControl.getGameProcessor().getPotentialMatchChecker().setEnabled(Constants.HINTS_ON);
    }

    /**
     * Each dialog is attached to the scene itself, not to sceneContainer, so setPause does not
     * freeze it.
     */
    private void initDialogs() {
        pauseDialog = new PauseDialog(this, 0, 116 + 6, resourceManager);
        attachChild(pauseDialog);
        levelExitDialog = new LevelExitDialog(this, resourceManager);
        attachChild(levelExitDialog);
        notEnoughAcornsDialog = new NotEnoughAcornsDialog(this, resourceManager);
        attachChild(notEnoughAcornsDialog);
        levelCompleteDialog = new LevelCompleteDialog(this, resourceManager);
        attachChild(levelCompleteDialog);
        levelFailedDialog = new LevelFailedDialog(this, resourceManager);
        attachChild(levelFailedDialog);
        settingsDialog = new SettingsDialog(this, 6, 75, resourceManager, rodeoFont);
        attachChild(settingsDialog);
        rateDialog = new RateDialog(this, resourceManager);
        attachChild(rateDialog);
        powerupsDialog = new PowerupsDialog(this, resourceManager);
        powerupsDialog.setBoosters(levelData.getBoosters());
        attachChild(powerupsDialog);
        facebookInviteDialog = new FacebookInviteDialog(this, resourceManager);
        attachChild(facebookInviteDialog);
        registerTouchArea(pauseDialog);
        registerTouchArea(levelExitDialog);
        registerTouchArea(notEnoughAcornsDialog);
        // Registered but never attached: it is not drawn, yet its full-camera bounds, starting at
        // the screen top, make onAreaTouched fire for a touch anywhere. That is how dialogs and
        // the board receive taps.
        registerTouchArea(new Rectangle(0, -boardTopPadding, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT));
        outOfResourceDialog.addAnimationFinishListener(this);
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, ITouchArea iTouchArea, float v, float v2) {
        if (currentDialog != null && currentDialog.isVisible()) {
            currentDialog.onAreaTouched(touchEvent, v, v2);
        } else if (iTouchArea.equals(pause)) {
            tapSound.play();
            bounceAnimation.reset();
            pause.registerEntityModifier(bounceAnimation);
            // Idle processing is stopped before the pause dialog opens.
            gameControl.getIdleProcessor().stop();
            showPauseDialog();
        } else {
            if (!gameFinished) {
                processBoardTap(touchEvent, iTouchArea);
            }
            return false;
        }
        return true;
    }

    /**
     * Short-circuit order matters: canProcessTap may dismiss a banner as a side effect, so it runs
     * only for touches inside the board while the game is running. GameControl is consulted last.
     */
    protected boolean processBoardTap(TouchEvent touchEvent, ITouchArea iTouchArea) {
        return boardView.getBoard().contains(
                touchEvent.getX(),
                touchEvent.getY())
                && !gameFinished
                && canProcessTap(touchEvent.isActionDown())
                && gameControl.processTap(touchEvent, iTouchArea);
    }

    @Override
    public void onScroll(ScrollDetector scrollDetector, TouchEvent touchEvent, float distanceX, float distanceY) {
        gameControl.processScroll(touchEvent, distanceX, distanceY);
    }

    @Override
    public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {
        if (touchEvent.isActionDown()) {
            gameControl.getIdleProcessor().process();
        }
        if (currentDialog != null && currentDialog.isVisible()) {
            return true;
        }
        if (boostersBar.contains(touchEvent.getX(), touchEvent.getY())) {
            boostersBar.onAreaTouched(touchEvent, 0, 0);
        }
        scrollDetector.onTouchEvent(touchEvent);
        return false;
    }

    /**
     * topBar starts above the screen at applyV(-133) and bottomBar below it at applyV(190);
     * boardListener slides both to 0. The stars use three layers: the base tile shows the stars
     * earned, a clipped all-filled copy shows progress, and a hidden copy plays the pulse.
     */
    protected void setInterface() {
        float topBarY = StagePosition.applyV(-133) - boardTopPadding;
        topBar = new Entity(0, topBarY);
        sceneContainer.attachChild(topBar);

        clouds = new Entity();
        clouds.setPosition(0, -boardTopPadding);
        topBar.attachChild(clouds);

        pause = new TaskSprite(pauseX, pauseY, (TextureRegion) resourceManager
                .getResourceValue("BtnPause"), zIndex);
        registerTouchArea(pause);
        pause.setScaleCenter(pause.getWidth() / 2, pause.getHeight() / 2);
        header.attachChild(pause);

        pointTab = new TaskSprite(pointTabX, pointTabY, (TextureRegion) resourceManager
                .getResourceValue("ScoreBarFull"), zIndex);
        clouds.attachChild(pointTab);

        float starsX = 285;
        float starsY = 18;
        float starsWidth = 113f;
        float starsHeight = 40f;
        TiledTextureRegion starsTexture = (TiledTextureRegion) resourceManager.getResourceValue("ThreeStars");
        stars = new TaskTiledSprite(starsX, starsY, starsWidth, starsHeight, starsTexture, 0, zIndex);
        stars.setCurrentTileIndex(0);
        clouds.attachChild(stars);

        // The clip window starts one strip-width left of the stars, and the filled sprite sits one
        // strip-width inside it. The sprite lines up with the stars, but at zero progress the
        // window covers none of it; onPointsUpdated then slides the window right and the sprite
        // left by the same amount.
        starsFilledContainer = new ClippingEntity(StagePosition.applyH(starsX - starsWidth),
                StagePosition.applyV(starsY), (int) StagePosition.applyH(starsWidth), (int) StagePosition.applyV(starsHeight), 0, 0);
        starsFilledContainer.setZIndex(zIndex);
        clouds.attachChild(starsFilledContainer);
        starsFilled = new TaskTiledSprite(starsWidth, 0, starsWidth, starsHeight, starsTexture.deepCopy(), 0, zIndex);
        // Tile 3 is the three-filled-stars frame; the clip decides how much of it shows.
        starsFilled.setCurrentTileIndex(3);
        starsFilledContainer.attachChild(starsFilled);

        starsAnimationLayer = new TaskTiledSprite(starsX, starsY, starsWidth, starsHeight, starsTexture.deepCopy(), 0, zIndex);
        starsAnimationLayer.setCurrentTileIndex(0);
        starsAnimationLayer.setVisible(false);
        clouds.attachChild(starsAnimationLayer);

        levelNumberText = new Label(238, 4 + 9.2f, poetsenFont24,
                "Level " + (levelData.getLevelNumber()), HorizontalAlign.CENTER, VerticalAlign.CENTER, 10, true);
        levelNumberText.setColor(78f / 256f, 96f / 256f, 17f / 256f);
        // 0.9166667 × 24 = 22, so the 24-pt font draws at about 22 pt.
        levelNumberText.setScale(0.9166667f);
        levelNumberText.setShadowConfig(0, 1, new Color(223f / 256f, 253f / 256f, 116f / 256f));
        clouds.attachChild(levelNumberText);

        scoreText = new AlignedText(StagePosition.applyH(115), StagePosition.applyV(25 + 2), megalopolisFont, "0",
                HorizontalAlign.CENTER, 12);
        scoreText.setZIndex(zIndex);
        scoreText.setColor(110f / 256f, 60f / 256f, 15f / 256f);
        scoreText.setScaleCenter(0, 0);
        // 0.78125 × 32 = 25, so the 32-pt score font draws at 25 pt, scaled from its top-left.
        scoreText.setScale(0.78125f);
        scoreText.setText("" + 0);
        clouds.attachChild(scoreText);

        float bottomBarY = StagePosition.applyV(190);
        bottomBar = new Entity(0, bottomBarY);
        sceneContainer.attachChild(bottomBar);

        line = new TaskSprite(lineX, lineY, (TextureRegion) resourceManager
                .getResourceValue("BoardLine"), zIndex);
        bottomBar.attachChild(line);

        boostersBar = new BoostersBar(this, resourceManager, poetsenFont24);
        boostersBar.setPosition(0, StagePosition.applyV(622));
        boostersBar.setBoosters(levelData.getBoosters());
        bottomBar.attachChild(boostersBar);

        // Both characters start off-screen, the squirrel right at x 480 and the raccoon left at
        // -170, until the level-complete sequence slides them in.
        characterSquirrel = new TaskSprite(480, 420, (TextureRegion) resourceManager
                .getResourceValue("SquirrelWin"), 10);
        characterRaccoon = new TaskSprite(-170, 440, (TextureRegion) resourceManager
                .getResourceValue("RaccoonWin"), 10);

        levelGoalBanner = new LevelGoalBanner(resourceManager);
        // The goal banner enters from the right, stops near x 36 and leaves to the left at -480.
        levelGoalBanner.setMovePath(StagePosition.applyH(480), StagePosition.applyH(36),
                StagePosition.applyH(-480), StagePosition.applyV(300));
        levelGoalBanner.setIdleProcessor(gameControl.getIdleProcessor());
        sceneContainer.attachChild(levelGoalBanner);

        noMatchesPopUp = new PopUpLabel((TextureRegion) resourceManager.getResourceValue
                ("PopupLabelNoMatches"));
        noMatchesPopUp.setPosition(StagePosition.applyH(240), StagePosition.applyV(365));
        sceneContainer.attachChild(noMatchesPopUp);

        grandFinalPopUp = new PopUpLabel((TextureRegion) resourceManager.getResourceValue
                ("PopupLabelGrandFinale"));
        grandFinalPopUp.setPosition(StagePosition.applyH(240), StagePosition.applyV(365));
        sceneContainer.attachChild(grandFinalPopUp);

        fewMovesLeftPopUp = new PopUpLabel((TextureRegion) resourceManager.getResourceValue
                ("PopupLabel5MovesLeft"));
        fewMovesLeftPopUp.setPosition(StagePosition.applyH(240), StagePosition.applyV(365));
        sceneContainer.attachChild(fewMovesLeftPopUp);

        goPopUp = new PopUpLabel((TextureRegion) resourceManager.getResourceValue
                ("PopupLabelGO"));
        goPopUp.setPosition(StagePosition.applyH(240), StagePosition.applyV(365));
        sceneContainer.attachChild(goPopUp);

        levelCompletePopUp = new PopUpLabel((TextureRegion) resourceManager.getResourceValue
                ("PopupLabelLevelComplete"));
        levelCompletePopUp.setPosition(StagePosition.applyH(240), StagePosition.applyV(335));
        sceneContainer.attachChild(levelCompletePopUp);

        // Hidden, off to the left at -287, until showGoalAchievedBar slides it in. Alpha blending
        // lets its transparent edges show the board.
        goalAchievedBar = new TaskSprite(-287, 100, (TextureRegion) resourceManager.getResourceValue
                ("PopupLabelGoalAchieved"), 10);
        goalAchievedBar.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        goalAchievedBar.setVisible(false);
        sceneContainer.attachChild(goalAchievedBar);

        sceneContainer.attachChild(characterSquirrel);
        sceneContainer.attachChild(characterRaccoon);

        // Attached to the squirrel's whole sequence. The complete dialog opens only when the
        // squirrel finishes, 0.2 + 0.5 + 1.4 + 0.5 + 0.25 = 2.85 s after the popup starts.
        charactersListener =
                new IEntityModifier.IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(
                            final IModifier<IEntity> pModifier,
                            final IEntity pItem) {
                    }

                    @Override
                    public void onModifierFinished(
                            final IModifier<IEntity> pModifier,
                            final IEntity pItem) {
                        showLevelCompleteDialog();
                    }
                };

        // Runs when the level-complete popup's modifier starts. It makes the popup visible, plays
        // one of two character sounds at random (nextInt(2) gives 0 or 1) and slides both
        // characters in and back out; the popup is hidden again when its modifier ends.
        levelCompletePopUpListener =
                new IEntityModifier.IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(
                            final IModifier<IEntity> pModifier,
                            final IEntity pItem) {
                        pItem.setVisible(true);
                        if (new Random().nextInt(2) == 0) {
                            GameSceneSounds.squirrelSound.play();
                        } else {
                            GameSceneSounds.raccoonSound.play();
                        }
                        float racoonX = StagePosition.applyH(-170);
                        float squirrelX = StagePosition.applyH(480);
                        float squirrelStopX = StagePosition.applyH(325);
                        // Raccoon: waits 0.1 s, eases in to x 0 over 0.5 s, holds 1.4 s, then
                        // backs out to -170 over 0.5 s, 2.5 s in all.
                        characterRaccoon.registerEntityModifier(new SequenceEntityModifier(
                                new DelayModifier(0.1f),
                                new MoveXModifier(0.5f, characterRaccoon.getX(),
                                        0, EaseCubicOut.getInstance()),
                                new DelayModifier(1.4f),
                                new MoveXModifier(0.5f, 0,
                                        racoonX, EaseBackIn.getInstance())
                        ));
                        // Squirrel: the same pattern stopping at 325, plus a final 0.25 s delay,
                        // so its listener fires after the raccoon has left.
                        characterSquirrel.registerEntityModifier(new SequenceEntityModifier(
                                charactersListener,
                                new DelayModifier(0.2f),
                                new MoveXModifier(0.5f, characterSquirrel.getX(),
                                        squirrelStopX, new IEntityModifier.IEntityModifierListener() {
                                    @Override
                                    public void onModifierStarted(
                                            final IModifier<IEntity> pModifier,
                                            final IEntity pItem) {}

                                    @Override
                                    public void onModifierFinished(
                                            final IModifier<IEntity> pModifier,
                                            final IEntity pItem) {}
                                }, EaseCubicOut.getInstance()),
                                new DelayModifier(1.4f),
                                new MoveXModifier(0.5f, squirrelStopX,
                                        squirrelX, EaseBackIn.getInstance()),
                                new DelayModifier(0.25f)
                        ));
                    }

                    @Override
                    public void onModifierFinished(
                            final IModifier<IEntity> pModifier,
                            final IEntity pItem) {
                        pItem.setVisible(false);
                    }
                };
        // Hooks into the popup's own modifier, so levelCompletePopUp.show() in
        // showLevelCompleteAnimation starts the whole celebration.
        levelCompletePopUp.getModifier().addModifierListener(levelCompletePopUpListener);

        connectionErrorPopUp = new ConnectionErrorPopUp(resourceManager);
        connectionErrorPopUp.setPosition(0, -boardTopPadding);
        attachChild(connectionErrorPopUp);
    }

    /**
     * Makes the board visible and, for non-dirt scenes, hides each jewel whose ID is neither 0 nor
     * -2 in the processing column range, so showGems can reveal them after the board appears. Dirt
     * scenes skip the hiding and call gameStart once the board is shown.
     */
    private void showLevelStartAnimation() {
        boardListener = new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
            }

            @Override
            public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
                gameControl.getGameProcessor().showPotentialMatch();
                if (!(GameScene.this instanceof DirtMoveBasedGameScene)
                        && !(GameScene.this instanceof DirtTimeBasedGameScene)) {
                    gameControl.getGameProcessor().showGems(true);
                } else {
                    gameStart();
                }
                // The bars slide into place over 0.35 s only after the board's show animation has
                // ended.
                topBar.registerEntityModifier(new MoveYModifier(0.35f, topBar.getY(), 0));
                bottomBar.registerEntityModifier(new MoveYModifier(0.35f, bottomBar.getY(),
                        StagePosition.applyV(0), barsListener));
            }
        };
        barsListener = new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
            }

            @Override
            public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
            }
        };
        boardView.setBoardVisible(true);
        if (!((this instanceof DirtMoveBasedGameScene)
                || (this instanceof DirtTimeBasedGameScene))) {
            for (int i = 0; i < boardModel.getJewels().length; i++) {
                for (int j = boardModel.getFistIndexofProcessing(); j < boardModel.getLastIndexofProcessing(); j++) {
                    if (boardModel.getJewels()[i][j] != null) {
                        if (boardModel.getJewels()[i][j].getID() != 0
                                && boardModel.getJewels()[i][j].getID() != -2) {
                            gameControl.getBoardHashmaps().getModelViewHashMap()
                                    .get(boardModel.getJewels()[i][j]).setVisible(false);
                        }
                    }
                }
            }
        }
        boardView.getBoard().show(boardListener);
    }

    /**
     * Hints are switched off before the popup so no hint plays during the celebration.
     */
    protected void showLevelCompleteAnimation() {
        gameControl.getGameProcessor().getPotentialMatchChecker().setEnabled(false);

        levelCompletePopUp.show();
    }

    /**
     * Registers the scene with the board view for touches and shows the goal banner. canProcessTap
     * blocks board taps while the banner is visible.
     */
    public void gameStart() {
        boardView.registerTouchArea(this);
        levelGoalBanner.show();
    }

    /**
     * Three outcomes. A reached goal plays the complete animation, and the dialog follows through
     * charactersListener. Otherwise, if the offer was already shown, the failed dialog opens.
     * Otherwise the out-of-resource offer is shown first, and its close leads to the failed
     * dialog.
     */
    protected void gameFinish() {
        gameControl.hidePotentialMatch();
        if (goalReached()) {
            showLevelCompleteAnimation();
            levelComplete = true;
            gameFinished = true;
        } else if (offerIsShown) {
            gameFinished = true;
            showLevelFailedDialog();
        } else {
            showOutOfResourceDialog();
        }
    }

    /**
     * Never reached in this class; subclasses override it to define the level goal.
     */
    protected boolean goalReached() {
        return false;
    }

    public void showPauseDialog() {
        currentDialog = pauseDialog;
        pauseDialog.show();
    }

    /**
     * Detaching and re-attaching moves the dialog to the end of the child list so it draws on top.
     * If another dialog is open, that one is made untouchable and keeps its shadow, and
     * onDialogClose restores it once settings is hidden.
     */
    public void showSettingsDialog() {
        detachChild(settingsDialog);
        attachChild(settingsDialog);
        if (currentDialog != null && currentDialog.isVisible()) {
            currentDialog.setIsTouchable(false);
            settingsDialog.enableShadow(false);
            settingsDialog.show();
            onDialogClose(settingsDialog, currentDialog);
            currentDialog = settingsDialog;
        } else {
            currentDialog = settingsDialog;
            settingsDialog.enableShadow(true);
            settingsDialog.show();
        }
    }

    public void showNotEnoughAcornsDialog() {
        detachChild(notEnoughAcornsDialog);
        attachChild(notEnoughAcornsDialog);
        // Offers the first shop item; the stacking works as in showSettingsDialog.
        notEnoughAcornsDialog.setItemOffer(Goods.items.get(0));
        if (currentDialog != null && currentDialog.isVisible()) {
            currentDialog.setIsTouchable(false);
            notEnoughAcornsDialog.show();
            onDialogClose(notEnoughAcornsDialog, currentDialog);
            currentDialog = notEnoughAcornsDialog;
        } else {
            currentDialog = notEnoughAcornsDialog;
            notEnoughAcornsDialog.show();
        }
    }

    /**
     * Replaces the pause dialog rather than stacking over it, so closing exit does not return to
     * pause.
     */
    public void showLevelExitDialog() {
        detachChild(levelExitDialog);
        attachChild(levelExitDialog);
        currentDialog = levelExitDialog;
        pauseDialog.hide();
        levelExitDialog.show();
    }

    /**
     * Marks the offer as shown so the next gameFinish without the goal goes straight to the failed
     * dialog.
     */
    public void showOutOfResourceDialog() {
        currentDialog = outOfResourceDialog;
        showCurrentDialog();
        offerIsShown = true;
    }

    /**
     * Freezes sceneContainer updates while boosters are chosen; the dialog itself sits outside
     * that container and keeps running.
     */
    public void showPowerupsDialog() {
        currentDialog = powerupsDialog;
        showCurrentDialog();
        setPause(true);
    }

    /**
     * Re-attaching brings currentDialog to the top of the draw order before it is shown.
     */
    private void showCurrentDialog() {
        detachChild(currentDialog);
        attachChild(currentDialog);
        currentDialog.show();
    }

    @Override
    public MainActivity getActivity() {
        return mainActivity;
    }

    /**
     * Energy reward is 1 when the stored record is under three stars and this play earned at least
     * two (tile index above 1). For example, a record of 1 star and a play of 2 stars gives 1; a
     * record of 3 stars gives 0. Normal mode indexes the rewards array by stars earned.
     */
    public void showLevelCompleteDialog() {
        currentDialog = levelCompleteDialog;
        detachChild(levelCompleteDialog);
        attachChild(levelCompleteDialog);
        int energyReward;
        if (levelData.getNumStars() < 3 && stars.getCurrentTileIndex() > 1) {
            energyReward = 1;
        } else {
            energyReward = 0;
        }
        int oldBestScore = levelData.getBestScore();
        CurrencyAmount reward;
        if (model.getCurrentPlayMode() == PlayMode.NORMAL) {
            reward = levelData.getRewards()[stars.getCurrentTileIndex()];
        } else {
            reward = model.getAdvancedModeReward(levelData);
        }
        // Read before setLevelComplete, which may update the best score. A new best counts only
        // when there was an earlier positive best and this score beats it.
        boolean isNewBestScore = oldBestScore > 0 && numberOfPoints > oldBestScore;
        // The result is saved before the dialog is filled, so the progress is kept even if the
        // player leaves from the dialog.
        model.setLevelComplete(true, numberOfPoints);
        mainActivity.saveData();
        levelCompleteDialog.setLevelInfo(levelData.getLevelNumber(), levelData.getLevelType(),
                stars.getCurrentTileIndex(), numberOfPoints, reward,
                energyReward, levelCompleteMessage, isNewBestScore);
        levelCompleteSound.play();
        levelCompleteDialog.show();
    }

    /**
     * Hides the current dialog instead of stacking. The callback runs when the invite dialog
     * hides.
     */
    public void showFacebookInviteDialog(Callback callback) {
        if (currentDialog != null) {
            currentDialog.hide();
        }
        currentDialog = facebookInviteDialog;
        currentDialog.setOnDialogHideCallback(callback);
        currentDialog.show();
    }

    public void showRateDialog() {
        // currentDialog must be non-null here. It stays on screen but untouchable beneath the rate
        // dialog.
        currentDialog.setIsTouchable(false);
        currentDialog = rateDialog;
        detachChild(currentDialog);
        attachChild(currentDialog);
        currentDialog.show();
    }

    public void showLevelFailedDialog() {
        // Hints are disabled and the play is recorded as not complete before the dialog is filled;
        // its energy reward is always 0.
        gameControl.getGameProcessor().getPotentialMatchChecker().setEnabled(false);
        currentDialog = levelFailedDialog;
        detachChild(levelFailedDialog);
        attachChild(levelFailedDialog);
        model.setLevelComplete(false, numberOfPoints);
        // A failed play pays rewards[0] whatever the stars (Model.setLevelComplete), so it shows that.
        levelFailedDialog.setLevelInfo(levelData.getLevelNumber(), levelData.getLevelType(),
                stars.getCurrentTileIndex(), numberOfPoints,
                levelData.getRewards()[0], 0, levelFailedMessage);
        levelFailedSound.play();
        levelFailedDialog.show();
    }

    /**
     * Resets to the initial spot, slides in from -width to 0 over 0.1 s, holds for 2 s, then
     * slides back out over 0.15 s, 2.25 s in all.
     */
    public void showGoalAchievedBar() {
        goalAchievedBar.setPosition(goalAchievedBar.getInitialX(), goalAchievedBar.getInitialY());
        goalAchievedBar.setVisible(true);
        goalAchievedBar.registerEntityModifier(new SequenceEntityModifier(
                new MoveXModifier(0.1f, -goalAchievedBar.getWidth(), 0, EaseQuadOut.getInstance()),
                new DelayModifier(2f),
                new MoveXModifier(0.15f, 0, -goalAchievedBar.getWidth(), EaseQuadIn.getInstance())
        ));
    }

    /**
     * Polls every 1/30 s until the watched dialog is hidden, then makes dialogToSet current and
     * touchable again. The parameter shadows the field, hence GameScene.this.
     */
    private void onDialogClose(final Dialog currentDialog, final Dialog dialogToSet) {
        registerUpdateHandler(new TimerHandler(0.033333335f, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler timerHandler) {
                if (!currentDialog.isVisible()) {
                    GameScene.this.currentDialog = dialogToSet;
                    GameScene.this.currentDialog.setIsTouchable(true);
                } else {
                    timerHandler.reset();
                }
            }
        }));
    }

    public Dialog getCurrentDialog() {
        return currentDialog;
    }

    /**
     * Stars are computed before and after adding the points delta. A gain plays a 0.5 s pulse that
     * scales the layer to 2× while fading it out, then back. Below three stars, the fill moves
     * past the earned stars in proportion to progress toward the next threshold.
     */
    @Override
    public void onPointsUpdated(PointsEvent e) {
        int[] result = levelData.getStarsObtainConditions();

        float starWidth = StagePosition.applyH(31);
        float starSpace = StagePosition.applyH(4);
        int prevStars = levelData.getStarsByScore(numberOfPoints);
        numberOfPoints += e.getMessage();
        int currentStars = levelData.getStarsByScore(numberOfPoints);
        stars.setCurrentTileIndex(currentStars);
        if (isStarsAvailable) {
            if (prevStars < currentStars) {
                starsAnimationLayer.setCurrentTileIndex(currentStars);
                starsAnimationLayer.registerEntityModifier(
                        new SequenceEntityModifier(
                                new IEntityModifier.IEntityModifierListener() {
                                    @Override
                                    public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
                                        starsAnimationLayer.setVisible(true);
                                    }

                                    @Override
                                    public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
                                        starsAnimationLayer.setVisible(false);
                                    }
                                },
                                new ParallelEntityModifier(
                                        new ScaleModifier(0.25f, 1, 2),
                                        new AlphaModifier(0.25f, 1, 0)
                                ),
                                new ParallelEntityModifier(
                                        new ScaleModifier(0.25f, 2, 1),
                                        new AlphaModifier(0.25f, 0, 1)
                                )
                        )
                );
            }
        }
        scoreText.setScaleCenterY(0);
        scoreText.setText("" + numberOfPoints);
        if (currentStars < 3) {
            // Example, with applyH leaving values unchanged and thresholds 1000/2000/3000: at 1
            // star and 1500 points, shift = 1.5×4 + 31 = 37, plus (1500−1000)/(2000−1000)×31 =
            // 15.5, giving 52.5. That fills one star plus half of the next.
            float containerShift = (currentStars + 0.5f) * starSpace + currentStars * starWidth;
            int lowerCondition;
            if (currentStars == 0) {
                lowerCondition = 0;
            } else {
                lowerCondition = result[currentStars - 1];
            }
            // Read only below three stars, so the index stays within the three thresholds.
            int nextStarsCondition = result[currentStars];
            containerShift += (float) (numberOfPoints - lowerCondition) / (nextStarsCondition - lowerCondition) * starWidth;
            // The window moves right and the sprite moves left by the same shift, so the filled
            // image stays fixed on screen while more of it is revealed.
            starsFilledContainer.setPosition(starsFilledContainer.getInitialX() + containerShift, starsFilledContainer.getInitialY());
            starsFilled.setPosition(starsFilled.getInitialX() - containerShift, starsFilled.getY());
        }
    }

    @Override
    public void onAnimationFinished(AnimationFinishEvent e) {
        // The end-of-game check runs only when no booster is pending, so a booster's own
        // animations do not end the level.
        if (gameControl.getCurrentBooster() == 0) {
            onGameFinished();
        }
    }

    /**
     * Does nothing while a dialog is visible or resources remain. The first call after resources
     * run out starts the grand final, with its popup only when the goal is missed; a later call
     * goes to gameFinish. Idle processing is disabled from the first qualifying call.
     */
    protected void onGameFinished() {
        if (currentDialog == null || !currentDialog.isVisible()) {
            gameControl.getIdleProcessor().setAvailable(false);
            if (resourcesConsumed()) {
                if (!isGrandFinalShowed) {
                    isGrandFinalShowed = true;
                    if (!goalReached()) {
                        grandFinalPopUp.show();
                    }
                    gameControl.showGrandFinal();
                } else {
                    gameFinish();
                }
            }
        }
    }

    /**
     * Never true in this class; subclasses override it with their move or time limit.
     */
    protected boolean resourcesConsumed() {
        return false;
    }

    @Override
    public void onOutOfResourceDialogClosed(AnimationFinishEvent e) {
        showLevelFailedDialog();
    }

    /**
     * Accepting sets the direction before activating; declining clears the booster to 0, which
     * lets onAnimationFinished check the end of game again.
     */
    public void confirmBoosterUse(boolean isUsing, boolean isHorisontal) {
        if (isUsing) {
            gameControl.setBoosterDirection(isHorisontal);
            gameControl.activateBooster();
        } else {
            gameControl.setBooster(0);
        }

    }

    public void setCurrentBooster(int boosterType) {
        gameControl.setBooster(boosterType);
    }

    /**
     * Only the sceneContainer subtree stops updating; the header, dialogs and scene timers keep
     * running.
     */
    public void setPause(boolean isEnabled) {
        sceneContainer.setIgnoreUpdate(isEnabled);
    }

    public void setNextMapSceneState(int nextMapSceneState) {
        this.nextMapSceneState = nextMapSceneState;
    }

    /**
     * Adds the event's swipe delta. The first positive count makes the showScene timer spend
     * energy.
     */
    @Override
    public void onSwipeUpdated(MovesEvent e) {
        numberOfSwipes += e.getMessage();
    }

    public void dicrementResourceLeft() {
    }

    public void timeCountDown(float value) {
    }

    /**
     * Boosters are recounted when the level was completed or no move was made. The music stops
     * before the scene switches, and the level resources are unloaded through the child manager
     * last.
     */
    public void setMapScene() {
        boostersBar.recountCurrencyForNonUsedBoosters(levelComplete || !firstMoveDone);
        if (backgroundThemeMusic.isPlaying()) {
            backgroundThemeMusic.stop();
        }
        mainActivity.setMapScene(nextMapSceneState);
        resourceManager.unloadAll();
    }

    public void setHints() {
        gameControl.getGameProcessor().getPotentialMatchChecker().setEnabled(Constants.HINTS_ON);
    }

    /**
     * The grand final popup blocks taps. A visible goal banner or GO popup is dismissed by a
     * touch-down, and that touch is consumed, so play resumes from the next tap.
     */
    protected boolean canProcessTap(boolean actionDown) {
        if (grandFinalPopUp.isVisible()) {
            return false;
        }
        if (levelGoalBanner.isVisible()) {
            if (actionDown) {
                levelGoalBanner.forceHide();
            }
            return false;
        }
        if (goPopUp.isVisible()) {
            if (actionDown) {
                goPopUp.forceHide();
            }
            return false;
        } else {
            return true;
        }
    }

    public LevelData getLevelData() {
        return levelData;
    }

    public PopUpLabel getNoMatchesPopUp() {
        return noMatchesPopUp;
    }

    @Override
    public ConnectionErrorPopUp getConnectionErrorPopUp() {
        return connectionErrorPopUp;
    }

    public Entity getSceneContainer() {
        return sceneContainer;
    }

    public BoardView getBoardView() {
        return boardView;
    }

    public GameControl getGameControl() {
        return gameControl;
    }

    /**
     * Adds one to the model's current level and sends the analytics event only when the result
     * equals the total level count.
     */
    protected void sendStatistic() {
        final int currentLevel = model.getCurrentLevel() + 1;
        if (currentLevel == Constants.TOTAL_NUMBER_OF_LEVELS) {
            EasyTracker easyTracker = EasyTracker.getInstance();
            easyTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Last Level Passed")
                    .setAction(Integer.toString(currentLevel))
                    .build());
        }
    }

    /**
     * Hides every star layer, and the flag stops later pulses; onPointsUpdated still tracks the
     * star tile and moves the fill.
     */
    protected void setStarsDisabled() {
        isStarsAvailable = false;
        stars.setVisible(false);
        starsAnimationLayer.setVisible(false);
        starsFilled.setVisible(false);
        starsFilledContainer.setVisible(false);
    }


    /**
     * Set by the showScene timer on the first swipe and never cleared in this class.
     */
    private boolean firstMoveDone;

    /**
     * Both counters are changed only through onSwipeUpdated and onPointsUpdated.
     */
    protected int numberOfSwipes = 0;
    protected int numberOfPoints = 0;
    private int currentBoost = 0;

    private float previousFPS = 0.0f;

    /**
     * Hides the score tab and its text; the score is still counted.
     */
    protected void setPointTabDisabled() {
        pointTab.setVisible(false);
        scoreText.setVisible(false);
    }
}
