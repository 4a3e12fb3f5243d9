/*
 * Runs the game's world map: a tall, vertically scrolling terrain built from recycled section
 * sprites, with the game's locations placed along it, an airship marker, ambient animations and a
 * HUD that holds every dialog and tutorial. Touches enter onSceneTouchEvent, which offers them
 * first to an active tutorial, then to the visible dialog, and otherwise to the pinch, scroll and
 * tap detectors; onScroll and onTap then act according to whether the map or a single location is
 * being viewed. Tapping a location zooms into it through switchToLocation, tapping one of its
 * levels opens the level-start dialog, and setGameScene hands the chosen level to the model and
 * activity. The static currentLocationIndex and currentLevelIndex outlive a scene instance, so the
 * three-argument constructor can reopen the map in a given state after a level. Several timer
 * handlers, reset on each tick, drive momentum scrolling, section recycling, clouds and the
 * decorative animations.
 */
package com.velnenix.berrykingnew.scenes;

import android.graphics.Point;
import android.graphics.PointF;
import android.os.SystemClock;

import com.velnenix.berrykingnew.MainActivity;
import com.velnenix.berrykingnew.analytics.EasyTracker;
import com.velnenix.berrykingnew.engine.ReusableMoveModifier;
import com.velnenix.berrykingnew.input.TapDetector;
import com.velnenix.berrykingnew.model.Model;
import com.velnenix.berrykingnew.model.PlayMode;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.objects.dialogs.BuyCoinsDialog;
import com.velnenix.berrykingnew.objects.dialogs.ComingSoonDialog;
import com.velnenix.berrykingnew.objects.dialogs.ConnectionErrorPopUp;
import com.velnenix.berrykingnew.objects.dialogs.Dialog;
import com.velnenix.berrykingnew.objects.dialogs.LockedLocationDialog;
import com.velnenix.berrykingnew.objects.dialogs.NotEnoughAcornsDialog;
import com.velnenix.berrykingnew.objects.dialogs.RefillEnergyDialog;
import com.velnenix.berrykingnew.objects.dialogs.SettingsDialog;
import com.velnenix.berrykingnew.objects.dialogs.WheelOfFortuneDialog;
import com.velnenix.berrykingnew.objects.dialogs.levelStartDialog.LevelStartDialog;
import com.velnenix.berrykingnew.objects.facebook.FacebookInviteDialog;
import com.velnenix.berrykingnew.objects.mapscene.Airship;
import com.velnenix.berrykingnew.objects.mapscene.AvailableLocation;
import com.velnenix.berrykingnew.objects.mapscene.HUDMapScene;
import com.velnenix.berrykingnew.objects.mapscene.Location;
import com.velnenix.berrykingnew.objects.mapscene.LocationImage;
import com.velnenix.berrykingnew.objects.mapscene.LocationView;
import com.velnenix.berrykingnew.objects.mapscene.LockedLocation;
import com.velnenix.berrykingnew.objects.mapscene.TransitionLocation;
import com.velnenix.berrykingnew.objects.tutorials.TutorialLayer;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.scenes.shop.Goods;
import com.velnenix.berrykingnew.utils.EntityModifierListenerAdapter;
import com.velnenix.berrykingnew.utils.StagePosition;
import com.velnenix.berrykingnew.vo.Constants;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;
import java.util.Random;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.batch.SpriteBatch;
import org.anddev.andengine.extension.input.touch.detector.PinchZoomDetector;
import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.ScrollDetector;
import org.anddev.andengine.input.touch.detector.SurfaceScrollDetector;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.Callback;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseElasticOut;
import org.anddev.andengine.util.modifier.ease.EaseLinear;
import org.anddev.andengine.util.modifier.ease.EaseQuartIn;

/**
 * Scene that is also its own scene-touch, area-touch, scroll, pinch-zoom and tap listener, so
 * every input callback lands in this class and shares the fields below.
 */
public class MapScene extends Scene implements
        Scene.IOnAreaTouchListener, ScrollDetector.IScrollDetectorListener,
        Scene.IOnSceneTouchListener, PinchZoomDetector.IPinchZoomDetectorListener,
        TapDetector.ITapDetectorListener, IScene {

    /**
     * Entry states for the three-argument constructor: STATE_NONE shows the whole map, while the
     * other states start zoomed into a location, each with its own follow-up.
     */
    public static final int STATE_NONE = 1;
    /**
     * Reopens the last viewed location with no dialog.
     */
    public static final int STATE_LOCATION = 2;
    /**
     * Moves on to the level after currentLevelIndex, flying to the next location if that level
     * belongs to it.
     */
    public static final int STATE_NEXT_LEVEL = 3;

    /**
     * Tag string, unused in the code shown.
     */
    private final String TAG = MapScene.class.getSimpleName();
    public final float INITIAL_FONT_SIZE = 24;
    /**
     * Passed as the last constructor argument of every terrain section sprite built in
     * initBackground.
     */
    private int zIndex = 1;

    // info about locations
    private ArrayList<LocationInfo> locationsInfo;
    /**
     * A level's location is its index divided by this value with integer division, so level 23
     * belongs to location 2, and location 2 holds levels 20 to 29.
     */
    private final int LEVELS_PER_LOCATION = 10;
    private ArrayList<Location> locations;
    // index of current location
    private static int currentLocationIndex;
    // camera restrictions for scene map
    private float cameraBoundMaxY = 0;
    /**
     * Lower camera bound, passed through StagePosition.applyV before use, while the fog sprite is
     * placed at this raw value.
     */
    private float cameraBoundMinY = -4800;
    // sprites, responsible for drawing all terrain sections
    private SpriteBatch spriteBatch;

    /**
     * Set while the next-location flight animation runs, so onSceneTouchEvent drops every event
     * until it ends.
     */
    private boolean disableTouch = false;

    /**
     * False until the first ACTION_DOWN reaches this scene, so a gesture whose down event this
     * scene never received is ignored until the finger lifts and touches again.
     */
    private boolean sceneTouchActivated = false;

    // scrolling states
    private final int SCROLL_STATE_DISABLE = -1;
    /**
     * scrollState moves from WAIT to SCROLLING on the first non-zero onScroll, to MOMENTUM when
     * the finger lifts, and back to WAIT on the next touch or on any switch between map and
     * location.
     */
    private final int SCROLL_STATE_WAIT = 0;
    /**
     * Set while the finger drags the map.
     */
    private final int SCROLL_STATE_SCROLLING = 1;
    /**
     * Set after release; scrollAcceleration keeps moving the camera while this state holds.
     */
    private final int SCROLL_STATE_MOMENTUM = 2;
    // scrolling speed factor
    private final float SCROLL_X_FACTOR = StagePosition.applyH(3000);
    /**
     * Used as the smooth camera's maximum velocity at start and again after the flight animation,
     * which lowers it temporarily.
     */
    private final float SCROLL_Y_FACTOR = StagePosition.applyV(3000);
    // zooming parameters
    private final float ZOOM_MAX_FACTOR = 1f;
    /**
     * With both pinch bounds at 1, setZoomFactor clamps every pinch result to 1; for example 1 ×
     * 1.7 gives 1.
     */
    private final float ZOOM_MIN_FACTOR = 1f;
    /**
     * Zoom used when a single location fills the view; switchToLocation animates to it.
     */
    private final float ZOOM_LOCATION_FACTOR = 2f;
    /**
     * Zoom applied directly when the map opens on the whole world or on a transition location.
     */
    private final float ZOOM_DEFAULT_FACTOR = 1f;
    /**
     * Vertical drag distance, a quarter of the camera width, that must build up in
     * scrollAccumulatorDeltaY before a swipe in location view moves to the neighbouring location.
     */
    private final float LOCATION_SWIPE_THRESHOLD = Constants.CAMERA_WIDTH / 4f;
    /**
     * Camera zoom captured when a pinch begins; pinch factors are applied relative to it.
     */
    private float zoomStartFactor;
    // true if user is viewing the location
    private boolean viewingLocation;
    /**
     * Set after one location switch by swipe, so a single gesture moves at most one location;
     * cleared on ACTION_UP.
     */
    private boolean switchingLocationsDone;
    // variables, responsible for smooth scrolling
    private int scrollState = SCROLL_STATE_WAIT;
    /**
     * Zeroed when momentum is interrupted by a touch; no code shown reads these arrays.
     */
    private float[] accelerationX = new float[3];
    private float[] accelerationY = new float[3];
    /**
     * Camera displacement applied per 1/45 s tick during momentum, shrinking by 5% on each tick.
     */
    private float accX = 0;
    private float accY = 0;
    /**
     * Time in milliseconds of the previous onScroll event; the gap to the next one turns a drag
     * delta into a speed.
     */
    private long scrollStartTime;

    private final MainActivity mainActivity;

    private IResourceManager resourceManager;

    // model, game data
    private final Model model;

	/**
	 * Engine camera cast to SmoothCamera, whose chase entity, velocity limit and zoom-change limit
	 * produce the animated zooms and flights.
	 */
	private SmoothCamera camera;
    private Font levelNumberFont;
    // менеджер для четкого отслеживания событий тача (нажатие или перемещение камеры)
    private TapDetector tapDetector;
	// детектор тача для скроллинга сцены
    private SurfaceScrollDetector scrollDetector;
	// детектор тача для зуммирования сцены
    private PinchZoomDetector zoomDetector;
    /**
     * Built in initBackground; the constructor also calls mapUpdateCallback once by hand so
     * sections are placed before the first frame.
     */
    private TimerHandler mapUpdateHandler;
    private ITimerCallback mapUpdateCallback;

    /**
     * Sprite placed at the top camera bound above the last terrain section.
     */
    private TaskSprite fogOfWarSprite;

    // HUD элементы сцены
    private HUDMapScene hud;

    /**
     * Marker that sits near or flies to the current location.
     */
    private Airship airship;

    private Sound cloudsPopUpSound;
    private Sound zoomOutSound;
    private Sound birdsSound;
    private Sound tapSound;
    /**
     * Seconds until the next bird sound, drawn between 15 and 29 each time the sound plays.
     */
    private int birdsSoundInterval;

    // подложка для информации о локации — надпись и уровни
    private final LocationView locationView;
    /**
     * A cloud only starts when none is moving and at least 7 seconds have passed both since the
     * last touch and since the previous cloud finished.
     */
    private boolean randomCloudInAction;
    private long lastCloudActiveTime;
    private long lastTouchTime;


    // диалоги игровой сцены
    private LevelStartDialog startLevelDialog;
    private RefillEnergyDialog refillEnergyDialog;
    private BuyCoinsDialog buyCoinsDialog;
    private FacebookInviteDialog facebookInviteDialog;
    private SettingsDialog settingsDialog;
    private NotEnoughAcornsDialog notEnoughAcornsDialog;
    private LockedLocationDialog lockedLocationDialog;
    private ComingSoonDialog comingSoonDialog;
    private WheelOfFortuneDialog wheelOfFortuneDialog;

    /**
     * Dialog that receives scene touches while visible; it also decides whether HUD variable
     * elements are shown, and onDialogClose restores the one underneath after a stacked dialog
     * closes.
     */
    private Dialog currentDialog;

    private ConnectionErrorPopUp connectionErrorPopUp;

    /**
     * Tutorial that gets the first chance at each touch while it reports itself active.
     */
    private TutorialLayer currentTutorial;

    private AdvancedModeTutorialLayer advancedModeTutorial;
    private FortuneWheelTutorialLayer fortuneWheelTutorial;

    /**
     * Absolute level index across all locations, read by showLevelStartDialog and setGameScene;
     * static so it survives the trip to the game scene and back.
     */
    private static int currentLevelIndex;

	/**
	 * Reopens the current location and shows the level-start dialog for currentLevelIndex in
	 * normal mode.
	 */
	public static final int STATE_RESTART_LEVEL = 4;
    /**
     * Like STATE_RESTART_LEVEL, but the dialog opens in advanced play mode.
     */
    public static final int STATE_RESTART_LEVEL_ADVANCED = 5;

	/**
	 * Exposes the HUD so dialogs and other objects built with this scene can reach it.
	 */
	public HUDMapScene getHud() {
        return hud;
    }

    public void setHud(HUDMapScene hud) {
        this.hud = hud;
    }

    /**
     * Builds the full scene through the two-argument constructor, then applies the entry state;
     * the engine is started only after the camera and any dialog or animation for that state are
     * set up.
     */
    public MapScene(final MainActivity mainActivity,
                    IResourceManager resourceManager, int pState) {
        this(mainActivity, resourceManager);
        // The wheel tutorial may start on plain map or location entry, but not for the
        // level-oriented states, which open the level-start dialog instead; its hide callback
        // checks the tutorial again later.
        if (pState == STATE_LOCATION || pState == STATE_NONE) {
            showWheelTutorialIfNeeded();
        }
        // STATE_NONE keeps the whole-map view prepared by the other constructor.
        if (pState == STATE_NONE) {
            mainActivity.getEngine().start();
        } else {
            // The camera jumps without animation onto the current location at location zoom, so
            // the scene appears already zoomed in.
            final float[] centerCoords = locations.get(currentLocationIndex)
                    .getSceneCenterCoordinates();
            camera.setCenterDirect(centerCoords[0], centerCoords[1]);
            camera.setZoomFactorDirect(ZOOM_LOCATION_FACTOR);
            // The last viewed location is expected to be an AvailableLocation; the cast throws
            // ClassCastException otherwise.
            final AvailableLocation currentLocation = (AvailableLocation) locations
                    .get(currentLocationIndex);
            switch (pState) {

            case STATE_NEXT_LEVEL:
                // The level after currentLevelIndex decides the target location: finishing level 9
                // gives (9 + 1) / 10 = 1, the next location, while finishing level 8 gives 9 / 10
                // = 0, the same one.
                int nextLocationIndex = (currentLevelIndex + 1) / LEVELS_PER_LOCATION;
                final Location nextLocation = locations.get(nextLocationIndex);
                final float[] nextLocationCenterCoords = nextLocation
                        .getSceneCenterCoordinates();
                // Reference comparison works because both come from the same locations list.
                if (nextLocation != currentLocation) {
                    if (nextLocation instanceof AvailableLocation) {
                        // State machine ticking every 1/30 s and resetting itself until
                        // animationStage reaches 4, after which the handler stays registered but
                        // stops firing.
                        registerUpdateHandler(new TimerHandler(1 / 30f,
                                new ITimerCallback() {

                                    // Zoom held during the flight, between the whole-map zoom of 1
                                    // and the location zoom of 2.
                                    final float TRANSITION_ZOOM_FACTOR = 1.4f;
                                    // Absolute distances to the next location; velocities of dx /
                                    // 1.5 and dy / 1.5 make each axis take about 1.5 seconds, for
                                    // example 300 units at 200 per second.
                                    final float dx = Math
                                            .abs(centerCoords[0]
                                                    - nextLocationCenterCoords[0]);
                                    final float dy = Math
                                            .abs(centerCoords[1]
                                                    - nextLocationCenterCoords[1]);

                                    // 1: configuring camera
                                    // 2: moving to next location
                                    // 3: switching to new location
                                    // 4: animation is over
                                    int animationStage = 1;
                                    // coordinates and zoom factor for checking
                                    // stage switches
                                    float prevCameraX;
                                    float prevCameraY;
                                    float prevZoomFactor;

                                    @Override
                                    public void onTimePassed(
                                            final TimerHandler pTimerHandler) {

                                        switch (animationStage) {
                                        // Stage 1 locks input, lets the zoom change at up to 2 per
                                        // second, limits velocity to the 1.5-second flight and
                                        // makes the camera chase the next location.
                                        case 1:
                                            disableTouch = true;
                                            camera.setMaxZoomFactorChange(2);
                                            camera.setZoomFactor(TRANSITION_ZOOM_FACTOR);
                                            camera.setMaxVelocity(dx / 1.5f,
                                                    dy / 1.5f);
                                            camera.setChaseEntity(nextLocation);
                                            prevCameraX = camera.getCenterX();
                                            prevCameraY = camera.getCenterY();
                                            animationStage++;
                                            break;
                                        // Stage 2 waits until the centre is unchanged between two
                                        // ticks, which means the chase reached its target, then
                                        // restores full scroll velocity and zooms back in.
                                        case 2:
                                            // the camera has stopped moving
                                            if (camera.getCenterX() == prevCameraX
                                                    && camera.getCenterY() == prevCameraY) {
                                                camera.setMaxVelocity(
                                                        SCROLL_X_FACTOR,
                                                        SCROLL_Y_FACTOR);
                                                camera.setZoomFactor(ZOOM_LOCATION_FACTOR);
                                                animationStage++;
                                            } else {
                                                prevCameraX = camera
                                                        .getCenterX();
                                                prevCameraY = camera
                                                        .getCenterY();
                                            }
                                            break;
                                        // Stage 3 waits for two equal zoom readings;
                                        // prevZoomFactor starts at 0, so the first tick only
                                        // records the current zoom.
                                        case 3:
                                            // the zoom has stopped changing
                                            if (camera.getZoomFactor() == prevZoomFactor) {
                                                camera.setMaxVelocity(
                                                        SCROLL_X_FACTOR,
                                                        SCROLL_Y_FACTOR);
                                                // Restores a fast zoom change before
                                                // switchToLocation sets up the level view, and
                                                // re-enables touch.
                                                camera.setMaxZoomFactorChange(10);
                                                // настройка локации
                                                switchToLocation((AvailableLocation) nextLocation);
                                                animationStage++;
                                                disableTouch = false;
                                            } else {
                                                prevZoomFactor = camera
                                                        .getZoomFactor();
                                            }
                                        default:
                                            break;
                                        }
                                        // Without this reset the TimerHandler fires once and the
                                        // animation would stall at stage 2.
                                        if (animationStage < 4) {
                                            pTimerHandler.reset();
                                        }
                                    }

                                }));
                    } else if (nextLocation instanceof TransitionLocation) {
                        // A transition location is shown at whole-map zoom without animation,
                        // followed by a dialog.
                        camera.setCenterDirect(nextLocationCenterCoords[0],
                                nextLocationCenterCoords[1]);
                        camera.setZoomFactorDirect(ZOOM_DEFAULT_FACTOR);
                        // Indices of 13 or more get the coming-soon dialog instead of the
                        // locked-location dialog; onTap applies the same cut-off.
                        if (nextLocationIndex >= 13) {
                            showComingSoonDialog();
                        } else {
                            // A positive count comes from initLocations when earlier locations
                            // lack stars; -1 there means the location is locked by level progress
                            // only.
                            int notEnoughStarsNumber = ((TransitionLocation) nextLocation)
                                    .getNotEnoughStarsNumber();
                            if (notEnoughStarsNumber > 0) {
                                // The boolean is true on this next-level path and false when the
                                // same dialog text is set from onTap.
                                lockedLocationDialog.setTransitionLocationText(
                                        notEnoughStarsNumber, true);
                            } else {
                                lockedLocationDialog
                                        .setLockedLocationText();
                            }
                            showLockedLocationDialog();
                        }
                    }
                } else {
                    // Same location: switchToLocation rebuilds the level view, then the index
                    // moves to the next level before its start dialog opens.
                    switchToLocation((AvailableLocation) nextLocation);
                    currentLevelIndex++;
                    showLevelStartDialog();
                }
                break;
            case STATE_LOCATION:
                switchToLocation((AvailableLocation) locations
                        .get(currentLocationIndex));
                break;
			case STATE_RESTART_LEVEL:
				switchToLocation((AvailableLocation) locations.get(currentLocationIndex));
				showLevelStartDialog();
				break;
            case STATE_RESTART_LEVEL_ADVANCED:
                switchToLocation((AvailableLocation) locations.get(currentLocationIndex));
                showLevelStartDialog(PlayMode.ADVANCED);
                break;
            default:
                break;
            }
            // Started after setup in every non-NONE branch, including the one that only registers
            // the flight timer.
            mainActivity.getEngine().start();
        }
    }
    
    /**
     * Starts the fortune-wheel tutorial once more than 5 levels are unlocked and its completion
     * flag is still false; it runs on entry and whenever the level-start dialog hides.
     */
    private void showWheelTutorialIfNeeded() {
        if (model.getUnlockedLevelsNumber() > 5 && Constants.FORTUNE_WHEEL_TUTORIAL_COMPLETE == false) {
            currentTutorial = fortuneWheelTutorial;
            currentTutorial.tutorialBegin();
        }
    }

    /**
     * Builds the scene in an order the later steps rely on: sounds and terrain first, then
     * locations, airship, location view, dialogs, the first section update, animations keyed to
     * location indices, and the tutorials that read dialog positions.
     */
    public MapScene(final MainActivity mainActivity,
                    IResourceManager resourceManager) {
        this.mainActivity = mainActivity;
        this.resourceManager = resourceManager;

        model = mainActivity.getModel();

        // Overwrites the static index with the location last stored in the activity, so the map
        // opens where the player left it.
        currentLocationIndex = mainActivity.getLastViewedLocation();

        // инициализация камеры и задание заданного значения максимальной
        // скорости
        camera = (SmoothCamera) mainActivity.getEngine().getCamera();
        // Caps how fast the smooth camera follows chase targets.
        camera.setMaxVelocity(SCROLL_X_FACTOR, SCROLL_Y_FACTOR);

        // A touch counts as a tap only if it moves less than 20 scaled units and lasts at most 250
        // ms, so short drags start scrolling instead.
        tapDetector = new TapDetector(this);
        tapDetector.setTriggerTapMaximumRange(StagePosition.applyH(20));
        tapDetector.setTriggerTapMaximumMilliseconds(250);
        scrollDetector = new SurfaceScrollDetector(this);
        try {
            // PinchZoomDetector throws when multi-touch is not available. In that case
            // zoomDetector stays null, and onSceneTouchEvent, switchToLocation and switchToMap
            // skip pinch zoom.
            zoomDetector = new PinchZoomDetector(this);
        } catch (final MultiTouchException e) {
        }

        // Touches go through onSceneTouchEvent; onAreaTouched returns false, so area touches do
        // not consume them.
        setOnSceneTouchListener(this);
        setOnAreaTouchListener(this);

        initSounds();
        initBackground();
        // Math.random() * 15 truncates to 0–14, giving the first bird sound after 15 to 29
        // seconds.
        birdsSoundInterval = (int)(Math.random() * 15) + 15;

        // Runs at 45 Hz for momentum scrolling and the bird timer; reset on each tick so it
        // repeats.
        registerUpdateHandler(new TimerHandler(1 / 45f, new ITimerCallback() {

            long currentTime;
            long startBirdsTime = SystemClock.elapsedRealtime();

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                // momentum scrolling
                scrollAcceleration();
                
                // BIRD SOUND
                currentTime = SystemClock.elapsedRealtime();
                // Compares elapsed milliseconds against the interval in seconds, for example 20 s
                // against 20000 ms.
                if (currentTime - startBirdsTime >= birdsSoundInterval * 1000) {
                    birdsSound.play();
                    birdsSoundInterval = (int)(Math.random() * 15) + 15;
                    startBirdsTime = currentTime;
                }
                
                pTimerHandler.reset();
            }
        }));

        // Fonts are looked up by name in the resource manager; the level font is also passed to
        // the settings dialog.
        levelNumberFont = (Font) resourceManager
                .getResourceValue("RodeoFont24");
        locationNameFont = (Font) resourceManager
                .getResourceValue("PoetsenFont24");

        // Locations are attached after the terrain sprites added by initBackground, so they are
        // drawn over the map.
        initLocations();
        for (Location loc : locations) {
            attachChild(loc);
        }

        connectionErrorPopUp = new ConnectionErrorPopUp(this.resourceManager);

        hud = new HUDMapScene(this, this.resourceManager);
        // Attached after the locations so it is drawn above them, and placed next to the current
        // location without animation.
        airship = new Airship((TextureRegion) this.resourceManager
                .getResourceValue("Aircraft"));

        attachChild(airship);
        airship.setNearLocationDirect(locations.get(currentLocationIndex));

        // инициализация подложки для информации о локации
        locationView = new LocationView(LEVELS_PER_LOCATION,
                this.resourceManager);
        locationView
                .setPosition(StagePosition.applyH(510) / 2, -500);
        locationView.setScale(0.5f);

        // инициализация диалогов
        startLevelDialog = new LevelStartDialog(this, this.resourceManager);
        // Re-checking after the level-start dialog hides lets the wheel tutorial begin once the
        // unlocked count passes 5.
        startLevelDialog.setOnDialogHideCallback(new Callback() {
            @Override
            public void onCallback(Object pCallbackValue) {
                showWheelTutorialIfNeeded();
            }
        });
        refillEnergyDialog = new RefillEnergyDialog(this, this.resourceManager);
        buyCoinsDialog = new BuyCoinsDialog(this, this.resourceManager);
        facebookInviteDialog = new FacebookInviteDialog(this, this.resourceManager);
        settingsDialog = new SettingsDialog(this, 6, 75, this.resourceManager, levelNumberFont);
        notEnoughAcornsDialog = new NotEnoughAcornsDialog(this, this.resourceManager);
        lockedLocationDialog = new LockedLocationDialog(this, this.resourceManager);
        comingSoonDialog = new ComingSoonDialog(this.resourceManager);
        wheelOfFortuneDialog = new WheelOfFortuneDialog(this, this.resourceManager);
        // Dialogs live on the HUD, so they stay fixed on screen whatever the camera does; later
        // children are drawn on top, which places the connection popup above the others.
        hud.attachChild(startLevelDialog);
        hud.attachChild(refillEnergyDialog);
        hud.attachChild(buyCoinsDialog);
        hud.attachChild(settingsDialog);
        hud.attachChild(notEnoughAcornsDialog);
        hud.attachChild(lockedLocationDialog);
        hud.attachChild(comingSoonDialog);
        hud.attachChild(facebookInviteDialog);
        hud.attachChild(wheelOfFortuneDialog);
        hud.attachChild(connectionErrorPopUp);
        // Lets a HUD touch area keep receiving the move and up events of a touch that began on it.
        hud.setTouchAreaBindingEnabled(true);

        // Attached last among the map entities so the level view is drawn above the airship and
        // locations.
        attachChild(locationView);
        camera.setHUD(hud);
        // Starts at whole-map zoom centred on the current location; the three-argument constructor
        // may replace both values.
        camera.setZoomFactorDirect(ZOOM_DEFAULT_FACTOR);
        final float[] centerCoords = locations.get(currentLocationIndex)
                .getSceneCenterCoordinates();
        camera.setCenterDirect(centerCoords[0], centerCoords[1]);

        // Direct call so the terrain sections are positioned and activated for the initial camera
        // before the handler's first tick.
        mapUpdateCallback.onTimePassed(mapUpdateHandler);

        // Ten times a second the HUD's variable elements are shown only when no dialog is visible.
        registerUpdateHandler(new TimerHandler(1 / 10f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                hud.showVariableElements(currentDialog == null || !currentDialog.isVisible());
                pTimerHandler.reset();
            }
        }));

        // Each animation reads a fixed index of the locations list, so the order of entries in
        // initLocations must stay as it is.
        animateTreeHouse();
        animateMagicWaterfall();
        animateVolcanicCherry();
        animateBerryShip();
        animatePeachTower();
        animateTotem();
        animateMine();
        animateRocks();
        animateGolem();
        launchClouds();

        // Tutorials are created after the dialogs because their highlight rectangles read dialog
        // positions in field initialisers; attached last, they are drawn over every dialog.
        advancedModeTutorial = new AdvancedModeTutorialLayer(this.resourceManager);
        hud.attachChild(advancedModeTutorial);

        fortuneWheelTutorial = new FortuneWheelTutorialLayer(this.resourceManager);
        hud.attachChild(fortuneWheelTutorial);
        
        // The wheel button stays unavailable until the wheel tutorial has completed;
        // FortuneWheelTutorialLayer.tutorialBegin enables it for the tutorial itself.
        hud.setWheelBtnAvailable(Constants.FORTUNE_WHEEL_TUTORIAL_COMPLETE);

        // Sends an analytics event with category "Game Loaded" and action "MapScene" each time the
        // scene is built.
        EasyTracker easyTracker = EasyTracker.getInstance();

        // Send a "game loaded" event.
        easyTracker.send(new HitBuilders.EventBuilder().setCategory("Game Loaded").setAction("MapScene").build());
    }

    private void initBackground() {
        // All terrain geometry is measured in these scaled section sizes.
        final float sectionHeight = StagePosition.applyV(479);
        float sectionWidth = StagePosition.applyH(480);

        // нижняя секция карты
        final TaskSprite startingGrassSprite = new TaskSprite(0, 0,
                (TextureRegion) resourceManager.getResourceValue("MapSection0"), zIndex);
        // The first section's top edge sits at -sectionHeight, so it covers the band just above y
        // = 0.
        startingGrassSprite.setPosition(0, -sectionHeight);
        attachChild(startingGrassSprite);

        // повторяющиеся секции карты
        final TaskSprite[] sections = new TaskSprite[8];
        // Eight textures build the repeating map; section i starts at -(i + 2) sectionHeights, so
        // section 0 sits directly above the starting sprite.
        for (int i = 0; i < 8; i++) {
            sections[i] = new TaskSprite(0, 0,
                    (TextureRegion) resourceManager.getResourceValue("MapSection" + (i + 1)), zIndex);
            sections[i].setPosition(0, -sectionHeight * (i + 2));
            sections[i].setCullingEnabled(true);
            attachChild(sections[i]);
        }

        // Horizontal bounds match one section's width, so the map scrolls only vertically at zoom
        // 1.
        camera.setCenterDirect(sectionWidth / 2, -Constants.CAMERA_HEIGHT / 2f);
        camera.setBounds(0, sectionWidth, StagePosition.applyV(cameraBoundMinY),
                StagePosition.applyV(cameraBoundMaxY));
        camera.setBoundsEnabled(true);

        // only the sections visible to the camera are kept active
        mapUpdateCallback = new ITimerCallback() {
            float cameraBottomBorder;
            float cameraTopBorder;
            int numberOfVisibleSections;
            int sectionIndex;
            int startSection;

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                // Half the visible height is CAMERA_HEIGHT / (2 × zoom), so at zoom 2 each edge is
                // a quarter of the screen height from the centre.
                cameraBottomBorder = camera.getCenterY()
                        + Constants.CAMERA_HEIGHT / (camera.getZoomFactor() * 2);
                cameraTopBorder = camera.getCenterY()
                        - Constants.CAMERA_HEIGHT / (camera.getZoomFactor() * 2);
                // The starting sprite's top lies below the camera's bottom edge, so none of it is
                // in view.
                if (startingGrassSprite.getY() > cameraBottomBorder) {
                    startingGrassSprite.setActive(false);
                } else {
                    startingGrassSprite.setActive(true);
                }
                // Index of the repeating section under the bottom edge: with the bottom at -3.2
                // sectionHeights, int 3.2 − 1 = 2, and section 2 spans -4h to -3h.
                startSection = (int) Math.abs(cameraBottomBorder / sectionHeight) - 1;
                // Near the bottom of the map the quotient is below 1 and gives -1, for example 0.4
                // − 1, so it is clamped to the first section.
                if (startSection < 0) {
                    startSection = 0;
                }
                // Two sections are used when the top edge lies below (startSection + 2)
                // sectionHeights, otherwise three; with startSection 2 and the top at -4.5h, 4h is
                // not greater than 4.5h, so three are used.
                if ((startSection + 3 - 1) * sectionHeight > -cameraTopBorder) {
                    numberOfVisibleSections = 2;
                } else {
                    numberOfVisibleSections = 3;
                }
                // Every section is marked inactive first, so those scrolled out of view stay
                // inactive.
                for (int i = 0; i < 8; i++) {
                    sections[i].setActive(false);
                }
                for (int i = 0; i < numberOfVisibleSections; i++) {
                    // Slots above the eighth wrap round with modulo 8, so startSection 9 reuses
                    // texture 1 and moves it to -11 sectionHeights.
                    sectionIndex = (startSection + i) % 8;
                    sections[sectionIndex].setPosition(0, -(startSection + i + 2) * sectionHeight);
                    sections[sectionIndex].setActive(true);
                }
                pTimerHandler.reset();
            }
        };
        // Rechecked 100 times a second so sections follow fast scrolling and zooming.
        mapUpdateHandler = new TimerHandler(1 / 100f, mapUpdateCallback);
        registerUpdateHandler(mapUpdateHandler);

        // Placed at the raw lower bound of -4800, above the terrain sections.
        fogOfWarSprite = new TaskSprite(0, cameraBoundMinY,
                (TextureRegion) resourceManager.getResourceValue("FogOfWar"));
        attachChild(fogOfWarSprite);

        // These animations use fixed map coordinates rather than locations, so they can run before
        // initLocations.
        animateBigWaterfall();
        animateSmallWaterfall();
        animateRiverFlow();
    }

    /**
     * Runs on every 45 Hz tick while in momentum: the velocity shrinks by 5% and the camera moves
     * by it, so a starting accX of 10 covers about 190 units in total (10 × 0.95 / 0.05); the
     * state stays MOMENTUM until the next touch or map/location switch.
     */
    private void scrollAcceleration() {
        if (scrollState == SCROLL_STATE_MOMENTUM) {
            final float currentCameraX = camera.getCenterX();
            final float currentCameraY = camera.getCenterY();
            accX *= .95f;
            accY *= .95f;
            camera.setCenterDirect(currentCameraX - accX, currentCameraY - accY);
        }
    }

    // настройка локации
    private void switchToLocation(final AvailableLocation location) {
        // Zooms into an available location: plays the cloud sound, records the location index in
        // the activity, disables pinch and momentum, has the camera chase and zoom onto the
        // location, fills the level view with this location's unlocked levels, shrinks its sign
        // and flies the airship there.
        cloudsPopUpSound.play();
        locationView.reset();
        // The index comes from the list position, so it stays valid for the fixed-index lookups
        // elsewhere.
        currentLocationIndex = locations.indexOf(location);
        mainActivity.setLastViewedLocation(currentLocationIndex);
        viewingLocation = true;
        // Pinch is off while a location is viewed; onScroll then treats vertical drags as location
        // swipes.
        if (zoomDetector != null)
            zoomDetector.setEnabled(false);
        scrollState = SCROLL_STATE_WAIT;
        hud.setOnLocation(true);
        camera.setChaseEntity(location);
        camera.setZoomFactor(ZOOM_LOCATION_FACTOR);
        final float[] centerCoords = location.getSceneCenterCoordinates();
        locationView.setPosition(centerCoords[0], centerCoords[1]);
        locationView.setLocationName(location.getName());
        // Unlocked levels that fall in this location: with 23 unlocked, location 2 gets 23 − 20 =
        // 3 (levels 20–22), location 1 gets 13 clamped to 10, and location 3 gets -7 clamped to 0.
        int numberOfLevels = model.getUnlockedLevelsNumber()
                - currentLocationIndex * LEVELS_PER_LOCATION;
        if (numberOfLevels < 0) {
            numberOfLevels = 0;
        } else if (numberOfLevels > LEVELS_PER_LOCATION) {
            numberOfLevels = LEVELS_PER_LOCATION;
        }
        final int[] levels = new int[numberOfLevels];
        final int[] types = new int[numberOfLevels];
        final int[] stars = new int[numberOfLevels];
        final boolean[] completedAdvanced = new boolean[numberOfLevels];
        // Stays -1 unless the newest unlocked level lies in this location; with 23 unlocked, level
        // 22 gives slot 2.
        int shinyCloudIndex = -1;
        for (int i = 0; i < numberOfLevels; i++) {
            levels[i] = currentLocationIndex * LEVELS_PER_LOCATION + i;
            types[i] = model.getLevelType(levels[i]);
            stars[i] = model.getLevelStars(levels[i]);
            completedAdvanced[i] = model.getLevelData(levels[i]).isAdvancedModeComplete();
            if (model.getUnlockedLevelsNumber() - 1 == levels[i]) {
                shinyCloudIndex = i;
            }
        }
        locationView.setLevels(levels, types, stars, completedAdvanced, shinyCloudIndex);
        locationView.show();
        if (spriteBatch != null) {
            spriteBatch.setVisible(false);
        }
        // Sign shrinks while viewing; switchToMap and a location swipe restore it with
        // setSignNormal.
        location.setSignSmaller();
        airship.moveToLocation(location);
    }

    // возврат к глобальной карте
    private void switchToMap() {
        // Leaves location view: plays the zoom-out sound, re-enables pinch, frees the camera from
        // its chase target, zooms out and returns the sign and airship to normal.
        zoomOutSound.play();
        locationView.reset();
        viewingLocation = false;
        if (zoomDetector != null)
            zoomDetector.setEnabled(true);
        scrollState = SCROLL_STATE_WAIT;
        hud.setOnLocation(false);
        // Without clearing the chase entity the camera would keep pulling back to the location and
        // block free scrolling.
        camera.setChaseEntity(null);

        camera.setZoomFactor(ZOOM_MIN_FACTOR);

        if (spriteBatch != null) {
            spriteBatch.setVisible(true);
        }
        ((AvailableLocation) locations.get(currentLocationIndex))
                .setSignNormal();
        // Animated placement, unlike the setNearLocationDirect used at construction.
        airship.setNearLocation(locations.get(currentLocationIndex));
    }

    /**
     * Routes each scene touch: tutorial first, then the visible dialog in HUD coordinates,
     * otherwise the pinch, scroll and tap detectors; always returns true, so the scene consumes
     * every event.
     */
    @Override
    public boolean onSceneTouchEvent(final Scene arg0, final TouchEvent arg1) {
        // Recorded before any filtering, so even ignored touches hold back the random clouds for 7
        // seconds.
        lastTouchTime = SystemClock.elapsedRealtime();
        if (!sceneTouchActivated) {
            if (arg1.isActionDown()) {
                sceneTouchActivated = true;
            } else {
                return true;
            }
        }
        if (!disableTouch) {
            // Tutorials and dialogs are laid out in HUD space, so map coordinates are converted
            // for them.
            float[] HUDTouchCoords = convertSceneToHUDCoordinates(arg1.getX(),
                    arg1.getY());
            if (currentTutorial != null && currentTutorial.isActive()) {
                // The tutorial receives a new event in HUD coordinates; if it consumes the tap,
                // dialogs and map input see nothing.
                TouchEvent fakeTouchEvent = TouchEvent.obtain(HUDTouchCoords[0], HUDTouchCoords[1], arg1.getAction(), arg1.getPointerID(), arg1.getMotionEvent());
                if (currentTutorial.processTap(fakeTouchEvent)) {

                    return true;
                }
            }
            if (currentDialog != null && currentDialog.isVisible()) {
                // The original event is rewritten in place to HUD coordinates before the dialog
                // sees it, and map detectors get nothing while a dialog is visible.
                arg1.set(HUDTouchCoords[0], HUDTouchCoords[1]);
                currentDialog.onAreaTouched(arg1, HUDTouchCoords[0],
                        HUDTouchCoords[1]);
            }
			else {
				// A new touch stops the glide at once.
				if (scrollState == SCROLL_STATE_MOMENTUM) {
					accelerationY[2] = accelerationY[1] = accelerationY[0] = 0;
					accelerationX[2] = accelerationX[1] = accelerationX[0] = 0;
					scrollState = SCROLL_STATE_WAIT;
				}

				// Pinch goes first; while pinching, scrolling is switched off and taps are not
				// fed, so zooming cannot also drag or select.
				if (zoomDetector != null)
					zoomDetector.onTouchEvent(arg1);
				if (zoomDetector != null && zoomDetector.isZooming()) {
					scrollDetector.setEnabled(false);
				} else {
					if (scrollState != SCROLL_STATE_DISABLE) {
						// Scrolling is re-enabled only on a down event, so a gesture that began as
						// a pinch does not switch to dragging midway.
						if (arg1.isActionDown()) {
							scrollDetector.setEnabled(true);
						}
						scrollDetector.onTouchEvent(arg1);
					}
					tapDetector.onTouchEvent(arg1);
				}

				// Releasing allows another location swipe on the next gesture and turns an active
				// drag into momentum.
				if (arg1.isActionUp()) {
					switchingLocationsDone = false;
					if (scrollState == SCROLL_STATE_SCROLLING) {
						scrollState = SCROLL_STATE_MOMENTUM;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Handles a confirmed tap: HUD controls win first, then either a location hit on the map or
	 * the magnifier and level slots in location view.
	 */
	@Override
	public void onTap(final TapDetector pTapDetector, final TouchEvent pTouchEvent) {
		float cameraX = pTouchEvent.getX();
		float cameraY = pTouchEvent.getY();
		float HUDcoords[] = convertSceneToHUDCoordinates(cameraX, cameraY);
		// HUD tap
        if (hud.handleTouch(HUDcoords[0], HUDcoords[1])) {
            tapSound.play();
        } else if (!viewingLocation) {
			// MAP area tap
            for (int i = 0, locationsSize = locations.size(); i < locationsSize; i++) {
                if (locations.get(i).isTouched(cameraX, cameraY)) {
                    currentLocationIndex = i;
                    // currentLocationIndex is already updated here; indices of 13 or more only
                    // show the coming-soon dialog for a transition location and otherwise do
                    // nothing.
                    if (currentLocationIndex >= 13) {
                        if (locations.get(i) instanceof TransitionLocation) {
                            showComingSoonDialog();
                        }
                        return;
                    }
                    // Available locations open, transition locations explain what is missing, and
                    // locked locations match neither branch and ignore the tap.
                    if (locations.get(i) instanceof AvailableLocation) {
                        switchToLocation((AvailableLocation) locations.get(i));
                    } else if (locations.get(i) instanceof TransitionLocation) {
                        int notEnoughStarsNumber = ((TransitionLocation) locations
                                .get(i)).getNotEnoughStarsNumber();
                        if (notEnoughStarsNumber > 0) {
                            lockedLocationDialog.setTransitionLocationText(
                                    notEnoughStarsNumber, false);
                        } else {
                            lockedLocationDialog.setLockedLocationText();
                        }
                        showLockedLocationDialog();
                    }
                    return;
                }
            }
		} else {
			// LOCATION VIEW area tap
            if (hud.getMagnifier().contains(HUDcoords[0], HUDcoords[1])) {
                switchToMap();
            } else if (locationView.handleTouch(cameraX, cameraY)) {
                tapSound.play();

                // Absolute level index: location 2, slot 3 gives 2 × 10 + 3 = 23.
                currentLevelIndex = currentLocationIndex * LEVELS_PER_LOCATION
                        + locationView.getSelectedLevel();
                showLevelStartDialog();
            }
        }
    }

    /**
     * Called from the level-start dialog side: stores level, mode and the location's type in the
     * model and asks the activity to switch scenes; the current location must be an
     * AvailableLocation.
     */
    public void setGameScene(PlayMode playMode) {
        model.setCurrentLevel(currentLevelIndex);
        model.setCurrentPlayMode(playMode);
        model.setCurrentLocationType(((AvailableLocation) locations
                .get(currentLocationIndex)).getLocationType());
        mainActivity.setGameScene();
    }

    /**
     * Converts a scene point to screen space by subtracting the camera's visible top-left corner
     * and multiplying by zoom: with minX 100, zoom 2 and X 150 the HUD x is 100.
     */
    private float[] convertSceneToHUDCoordinates(float X, float Y) {
        return new float[]{
                (X - camera.getMinX()) * camera.getZoomFactor(),
                (Y - camera.getMinY()) * camera.getZoomFactor()
        };
    }

    /**
     * In location view, vertical drags add up into a swipe that switches locations; on the map,
     * drags move the camera and record a velocity for momentum.
     */
    @Override
    public void onScroll(final ScrollDetector arg0, final TouchEvent arg1,
                         final float arg2, final float arg3) {
        if (viewingLocation) {
            // vertical swipe switches between neighbouring locations
            if (!switchingLocationsDone) {
                // A positive total moves to the next index and a negative one to the previous;
                // once past the threshold the total resets, and only one switch happens per
                // gesture.
                scrollAccumulatorDeltaY += arg3;
                if (Math.abs(scrollAccumulatorDeltaY) > LOCATION_SWIPE_THRESHOLD) {
                    int locationDiff = (int) Math.signum(scrollAccumulatorDeltaY);
                    scrollAccumulatorDeltaY = 0;
                    int newIndex = currentLocationIndex + locationDiff;
                    // Only AvailableLocation targets switch; swiping onto a transition or locked
                    // location does nothing.
                    if (newIndex >= 0) {
                        Location nextLoc = locations.get(newIndex);
                        
                        if (nextLoc instanceof AvailableLocation) {
                            ((AvailableLocation) locations
                                    .get(currentLocationIndex))
                                    .setSignNormal();
                            // The old sign is restored here because switchToLocation only shrinks
                            // the new one.
                            switchToLocation((AvailableLocation) nextLoc);
                            switchingLocationsDone = true;
                        }
                    }
                }
            }
        } else {
            // Cleared on the map so a later location view starts its swipe from zero.
            scrollAccumulatorDeltaY = 0;
            if (arg2 != 0 || arg3 != 0) {

                // Dividing by zoom keeps the map under the finger: at zoom 2 a 20-pixel drag moves
                // the camera 10 units.
                float dX = arg2 / camera.getZoomFactor();
                float dY = arg3 / camera.getZoomFactor();

                // The first drag event starts timing from now, so its gap is 0 and falls back to
                // 30 ms.
                if (scrollState != SCROLL_STATE_SCROLLING) {
                    scrollStartTime = SystemClock.elapsedRealtime();
                    scrollState = SCROLL_STATE_SCROLLING;
                }
                // Despite the name, this is the milliseconds since the previous drag event;
                // velocity is delta over that time × 10, so 20 units in 16 ms gives 12.5 per
                // momentum tick.
                long scrollSpeed = SystemClock.elapsedRealtime()
                        - scrollStartTime;
                if (scrollSpeed == 0)
                    scrollSpeed = 30;
                accX = dX / scrollSpeed * 10;
                accY = dY / scrollSpeed * 10;
                final float currentCameraX = camera.getCenterX();
                final float currentCameraY = camera.getCenterY();
                // The camera moves against the drag, so the map follows the finger.
                camera.setCenterDirect(currentCameraX - dX, currentCameraY - dY);
                scrollStartTime = SystemClock.elapsedRealtime();
            }
        }
    }

    /**
     * Pinch factors are relative to the gesture start, so the starting zoom is recorded here.
     */
    @Override
    public void onPinchZoomStarted(final PinchZoomDetector arg0,
                                   final TouchEvent arg1) {
        zoomStartFactor = camera.getZoomFactor();
    }

    /**
     * Intermediate and final pinch factors go through the same clamp.
     */
    @Override
    public void onPinchZoom(final PinchZoomDetector arg0,
                            final TouchEvent arg1, final float arg2) {
        setZoomFactor(arg2);
    }

    @Override
    public void onPinchZoomFinished(final PinchZoomDetector arg0,
                                    final TouchEvent arg1, final float arg2) {
        setZoomFactor(arg2);
    }

    /**
     * Multiplies the start zoom by the pinch factor and clamps the product to [ZOOM_MIN_FACTOR,
     * ZOOM_MAX_FACTOR].
     */
    private void setZoomFactor(float pZoomFactor) {
        // приближение сцены
        if (zoomStartFactor * pZoomFactor >= ZOOM_MIN_FACTOR) {
            // ограничение приближения сцены
            if (zoomStartFactor * pZoomFactor <= ZOOM_MAX_FACTOR) {
                camera.setZoomFactor(zoomStartFactor * pZoomFactor);
            } else {
                camera.setZoomFactor(ZOOM_MAX_FACTOR);
            }
        } else {
            // ограничение уменьшения сцены
            camera.setZoomFactor(ZOOM_MIN_FACTOR);
        }
    }

    /**
     * Returning false leaves every touch to onSceneTouchEvent.
     */
    @Override
    public boolean onAreaTouched(final TouchEvent arg0,
                                 final ITouchArea arg1, final float arg2, final float arg3) {
        return false;
    }

    /**
     * Running total of vertical drag while viewing a location, compared against
     * LOCATION_SWIPE_THRESHOLD.
     */
    private float scrollAccumulatorDeltaY;
    private Font locationNameFont;

    /**
     * Builds the fixed table of 15 locations, then turns it into scene objects: a leading run of
     * AvailableLocations whose star requirements are met, one TransitionLocation, and
     * LockedLocations for the rest.
     */
    private void initLocations() {
        LocationImage treeHouse = new LocationImage(
                (TextureRegion) resourceManager
                        .getResourceValue("TreeLocation"), 254, 238, 225, 148);
        LocationImage castle = new LocationImage(((TextureRegion) resourceManager
                .getResourceValue("CastleLocation")), 144, 157, 137, 150);
        LocationImage blueBerryWhirlpool = new LocationImage(
                ((TextureRegion) resourceManager
                        .getResourceValue("VortexLocation")), 254, 214, 220,
                158);
        LocationImage lianaRocks = new LocationImage(
                ((TextureRegion) resourceManager
                        .getResourceValue("RockLocation")), 235, 221, 188, 163);
        LocationImage acornGolem = new LocationImage(
                ((TextureRegion) resourceManager
                        .getResourceValue("RobotLocation")), 257, 207, 245, 142);
        LocationImage sugarMine = new LocationImage(
                ((TextureRegion) resourceManager
                        .getResourceValue("QuarryLocation")), 256, 179, 274,
                160);
        LocationImage magicWaterfall = new LocationImage(
                ((TextureRegion) resourceManager
                        .getResourceValue("WaterfallLocation")), 183, 160, 210,
                150);
        LocationImage volcanicCherry = new LocationImage(
                ((TextureRegion) resourceManager
                        .getResourceValue("CherryLocation")), 195, 176, 195,
                174);
        LocationImage blueberryShip = new LocationImage(
                ((TextureRegion) resourceManager
                        .getResourceValue("ShipLocation")), 214, 177, 240, 145);
        LocationImage peachTower = new LocationImage(
                ((TextureRegion) resourceManager
                        .getResourceValue("FruitLocation")), 199, 241, 162, 168);
        LocationImage feijoaTotem = new LocationImage(
                ((TextureRegion) resourceManager
                        .getResourceValue("TotemLocation")), 214, 224, 230, 150);
        LocationImage tree = new LocationImage(
                ((TextureRegion) resourceManager
                        .getResourceValue("WisdomTreeLocation")), 191, 175, 215, 135);
        LocationImage mushroomHouse = new LocationImage(
                ((TextureRegion) resourceManager
                        .getResourceValue("MushroomHouseLocation")), 208, 191, 250, 190);
        LocationImage fruitSanctuary = new LocationImage(
                ((TextureRegion) resourceManager
                        .getResourceValue("FruitSanctuaryLocation")), 186, 186, 250, 260);

        // These three regions are fetched here but not used in the code shown.
        TextureRegion starsCountAllStarsRegion = (TextureRegion) resourceManager
                .getResourceValue("StarsCountAllStars");
        TextureRegion starsCountBarRegion = (TextureRegion) resourceManager
                .getResourceValue("StarsCountBar");
        TextureRegion starsCountStarRegion = (TextureRegion) resourceManager
                .getResourceValue("StarsCountStar");
        // List order is the location index used everywhere: level ranges, the 13 cut-off and the
        // animate methods, which read indices 0–6, 8 and 9. The second constructor argument
        // becomes the location type that setGameScene passes to the model.
        locationsInfo = new ArrayList<LocationInfo>() {
            {
                add(new LocationInfo("Tree House", 0,
                    new PointF(83, -377), treeHouse));
                add(new LocationInfo("Sugar Mine", 0, new PointF(-1, -736),
                        sugarMine));
                add(new LocationInfo("Volcanic Cherry", 0, new PointF(267, -890),
                        volcanicCherry));
                add(new LocationInfo("Magic Waterfall",
                           0, new PointF(46, -1034),
                        magicWaterfall));
                add(new LocationInfo("Blueberry Ship",
                        1, new PointF(109, -1464),
                        blueberryShip));
                add(new LocationInfo("Liana Rocks", 1, new PointF(22, -1950),
                        lianaRocks));
                add(new LocationInfo("Peach Tower", 2, new PointF(184, -2433),
                        peachTower));
                add(new LocationInfo("King's Castle",
                        2, new PointF(268, -2737),
                        castle));
                add(new LocationInfo("Acorn Golem", 2,
                        new PointF(6, -3304), acornGolem));
                add(new LocationInfo("Feijoa Totem", 2, new PointF(212,
                        -3500), feijoaTotem));
                add(new LocationInfo("Berry Whirlpool", 2, new PointF(203,
                        -3871), blueBerryWhirlpool));
                add(new LocationInfo("Apple Treant", 2, new PointF(31,
                        -4155), tree));
                add(new LocationInfo("Mushroom House",
                        1, new PointF(29,
                        -4601),
                        mushroomHouse));
                add(new LocationInfo("Fruit Sanctuary", 1, new PointF(269,
                        -4736), fruitSanctuary));
                add(new LocationInfo("Gem Whirlpool", 1, new PointF(60,
                        -4825), tree));
            }
        };

		// Locations reached by unlocked levels: with 23 unlocked, (23 − 1) / 10 + 1 = 3, and with
		// 1 to 10 unlocked the result is 1.
		int numberOfLocations = (model.getUnlockedLevelsNumber() - 1) / LEVELS_PER_LOCATION + 1;
        int totalStars = 0;
        locations = new ArrayList<Location>();
        LocationInfo locationInfo;
        int i;
        // A location opens only when stars earned in all earlier locations reach its requirement;
        // its own stars are then added, skipping level indices at or beyond
        // TOTAL_NUMBER_OF_LEVELS.
        locationsFor: for (i = 0; i < numberOfLocations; i++) {
            if (totalStars >= model.getLocationStarsRequirement(i)) {
                locationInfo = locationsInfo.get(i);
				int locationStars = 0;
                for (int j = i * LEVELS_PER_LOCATION; j < (i + 1) * LEVELS_PER_LOCATION; j++) {
					if (j < Constants.TOTAL_NUMBER_OF_LEVELS) {
						int levelStars = model.getLevelStars(j);
						locationStars += levelStars;
					}
				}
                totalStars += locationStars;
                locations.add(new AvailableLocation(locationInfo, locationStars, 30, resourceManager));
            } else {
                // Leaves i at the first location whose star requirement was not met.
                break locationsFor;
            }
        }
        // i now points either at the first location past the unlocked levels, or at one blocked by
        // stars; for the latter the transition gets the missing count, for example 25 required −
        // 18 earned = 7, and -1 otherwise.
        locationInfo = locationsInfo.get(i);
        TransitionLocation transitionLocation;
        locations.add(transitionLocation = new TransitionLocation(locationInfo, resourceManager, (i < numberOfLocations) ? model.getLocationStarsRequirement(i) - totalStars : -1));
        i++;
        // Every remaining entry keeps only its position and becomes a LockedLocation.
        for (; i < locationsInfo.size(); i++) {
            locationInfo = locationsInfo.get(i);
            locations.add(new LockedLocation(locationInfo.position, null, resourceManager));
        }
    }

    /**
     * currentDialog is set before show so touch routing and HUD visibility follow the new dialog
     * at once.
     */
    public void showCoinsBuyDialog() {
        currentDialog = buyCoinsDialog;
        buyCoinsDialog.show();
    }

    public void showSettingsDialog() {
        currentDialog = settingsDialog;
        currentDialog.show();
    }

    /**
     * Normal play mode is the default for taps and next-level entry.
     */
    public void showLevelStartDialog() {
        showLevelStartDialog(PlayMode.NORMAL);
    }
    
    public void showLevelStartDialog(PlayMode playMode) {
        currentDialog = startLevelDialog;
        // Loads data for currentLevelIndex, so that index must be set before calling.
        startLevelDialog.setLevelData(model
                .getLevelData(currentLevelIndex));
        startLevelDialog.setPlayMode(playMode);
        // Level index 4 forces advanced mode and starts the advanced tutorial when the dialog
        // shows, until its flag is set; other levels clear the callback so it cannot fire again
        // for them.
        if (currentLevelIndex == 4 && Constants.ADVANCED_MODE_TUTORIAL_COMPLETE == false) {
            startLevelDialog.setPlayMode(PlayMode.ADVANCED);
            startLevelDialog.setOnDialogShowCallback(new Callback() {
                @Override
                public void onCallback(Object pCallbackValue) {
                    currentTutorial = advancedModeTutorial;
                    currentTutorial.tutorialBegin();
                }
            });
        } else {
            startLevelDialog.setOnDialogShowCallback(null);
        }
        
        startLevelDialog.show();
    }

    public void showLockedLocationDialog() {
        currentDialog = lockedLocationDialog;
        currentDialog.show();
    }

    public void showComingSoonDialog() {
        currentDialog = comingSoonDialog;
        currentDialog.show();
    }

    /**
     * Unlike most show methods, the previous dialog is hidden first rather than stacked under the
     * new one.
     */
    public void showFacebookInviteDialog() {
        if (currentDialog != null)
            currentDialog.hide();
        currentDialog = facebookInviteDialog;
        currentDialog.show();
    }
    
    /**
     * Also called by the wheel tutorial's second stage, so the tutorial can open the dialog
     * itself.
     */
    public void showWheelOfFortuneDialog() {
        currentDialog = wheelOfFortuneDialog;
        currentDialog.show();
    }

    /**
     * If another dialog is visible, the refill dialog stacks on top: the lower one stops taking
     * touches and regains them and currentDialog once the refill dialog is hidden.
     */
    public void showEnergyRefillDialog() {
        if (currentDialog != null && currentDialog.isVisible()) {
            currentDialog.setIsTouchable(false);
            refillEnergyDialog.show();
            onDialogClose(refillEnergyDialog, currentDialog);
            currentDialog = refillEnergyDialog;
        } else {
            currentDialog = refillEnergyDialog;
            refillEnergyDialog.show();
        }
    }

    public void showNotEnoughAcornsDialog() {
        // Always offers the first entry of Goods.items.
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

    @Override
    public ConnectionErrorPopUp getConnectionErrorPopUp() {
        return connectionErrorPopUp;
    }

    /**
     * Polls 60 times a second until the top dialog is hidden, then makes the dialog underneath
     * current and touchable again; the parameter hides the field of the same name, hence the
     * MapScene.this qualifiers.
     */
    private void onDialogClose(final Dialog currentDialog,
                               final Dialog dialogToSet) {
        registerUpdateHandler(new TimerHandler(1 / 60f,
                new ITimerCallback() {
                    @Override
                    public void onTimePassed(TimerHandler timerHandler) {
                        if (currentDialog.isVisible()) {
                            timerHandler.reset();
                        } else {
                            MapScene.this.currentDialog = dialogToSet;
                            MapScene.this.currentDialog
                                    .setIsTouchable(true);
                        }
                    }
                }));
    }

    /**
     * Both purchase entry points pass the SKU unchanged to the activity's purchase helper.
     */
    public void buyGold(String sku) {
        mainActivity.getPurchaseHelper().buy(sku);
    }

    public void buyCoins(String sku) {
        mainActivity.getPurchaseHelper().buy(sku);
    }

    @Override
    public MainActivity getActivity() {
        return this.mainActivity;
    }

    /**
     * Sounds are fetched by resource name and must be loaded before the timers and switches that
     * play them.
     */
    private void initSounds() {
        cloudsPopUpSound = (Sound) resourceManager.getResourceValue("SoundCloudsPopUp");
        zoomOutSound = (Sound) resourceManager.getResourceValue("SoundZoomOut");
        birdsSound = (Sound) resourceManager.getResourceValue("SoundBirds");
        tapSound = (Sound) resourceManager.getResourceValue("SoundTap");
    }

    private void launchClouds() {
        // Three cloud and shadow pairs are created once and reused; each shadow is attached before
        // its cloud so it is drawn underneath.
        final TaskSprite[] clouds = new TaskSprite[3];
        final TaskSprite[] shadows = new TaskSprite[3];
        for (int i = 0; i < clouds.length; i++) {
            clouds[i] = new TaskSprite(0, 0, (TextureRegion)resourceManager.getResourceValue("RandomCloud" + (i + 1)));
            shadows[i] = new TaskSprite(0, 0, (TextureRegion)resourceManager.getResourceValue("RandomCloudShadow" + (i + 1)));
            attachChild(shadows[i]);
            attachChild(clouds[i]);
        }

        final Random random = new Random();
        lastCloudActiveTime = SystemClock.elapsedRealtime();
        // Checked once a second; it resets itself even when no cloud starts.
        registerUpdateHandler(new TimerHandler(1, new ITimerCallback() {
            // время текущего кадра
            long currentTime;
            // стартовый и конечный X облака
            float startX;
            float endX;
            // стартовый Y облака
            float startY;
            // конечный Y облака
            float endY;
            // смещение тени относительно облака
            float shadowDistance;
            // продолжительность анимации облака
            float duration;
            // текущее облако + тень
            TaskSprite cloud;
            TaskSprite shadow;
            // предыдущее облако
            int cloudIndex = 0;

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {

                currentTime = SystemClock.elapsedRealtime();
                if (!randomCloudInAction && currentTime - lastTouchTime > 7000
                        && currentTime - lastCloudActiveTime > 7000) {
                    randomCloudInAction = true;

                    // инициализация облака для анимации
                    int previousIndex = cloudIndex;
                    while (cloudIndex == previousIndex) {
                        cloudIndex = random.nextInt(3);
                    }
                    cloud = clouds[cloudIndex];
                    shadow = shadows[cloudIndex];

                    boolean leftToRight = random.nextBoolean();

                    // The cloud starts fully off one screen edge and ends fully off the other, so
                    // it crosses the whole width.
                    if (leftToRight) {
                        startX = 0 - cloud.getWidth();
                        endX = Constants.CAMERA_WIDTH;
                    } else {
                        startX = Constants.CAMERA_WIDTH;
                        endX = 0 - cloud.getWidth();
                    }

                    // Draws a start height between half a screen above and a sixth below the
                    // camera centre, retrying until it is at least a sixth of the screen height
                    // from the previous one; with height 800 that range is centre − 400 to centre
                    // + 133.
                    float prevPos = startY;
                    while (Math.abs(prevPos - startY) < Constants.CAMERA_HEIGHT / 6f) {
                        startY = camera.getCenterY() + Constants.CAMERA_HEIGHT / 6f
                                - random.nextFloat()
                                * Constants.CAMERA_HEIGHT * 2f / 3f;
                    }
                    endY = startY;
                    // The shadow runs below the cloud by its height plus 30 to 45 scaled units.
                    shadowDistance = cloud.getHeight() + StagePosition.applyV(random.nextFloat() * 15 + 30);

                    // Each crossing takes between 4 and 7 seconds.
                    duration = random.nextFloat() * 3 + 4;

                    cloud.registerEntityModifier(new MoveModifier(duration, startX, endX, startY, endY, new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                        }

                        @Override
                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                            // Frees the slot and restarts the 7-second gap for the next cloud.
                            randomCloudInAction = false;
                            lastCloudActiveTime = SystemClock.elapsedRealtime();
                        }
                    }));
                    // Same duration and path as the cloud, shifted down, so the pair moves
                    // together.
                    shadow.registerEntityModifier(new MoveModifier(duration, startX, endX, startY + shadowDistance, endY + shadowDistance));
                }
                pTimerHandler.reset();
            }
        }));
    }


    // ////////////////////////////////////////////////////////////////////////////////
    // АНИМАЦИИ ЭЛЕМЕНТОВ НА ЛОКАЦИЯХ
    // ////////////////////////////////////////////////////////////////////////////////
    private void animateBigWaterfall() {
        // запуск анимации бликов и хотспотов воды на большом водопаде

        // хотспоты
        final TaskSprite[] hotspots = new TaskSprite[2];
        // Layers the big waterfall from three parts: two alternating hotspot frames, two sliding
        // highlights offset by half a cycle, and two water frames that cross-fade.
        int i = 0;
        for (; i < hotspots.length; i++) {
            hotspots[i] = new TaskSprite(317, -1818, (TextureRegion) resourceManager
                    .getResourceValue("WaterfallHotspot" + (i + 1)));
            // One hotspot starts hidden, so toggling both every 1/8 s always shows exactly one.
            if (i == 0) {
                hotspots[i].setVisible(false);
            }
            attachChild(hotspots[i]);
        }
        // блики
        final TaskSprite[] highlights = new TaskSprite[2];
        for (i = 0; i < highlights.length; i++) {
            highlights[i] = new TaskSprite(311, -1820, (TextureRegion) resourceManager
                    .getResourceValue("WaterfallHighlight"));
            highlights[i].setAlpha(0);
            // Each highlight fades in over 0.4 s, slides down 200 scaled units over 1.2 s and dims
            // to half after 0.8 s; the second starts 0.6 s later (0.75 × 4 / 5), half a cycle
            // apart.
            highlights[i]
                    .registerEntityModifier(new SequenceEntityModifier(new DelayModifier(i * .75f * 4 / 5), new LoopEntityModifier(new ParallelEntityModifier(
                            new AlphaModifier(.4f, 0, 1), new MoveYModifier(
                            1.2f, highlights[i].getY(), highlights[i].getY()
                                    + StagePosition.applyV(200)),
                            new SequenceEntityModifier(new DelayModifier(.8f), new AlphaModifier(
                                    .4f, 1, .5f))))));
            attachChild(highlights[i]);
		}
        // "вода"
        final TaskSprite[] waterfall = new TaskSprite[2];
        for (i = 0; i < waterfall.length; i++) {
            waterfall[i] = new TaskSprite(256, -1877, (TextureRegion) resourceManager
                    .getResourceValue("BigWaterfall" + (i + 1)));
            // One loop is 1.5 s; delaying the even frame by 0.75 s puts the two frames in opposite
            // phase, so one brightens as the other fades.
            waterfall[i].registerEntityModifier(new SequenceEntityModifier(
                    new DelayModifier((i % 2 == 0) ? .75f : 0), new LoopEntityModifier(
                    new SequenceEntityModifier(new AlphaModifier(.75f, .5f, 1),
                            new AlphaModifier(.75f, 1f, .5f)))));
            attachChild(waterfall[i]);
        }

        // анимация хотспотов
        registerUpdateHandler(new TimerHandler(1 / 8f,
                new ITimerCallback() {
                    @Override
                    public void onTimePassed(TimerHandler pTimerHandler) {
                        for (final TaskSprite hotspot : hotspots) {
                            hotspot.setVisible(!hotspot.isVisible());
                        }
                        pTimerHandler.reset();
                    }
                }));
    }

    private void animateSmallWaterfall() {
        final TaskSprite[] highlights = new TaskSprite[2];
        int i = 0;
        // Smaller copy of the big waterfall effect: highlights 0.35 s apart sliding 85 scaled
        // units in 0.75 s, water frames with a 1 s cycle and a 0.5 s offset, and hotspots at 80%
        // alpha.
        for (; i < highlights.length; i++) {
            highlights[i] = new TaskSprite(216, -3557, 54, 42, (TextureRegion) resourceManager
                    .getResourceValue("WaterfallHighlight"));
            highlights[i].setAlpha(0);
            highlights[i]
                    .registerEntityModifier(new SequenceEntityModifier(new DelayModifier(i * .35f), new LoopEntityModifier(new ParallelEntityModifier(
                            new AlphaModifier(.25f, 0, 1), new MoveYModifier(
                            .75f, highlights[i].getY(), highlights[i].getY()
                                    + StagePosition.applyV(85)),
                            new SequenceEntityModifier(new DelayModifier(.5f), new AlphaModifier(
                                    .25f, 1, .5f))))));
            attachChild(highlights[i]);
		}
        // "вода"
        final TaskSprite[] waterfall = new TaskSprite[2];
        for (i = 0; i < waterfall.length; i++) {
            waterfall[i] = new TaskSprite(171, -3586, (TextureRegion) resourceManager
                    .getResourceValue("SmallWaterfall" + (i + 1)));
            waterfall[i].registerEntityModifier(new SequenceEntityModifier(new DelayModifier(
                    (i % 2 == 0) ? .5f : 0), new LoopEntityModifier(new SequenceEntityModifier(
                    new AlphaModifier(.5f, .5f, 1), new AlphaModifier(.5f, 1f, .5f)))));
            attachChild(waterfall[i]);
        }
        // хотспоты
        final TaskSprite[] hotspots = new TaskSprite[2];
        for (i = 0; i < hotspots.length; i++) {
            hotspots[i] = new TaskSprite(222, -3566, 47, 36, (TextureRegion) resourceManager
                    .getResourceValue("WaterfallHotspot" + (i + 1)));
            hotspots[i].setAlpha(.8f);
            if (i == 0) {
                hotspots[i].setVisible(false);
            }
            attachChild(hotspots[i]);
        }

        // анимация хотспотов
        registerUpdateHandler(new TimerHandler(1 / 8f,
                new ITimerCallback() {
                    @Override
                    public void onTimePassed(TimerHandler pTimerHandler) {
                        for (final TaskSprite hotspot : hotspots) {

                            hotspot.setVisible(!hotspot.isVisible());
                        }
                        pTimerHandler.reset();
                    }
                }));
    }

    private void animateRiverFlow() {
        // Five frames each for the lower and upper river, shown one at a time to animate flow.
        final TaskSprite[] riverFlow = new TaskSprite[5];
        final TaskSprite[] upperRiverFlow = new TaskSprite[5];
        for (int i = 0; i < 5; i++) {
            riverFlow[i] = new TaskSprite(145, -2578, 80, 58, (TextureRegion) resourceManager
                    .getResourceValue("RiverFlow" + (i + 1)));
            upperRiverFlow[i] = new TaskSprite(317, -3191, 70, 52, (TextureRegion) resourceManager
                    .getResourceValue("UpperRiverFlow" + (i + 1)));
            attachChild(riverFlow[i]);
            attachChild(upperRiverFlow[i]);
        }

        registerUpdateHandler(new TimerHandler(1 / 8f,
                new ITimerCallback() {
                    int currentFrame = 0;

                    @Override
                    public void onTimePassed(TimerHandler pTimerHandler) {

                        for (int i = 0; i < 5; i++) {
                            riverFlow[i].setVisible(i == currentFrame);
                            upperRiverFlow[i].setVisible(i == currentFrame);
                        }
                        // Advances the frame at 8 per second and wraps after five, a loop of 0.625
                        // s.
                        currentFrame = (currentFrame + 1) % 5;
                        pTimerHandler.reset();
                    }
                }));
    }

    private void animateTreeHouse() {
        // Apples become children of the first location's sprite, so their positions are scaled by
        // that sprite's scale.
        TaskSprite tree = locations.get(0).getLocationSprite();
        float scale = locations.get(0).getLocationSpriteScale();
        TextureRegion appleTextureRegion = (TextureRegion) resourceManager
                .getResourceValue("TreeHouseApple");

        float appleWidth = appleTextureRegion.getWidth() * scale;
        float appleHeight = appleTextureRegion.getHeight() * scale;
        // яблоки в доме на дереве
        final TaskSprite[] apples = new TaskSprite[5];
        apples[0] = new TaskSprite(131 * scale, 148 * scale, appleWidth,
                appleHeight, appleTextureRegion);
        apples[1] = new TaskSprite(86 * scale, 119 * scale, appleWidth,
                appleHeight, appleTextureRegion.deepCopy());
        apples[2] = new TaskSprite(184 * scale, 20 * scale, appleWidth,
                appleHeight, appleTextureRegion.deepCopy());
        apples[3] = new TaskSprite(278 * scale, 75 * scale, appleWidth,
                appleHeight, appleTextureRegion.deepCopy());
        apples[4] = new TaskSprite(249 * scale, 157 * scale, appleWidth,
                appleHeight, appleTextureRegion.deepCopy());

        for (TaskSprite apple : apples) {
            tree.attachChild(apple);
        }

        final Random random = new Random();
        // Ticks once a second on the tree sprite; a new apple falls only when the animating flag
        // is clear.
        tree.registerUpdateHandler(new TimerHandler(1, new ITimerCallback() {

            TaskSprite apple;

            boolean animating = false;
            int applePrevIndex = 0;
            int appleIndex = 0;

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {

                if (!animating) {
                    animating = true;

                    // Never repeats the same apple twice in a row: a repeat moves on by one and
                    // wraps, so previous 4 and draw 4 gives 0.
                    appleIndex = random.nextInt(apples.length);
                    if (appleIndex == applePrevIndex) {
                        appleIndex = (appleIndex + 1) % apples.length;
                    }

                    applePrevIndex = appleIndex;
                    apple = apples[appleIndex];
                    // Landing height of 315 to 322 scaled units, then multiplied by the sprite
                    // scale in the fall modifier.
                    float fallTargetY = StagePosition.applyV(315 + random.nextFloat() * 7);

                    float delayBeforeFall = random.nextFloat() * 1 + .5f;
                    float appearanceDelay = random.nextFloat() * 3 + 3;
                    float actionDelay = random.nextFloat() * 2 + 3;

                    // Waits 0.5 to 1.5 s, falls for 1 s with a quartic ease-in, rests 3 to 5 s,
                    // fades out in 0.3 s, snaps back up, waits 3 to 6 s and pops back in with an
                    // elastic scale.
                    apple.registerEntityModifier(new SequenceEntityModifier(
                            // спад на землю
                            new DelayModifier(delayBeforeFall), new MoveYModifier(1, apple
                            .getY(), scale * fallTargetY, EaseQuartIn.getInstance()),
                            new DelayModifier(actionDelay),

                            new AlphaModifier(0.3f, 1f, 0f), new MoveYModifier(0.01f,
                            fallTargetY, apple.getY(), new EntityModifierListenerAdapter() {
                        @Override
                        public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                            // Cleared as soon as the apple is back in place, so the next apple can
                            // start while this one is still invisible.
                            animating = false;
                        }
                    }),
                            // подъем с земли
                            new DelayModifier(appearanceDelay),
                            new ParallelEntityModifier(new ScaleModifier(.5f, 0, 1,
                                    EaseElasticOut.getInstance()), new AlphaModifier(.15f, 0, 1))));
                }
                pTimerHandler.reset();
            }
        }));
    }

    private void animateMine() {
        Location location = locations.get(1);

        // Light effects are added only when the location is not locked.
        if (!(location instanceof LockedLocation)) {
            TaskSprite mine = location.getLocationSprite();
            float scale = location.getLocationSpriteScale();
            TextureRegion lightTextureRegion[] = new TextureRegion[3];
            for (int i = 0; i < 3; i++) {
                lightTextureRegion[i] = (TextureRegion) resourceManager
                        .getResourceValue("MineLight" + (i + 1));
            }

            float lightWidth = lightTextureRegion[0].getWidth() * scale;
            float lightHeight = lightTextureRegion[0].getHeight() * scale;

            // Three lights share one position; each loops through four fades lasting 3.6 s after a
            // random start delay of up to 0.25 s, so they flicker out of step.
            TaskSprite lights[] = new TaskSprite[3];
            for (int i = 0; i < 3; i++) {
                if (i == 2) {
                    lights[i] = new TaskSprite(242 * scale, 171 * scale, lightWidth,
                            lightHeight, lightTextureRegion[i]) {
                        @Override
                        public void setAlpha(float pAlpha) {
                            super.setAlpha(pAlpha, true);
                        }
                    };
                } else {
                    lights[i] = new TaskSprite(242 * scale, 171 * scale, lightWidth, lightHeight,
                            lightTextureRegion[i]);
                }
                mine.attachChild(lights[i]);
                lights[i].registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
                                new DelayModifier((float) Math.random() / 4),
                                new AlphaModifier(1.0f, 1.0f, 0.15f),
                                new AlphaModifier(0.6f, 0.15f, 0.85f),
                                new AlphaModifier(0.8f, .85f, 0.0f),
                                new AlphaModifier(1.2f, 0.0f, 1.0f)
                        )));
            }
        }
    }

    private void animateVolcanicCherry() {
        Location location = locations.get(2);

        if (!(location instanceof LockedLocation)) {
            // The glow grows and shrinks from its bottom edge while its alpha rises and falls.
            TaskSprite cherry = location.getLocationSprite();
            float scale = locations.get(2).getLocationSpriteScale();

            TextureRegion glowTextureRegion = (TextureRegion) resourceManager
                    .getResourceValue("CherryGlow");

            float glowWidth = glowTextureRegion.getWidth() * scale;
            float glowHeight = glowTextureRegion.getHeight() * scale;

            final TaskSprite glow = new TaskSprite(72 * scale, 12 * scale,
                    glowWidth, glowHeight, glowTextureRegion) {
                @Override
                public void setAlpha(float pAlpha) {
                    super.setAlpha(pAlpha, true);
                }
            };
            cherry.attachChild(glow);
            glow.setAlpha(.9f);

            final Random random = new Random();
            // The handler does not reset itself; each alpha modifier resets it when it finishes,
            // so the next step begins only after the current one ends.
            cherry.registerUpdateHandler(new TimerHandler(1 / 60f,
                    new ITimerCallback() {

                        float currentAlpha;
                        float targetAlpha;
                        float alphaChangeValue;
                        float alphaChangeTime;
                        boolean alphaIncrease = false;
                        float alphaMaxValue = 0.9f;
                        float alphaMinValue = 0.1f;

                        @Override
                        public void onTimePassed(TimerHandler pTimerHandler) {
                            // Step size is 0.2 to 0.45 and lasts twice that plus 0.4 s, so a 0.3
                            // step takes 1.0 s.
                            alphaChangeValue = random.nextFloat() * 0.25f
                                    + 0.2f;
                            alphaChangeTime = alphaChangeValue * 2 + 0.4f;
                            currentAlpha = glow.getAlpha();
                            // Direction alternates each step and the target is clamped to [0.1,
                            // 0.9]; from 0.9 going down by 0.3 gives 0.6.
                            targetAlpha = alphaIncrease ? glow.getAlpha()
                                    + alphaChangeValue : glow.getAlpha()
                                    - alphaChangeValue;
                            if (targetAlpha > alphaMaxValue) {
                                targetAlpha = alphaMaxValue;
                            } else if (targetAlpha < alphaMinValue) {
                                targetAlpha = alphaMinValue;
                            }
                            alphaIncrease = !alphaIncrease;
                            // Scale centre at the bottom keeps the glow's base fixed while its
                            // height changes.
                            glow.setScaleCenterY(glow.getHeight());
                            // the timer is restarted when the alpha change is over
                            glow.registerEntityModifier(new ParallelEntityModifier(
                                            new ScaleModifier(alphaChangeTime,
                                                    glow.getScaleX(), glow.getScaleX(),
                                                    glow.getScaleY(), glow.getAlpha()
                                                    * 0.5f + 0.55f),
                                            new AlphaModifier(alphaChangeTime,
                                                    currentAlpha,
                                                    targetAlpha,
                                                    new EntityModifierListenerAdapter() {
                                                        @Override
                                                        public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                                                            pTimerHandler.reset();
                                                        }
                                                    })));
                        }
                    }));
        }
    }

    private void animateBerryShip() {
        Location location = locations.get(4);

        if (!(location instanceof LockedLocation)) {
            // This local is the location's sprite, not the scene's Airship field it shares a name
            // with.
            TaskSprite airship = location.getLocationSprite();
            float scale = location.getLocationSpriteScale();

            TextureRegion berryTextureRegion[] = new TextureRegion[3];
            for (int i = 0; i < 3; i++) {
                berryTextureRegion[i] = (TextureRegion) resourceManager
                        .getResourceValue("ShipBerry" + (i + 1));
            }

            TaskSprite[] berries = new TaskSprite[] {
                    new TaskSprite(50 * scale, 219 * scale, berryTextureRegion[0]
                            .getWidth() * scale, berryTextureRegion[0]
                            .getHeight() * scale, berryTextureRegion[0]),
                    new TaskSprite(236 * scale, 300 * scale, berryTextureRegion[1]
                            .getWidth() * scale, berryTextureRegion[1]
                            .getHeight() * scale, berryTextureRegion[0]),
                    new TaskSprite(335 * scale, 146 * scale, berryTextureRegion[2]
                            .getWidth() * scale, berryTextureRegion[2]
                            .getHeight() * scale, berryTextureRegion[0])
            };

            // Each berry drifts up to 3 wide and 8 high scaled units at speed 3, and the sprite
            // carrying them drifts more slowly, so they move with it and within it.
            for (TaskSprite berry : berries) {
                startFloatingMovement(berry, StagePosition.applyH(3), StagePosition.applyV(8),
                        StagePosition.applyV(3));
                airship.attachChild(berry);
            }
            startFloatingMovement(airship, StagePosition.applyH(2), StagePosition.applyV(4), StagePosition.applyV(1));
        }
    }

    private void animateMagicWaterfall() {
        Location location = locations.get(3);

        if (!(location instanceof LockedLocation)) {
            TaskSprite waterfall = location.getLocationSprite();
            float scale = location.getLocationSpriteScale();

            TextureRegion frameTextureRegion[] = new TextureRegion[2];
            for (int i = 0; i < 2; i++) {
                frameTextureRegion[i] = (TextureRegion) resourceManager
                        .getResourceValue("MagicWaterfallFrame" + (i + 1));
            }

            float frameWidth = frameTextureRegion[0].getWidth() * scale;
            float frameHeight = frameTextureRegion[0].getHeight() * scale;

            TaskSprite frames[] = new TaskSprite[2];
            // Two frames loop a 0.6 s fade in and out, 0.3 s apart, so they alternate.
            for (int i = 0; i < 2; i++) {
                frames[i] = new TaskSprite(112 * scale, 62 * scale,
                        frameWidth, frameHeight, frameTextureRegion[i]);

                waterfall.attachChild(frames[i]);

                frames[i].registerEntityModifier(new SequenceEntityModifier(new DelayModifier((i % 2 == 0) ? .3f : 0), new LoopEntityModifier(new SequenceEntityModifier(new AlphaModifier(.3f, 0, 1), new AlphaModifier(.3f, 1, 0)))));
            }
        }
    }

    private void animateRocks() {
        Location location = locations.get(5);

        if (!(location instanceof LockedLocation)) {
            TaskSprite rocks = location.getLocationSprite();
            float scale = location.getLocationSpriteScale();
            TextureRegion rocksFrameTextureRegion[] = new TextureRegion[2];
            for (int i = 0; i < 2; i++) {
                rocksFrameTextureRegion[i] = (TextureRegion) resourceManager
                        .getResourceValue("LianaRocks" + (i + 1));
            }

            final float rocksFrameWidth = rocksFrameTextureRegion[0]
                    .getWidth() * scale;
            final float rocksFrameHeight = rocksFrameTextureRegion[0]
                    .getHeight() * scale;

            final TaskSprite frames[] = new TaskSprite[2];
            // Same alternating two-frame effect as the magic waterfall, with a 1 s cycle offset by
            // 0.5 s.
            for (int i = 0; i < 2; i++) {
                frames[i] = new TaskSprite(54 * scale, 175 * scale,
                        rocksFrameWidth, rocksFrameHeight,
                        rocksFrameTextureRegion[i]);

                rocks.attachChild(frames[i]);

                frames[i].registerEntityModifier(new SequenceEntityModifier(new DelayModifier((i % 2 == 0) ? .5f : 0), new LoopEntityModifier(new SequenceEntityModifier(new AlphaModifier(.5f, 0, 1), new AlphaModifier(.5f, 1, 0)))));
            }
        }
    }

    private void animatePeachTower() {
        Location location = locations.get(6);

        if (!(location instanceof LockedLocation)) {
            float scale = location.getLocationSpriteScale();
            TextureRegion fruitTextureRegion = (TextureRegion) resourceManager
                    .getResourceValue("PeachTowerFruit");

            float fruitWidth = fruitTextureRegion.getWidth() * scale;
            float fruitHeight = fruitTextureRegion.getHeight() * scale;

            // The fruit is attached to the location itself rather than its sprite, with -1 in the
            // position where initBackground passes zIndex; sortChildren then reorders the
            // location's children with it included.
            TaskSprite fruit = new TaskSprite(65 * scale, -45 * scale,
                    fruitWidth, fruitHeight, fruitTextureRegion, -1);
            location.attachChild(fruit);
            location.sortChildren();

            // Drifts up to 2 wide and 6 high scaled units at speed 2.
            startFloatingMovement(fruit, StagePosition.applyH(2), StagePosition.applyV(6), StagePosition.applyV(2));
        }
    }

    private void animateTotem() {
        Location location = locations.get(9);

        if (!(location instanceof LockedLocation)) {
            TaskSprite totem = location.getLocationSprite();
            float scale = location.getLocationSpriteScale();

            TextureRegion glowTextureRegion = (TextureRegion) resourceManager.getResourceValue("TotemGlow");

            float glowWidth = glowTextureRegion.getWidth() * scale;
            float glowHeight = glowTextureRegion.getHeight() * scale;

            final TaskSprite glow = new TaskSprite(189 * scale, 62 * scale, glowWidth, glowHeight, glowTextureRegion) {
                @Override
                public void setAlpha(float pAlpha) {
                    super.setAlpha(pAlpha, true);
                }
            };

            totem.attachChild(glow);
            // The four fades form a 2.01 s pulse between alpha 0.5 and 1.
            glow.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new AlphaModifier(.75f, 1, .5f), new AlphaModifier(.45000002f, .5f, .85f), new AlphaModifier(.3f, .85f, .7f), new AlphaModifier(.51f, .7f, 1f))));
        }
    }

    private void animateGolem() {
        Location location = locations.get(8);

        if (!(location instanceof LockedLocation)) {
            TaskSprite golem = location.getLocationSprite();
            float scale = location.getLocationSpriteScale();

            TextureRegion glowTextureRegion[] = new TextureRegion[2];
            for (int i = 0; i < glowTextureRegion.length; i++) {
                glowTextureRegion[i] = (TextureRegion) resourceManager.getResourceValue("GolemGlow" + (i + 1));
            }

            float glowWidth = glowTextureRegion[0].getWidth() * scale;
            float glowHeight = glowTextureRegion[0].getHeight() * scale;

            TaskSprite glows[] = new TaskSprite[glowTextureRegion.length];
            // Two glows on one spot loop the same 3.6 s fade pattern as the mine lights, each
            // after its own random start delay.
            for (int i = 0; i < glows.length; i++) {
                glows[i] = new TaskSprite(135 * scale, 35 * scale,
                        glowWidth, glowHeight, glowTextureRegion[i]) {
                    @Override
                    public void setAlpha(float pAlpha) {
                        super.setAlpha(pAlpha, true);
                    }
                };
                golem.attachChild(glows[i]);
                glows[i].registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
                        new DelayModifier((float) Math.random() / 4),
                        new AlphaModifier(1.0f, 1.0f, 0.0f),
                        new AlphaModifier(0.6f, 0.0f, 0.85f),
                        new AlphaModifier(0.8f, .85f, .15f),
                        new AlphaModifier(1.2f, .15f, 1.0f)
                )));
            }
        }
    }

    /**
     * Makes a sprite wander in small hops around where it stood: a 100 Hz handler waits for the
     * reusable move to finish, then restarts it with a new hop that reverses direction on both
     * axes, stays within ±offset of the start and lasts distance / speed seconds.
     */
    private void startFloatingMovement(final TaskSprite pSprite, float widthOffset, float heightOffset, float speed) {
        final float initPosX = pSprite.getX();
        final float currPosX = pSprite.getX();
        final float initPosY = pSprite.getY();
        final float currPosY = pSprite.getY();
        EaseLinear easeType = EaseLinear.getInstance();

        // The first move goes from the current point to itself over 1 s, so the sprite rests for a
        // second before its first hop.
        final ReusableMoveModifier moveModifier = new ReusableMoveModifier(1, initPosX, currPosX, initPosY, currPosY, easeType);
        pSprite.registerEntityModifier(moveModifier);

        // speed rounded to three decimals
        final float roundedSpeed = (int)(speed * 1000) / 1000f;

        ITimerCallback moveCallback = new ITimerCallback() {

            final float initialX = pSprite.getX();
            final float initialY = pSprite.getY();

            final Random random = new Random();

            // Random initial signs, flipped before every hop, so hops alternate direction on each
            // axis.
            float direction_x = (Math.random() > 0.5) ? 1 : -1;
            float direction_y = (Math.random() > 0.5) ? -1 : 1;

            float dX, dY;
            float distance;

            float duration;

            boolean outOfBounds;

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                if (moveModifier.isFinished()) {
                    outOfBounds = false;

                    direction_x = -direction_x;
                    direction_y = -direction_y;

                    // Each hop is 0.5 to 1.5 times 12 scaled units per axis.
                    dX = (random.nextFloat() + .5f) * StagePosition.applyH(12) * direction_x;
                    dY = (random.nextFloat() + .5f) * StagePosition.applyV(12) * direction_y;
                    // A hop that would leave the range is cut to the room left on that side: at +5
                    // with offset 8, a +10 step becomes (8 − 5) = 3.
                    if (pSprite.getX() + dX > initialX + widthOffset
                            || pSprite.getX() + dX < initialX - widthOffset) {
                        dX = (widthOffset - Math.abs(pSprite.getX()
                                - initialX))
                                * Math.signum(dX);
                    }
                    if (pSprite.getY() + dY > initialY + heightOffset
                            || pSprite.getY() + dY < initialY - heightOffset) {
                        dY = (heightOffset - Math.abs(pSprite.getY()
                                - initialY))
                                * Math.signum(dY);
                    }
                    distance = (float)Math.hypot(dX, dY);
                    // Speed is in units per second, so a 5-unit hop at speed 3 lasts about 1.67 s;
                    // a zero-length hop gets 0.01 s so the modifier still finishes.
                    duration = distance / roundedSpeed;

                    if (duration == 0) {
                        duration = 0.01f;
                    }

                    moveModifier.restart(duration, pSprite.getX(), pSprite.getX() + dX, pSprite.getY(), pSprite.getY() + dY);
                }
                pTimerHandler.reset();
            }
        };
        // Registered on the scene rather than the sprite, so it runs whether or not the sprite's
        // own updates do.
        registerUpdateHandler(new TimerHandler(1 / 100f, moveCallback));
    }

    /**
     * Four tips from the wheel button to a spin inside the open wheel dialog; its rectangles read
     * the dialog's position when built, so the dialog must exist first.
     */
    class FortuneWheelTutorialLayer extends TutorialLayer {

        /**
         * Bottom-left square of 105 scaled units that the first stage asks the player to touch.
         */
        private Rectangle areaToHighlight1 = new Rectangle(0, Constants.CAMERA_HEIGHT - StagePosition.applyV(105), StagePosition.applyH(105), StagePosition.applyV(105));
        /**
         * Area inside the wheel dialog, measured from the dialog's position at construction time,
         * that the last stage asks the player to touch.
         */
        private Rectangle areaToHighlight2 = new Rectangle(wheelOfFortuneDialog.getX() + StagePosition.applyH(80), wheelOfFortuneDialog.getY() + StagePosition.applyV(402), StagePosition.applyH(292), StagePosition.applyV(107));

        private FortuneWheelTutorialLayer(IResourceManager resManager) {
            super(resManager);
        }

        @Override
        public void tutorialBegin() {
            // The wheel button must be usable before the tutorial points the player at it.
            hud.setWheelBtnAvailable(true);
            super.tutorialBegin();
        }

        @Override
        public void nextTutorialStage() {
            super.nextTutorialStage();
            // Reads the stage after the base class has handled the step; any stage past 4 ends the
            // tutorial.
            switch (currentTutorialStage) {
                case 1:
                    showFirstTip();
                    break;
                case 2:
                    showSecondTip();
                    break;
                case 3:
                    showThirdTip();
                    break;
                case 4:
                    showForthTip();
                    break;
                default:
                    tutorialComplete();
                    break;
            }
        }

        private void showFirstTip() {
            showTip(StagePosition.applyH(75), StagePosition.applyV(440), "Try your luck on\nWheel of Fortune and\nget exciting rewards!", false);
            showArrowPointer(StagePosition.applyH(50), Constants.CAMERA_HEIGHT - StagePosition.applyV(90), new Point(0, -1));
            setAreaToBeTouched(areaToHighlight1);
        }

        private void showSecondTip() {
            // Opens the wheel dialog itself, so the following tips appear over it.
            showWheelOfFortuneDialog();
            showTip(StagePosition.applyH(75), StagePosition.applyV(170), "You can spin the wheel\nevery 12 hours for free", true);
            highlightArea(new Rectangle(0, 0, 0, 0), true);
        }

        private void showThirdTip() {
            showTip(StagePosition.applyH(75), StagePosition.applyV(170), "Or whenever you want\nfor only 10 acorns", true);
            highlightArea(new Rectangle(0, 0, 0, 0), false);
        }

        private void showForthTip() {
            showTip(StagePosition.applyH(75), StagePosition.applyV(170), "Give a try and let\nthe luck be with you!", false);
            highlightArea(areaToHighlight2, false);
            setAreaToBeTouched(areaToHighlight2);
        }

        @Override
        public void tutorialComplete() {
            super.tutorialComplete();
            // Setting the global flag stops showWheelTutorialIfNeeded from starting it again.
            Constants.FORTUNE_WHEEL_TUTORIAL_COMPLETE = true;
        }
    }

    /**
     * Two tips pointing at parts of the level-start dialog, whose position at construction fixes
     * both highlight rectangles; any stage past 2 ends it.
     */
    class AdvancedModeTutorialLayer extends TutorialLayer {

        private Rectangle areaToHighlight1 = new Rectangle(startLevelDialog.getX() + StagePosition.applyH(228), startLevelDialog.getY() + StagePosition.applyV(553), StagePosition.applyH(185), StagePosition.applyV(90));
        private Rectangle areaToHighlight2 = new Rectangle(startLevelDialog.getX() + StagePosition.applyH(90), startLevelDialog.getY() + StagePosition.applyV(135), StagePosition.applyH(283), StagePosition.applyV(112));

        private AdvancedModeTutorialLayer(IResourceManager resManager) {
            super(resManager);
        }

        @Override
        public void nextTutorialStage() {
            super.nextTutorialStage();
            switch (currentTutorialStage) {
                case 1:
                    showFirstTip();
                    break;
                case 2:
                    showSecondTip();
                    break;
                default:
                    tutorialComplete();
                    break;
            }
        }

        private void showFirstTip() {
            showTip(StagePosition.applyH(75), StagePosition.applyV(121), "Levels have an advanced\nmode with great rewards!", true);
            highlightArea(areaToHighlight1, true);
        }

        private void showSecondTip() {
            showTip(StagePosition.applyH(75), StagePosition.applyV(100), "Play it and get lots of\nacorns!", false);
            highlightArea(areaToHighlight2, false);
            setAreaToBeTouched(areaToHighlight2);
        }
    }

    /**
     * Static description of one map location; position is an unscaled map coordinate, and
     * texturePadding defaults to (0, 0) in the four-argument constructor.
     */
    public class LocationInfo {
        public String name;
        public PointF position;
        public LocationImage locationImage;
		public int locationType;
        public PointF texturePadding;

        public LocationInfo(String name, int locationType, PointF position,
                            LocationImage locationImage) {
            this(name, locationType, position, locationImage, new PointF(0, 0));
        }

        public LocationInfo(String name, int locationType, PointF position,
                            LocationImage locationImage, PointF texturePadding) {
            this.name = name;
            this.position = position;
            this.locationImage = locationImage;
			this.locationType = locationType;
            this.texturePadding = texturePadding;
        }

    }

}
