/*
 * Boots an AndEngine game and then switches it between preloader, map and game scenes.
 * onLoadEngine sizes the global Constants from the display and builds a portrait engine, and
 * onLoadComplete creates the model, preferences, resource managers, preload scene and interstitial
 * ad. loadResources then loads every declared resource with progress feedback and opens the map.
 * setGameScene picks a game-scene class by play mode and level and builds it by reflection.
 * Progress, settings and energy live in the Model and static Constants fields, are saved to
 * SharedPreferences on pause and read back on resume, and an engine update handler refills energy
 * over wall-clock time.
 */
package com.velnenix.berrykingnew;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Debug;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.facebook.model.GraphUser;
import com.velnenix.berrykingnew.analytics.EasyTracker;
import com.velnenix.berrykingnew.engine.camera.CameraHelper;
import com.velnenix.berrykingnew.engine.camera.CameraOptions;
import com.velnenix.berrykingnew.model.Model;
import com.velnenix.berrykingnew.model.PlayMode;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.objects.dialogs.ConnectionErrorPopUp;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.resources.Resource;
import com.velnenix.berrykingnew.resources.ResourceManager;
import com.velnenix.berrykingnew.resources.ResourceManagerChild;
import com.velnenix.berrykingnew.resources.StringsResourcesEN;
import com.velnenix.berrykingnew.resources.scene_resources.GameSceneResources;
import com.velnenix.berrykingnew.resources.scene_resources.GeneralResources;
import com.velnenix.berrykingnew.resources.scene_resources.MapSceneResources;
import com.velnenix.berrykingnew.resources.scene_resources.PreloadSceneResources;
import com.velnenix.berrykingnew.scenes.GameScene;
import com.velnenix.berrykingnew.scenes.MapScene;
import com.velnenix.berrykingnew.scenes.PreloadScene;
import com.velnenix.berrykingnew.scenes.gameScenes.GameSceneMap;
import com.velnenix.berrykingnew.scenes.gameScenes.extraScene.ExtraGameSceneMap;
import com.velnenix.berrykingnew.scenes.gameScenes.tutorials.GameSceneTutorialsMap;
import com.velnenix.berrykingnew.scenes.gameScenes.tutorials.Level5GameScene;
import com.velnenix.berrykingnew.utils.AsyncTaskLoader;
import com.velnenix.berrykingnew.utils.FacebookHelper;
import com.velnenix.berrykingnew.utils.GeneralSounds;
import com.velnenix.berrykingnew.utils.IAsyncCallback;
import com.velnenix.berrykingnew.utils.PurchaseHelper;
import com.velnenix.berrykingnew.utils.StagePosition;
import com.velnenix.berrykingnew.utils.Timer;
import com.velnenix.berrykingnew.vo.Constants;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Constructor;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.TouchOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.input.touch.controller.ITouchController;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

public class MainActivity extends LayoutGameActivity {

	/**
	 * Dialog id that the back key passes to showDialogById and that onCreateDialog matches in its
	 * switch.
	 */
	public static final int EXIT_DIALOG = 228;
	private final String TAG = MainActivity.class.getSimpleName();
	/**
	 * Lets anonymous inner classes pass the activity itself, where `this` would be the inner
	 * object, for example to the reflective game-scene constructors.
	 */
	private MainActivity mainActivity = this;
	private String appId;
	private String appSecretKey;
	/**
	 * Resources
	 */
	private Resources res;
	private GraphUser facebookUser;
	/**
	 * Engine, cameras
	 */
	private Engine engine;
	private SmoothCamera mCamera;
	/**
	 * Starts as the engine's own controller and is replaced by a MultiTouchController when the
	 * device supports it; setWaitScreen(false) puts it back.
	 */
	private ITouchController standardTouchController;
	/**
	 * Installed by setWaitScreen(true) while a purchase is running.
	 */
	private ITouchController fakeTouchController;
	/**
	 * Preferences
	 */
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor sharedPreferencesEditor;
	private CameraOptions mapCameraOptions;
	/**
	 * Filled in onLoadComplete with the camera's state at startup, through
	 * CameraHelper.getOptions.
	 */
	private CameraOptions defaultCameraOptions;
	/**
	 * Facebook
	 */
	private FacebookHelper facebookHelper;
	/**
	 * Scenes
     */
	private Scene mScene;
	private MapScene mapScene;
	private GameScene gameScene;
	private PreloadScene preloadScene;
	/**
	 * Scenes maps
     */
	private GameSceneMap gameSceneMap;
    private ExtraGameSceneMap extraGameSceneMap;
    private GameSceneTutorialsMap gameSceneTutorialsMap;
	/**
	 * Managers, models
     */
	private IResourceManager resourceManager;
	private IResourceManager preloadSceneResourceManager;
	private IResourceManager mapSceneResourceManager;
	private IResourceManager gameSceneResourceManager;
	private IResourceManager dogAnimationsResourceManager;
	private Model model;
	/**
	 * Music and sounds
     */
	private Music backgroundThemeMusic;
	/**
	 * Google In app billing
     */
	private PurchaseHelper purchaseHelper;
	/**
	 * Mirrors the last setWaitScreen argument.
	 */
	private boolean isBuying;
    private int pointsToSpend;
	/**
	 * Energy refill and wheel spin times
     */
	private long lastEnergyIncreaseTime = 0;
	private long lastWheelSpinTime = 0;
	/**
	 * Milliseconds left until the next energy unit, rewritten on every timer tick; it is 0 while
	 * energy is full.
	 */
	private long energyTimerMillis;

	/**
	 * Set on pause and resume only after the energy timer has started, and reset to 0 before that.
	 */
	private long gameOnPauseTime;
	private long gameOnResumeTime;
	/**
	 * Set once startTimer has registered its handler and never cleared here, so onResumeGame
	 * starts the timer only once.
	 */
	private boolean energyTimerStarted = false;
	/**
	 * Map screen info
     */
    private int availableLocations = 7;
	/**
	 * Saved in saveData and also committed at once by setLastViewedLocation.
	 */
	private int lastViewedLocation = 0;
	/**
	 * Ads
     */
	private InterstitialAd interstitialAd;
	/**
	 * Counts entries into the map with a state other than STATE_NONE, and drops back to 0 each
	 * time an interstitial is requested.
	 */
	private int mapSceneShowCounter;
	private final static int INTERSTITIAL_SHOW_LIMIT = 2;


	public Resources getRes() {
		return res;
	}

	@Override
	public Engine onLoadEngine() {
		/* Generate Key Hash for facebook */
		try {
			// Computes a SHA digest of each signing certificate of this package and logs it in
			// Base64. If the package or algorithm is missing, the exception is ignored and startup
			// goes on.
			PackageInfo info = getPackageManager().getPackageInfo(
					"com.velnenix.berrykingnew",
					PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.d("KeyHash:",
						Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e) {

		} catch (NoSuchAlgorithmException e) {

		}

		/* Initialize resources */
		StringsResourcesEN.init();
        purchaseHelper = new PurchaseHelper(this);

		gameSceneMap = new GameSceneMap();
        extraGameSceneMap = new ExtraGameSceneMap();
        gameSceneTutorialsMap = new GameSceneTutorialsMap();

		res = getResources();
		// Global context and screen metrics, read through Constants by other classes.
		Constants.defaultContext = this;
		// The camera is exactly the screen size in pixels, so one camera unit is one pixel.
		Constants.CAMERA_HEIGHT = res.getDisplayMetrics().heightPixels;
		Constants.CAMERA_WIDTH = res.getDisplayMetrics().widthPixels;

		Constants.ASSETS_PLACEMENT = "gfx/";

		// Ratios of screen size to design-stage size, used to turn stage coordinates into screen
		// coordinates; these must be set before anything that scales by them.
		Constants.STAGE_SCALE_Y = Constants.CAMERA_HEIGHT / Constants.STAGE_HEIGHT;
		Constants.STAGE_SCALE_X = Constants.CAMERA_WIDTH / Constants.STAGE_WIDTH;

		// Space above a 720-unit-high stage area: the screen height minus what
		// StagePosition.applyV gives for 720.
		Constants.GAME_SCENE_TOP_PADDING = Constants.CAMERA_HEIGHT
				- StagePosition.applyV(720);

		// The ratio policy uses the screen's own aspect ratio, so the view fills the display
		// without letterboxing.
		RatioResolutionPolicy Resolution = new RatioResolutionPolicy(
				Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT);
		// SmoothCamera with maximum X and Y velocity of 10 and maximum zoom-factor change of 10
		// per second, which governs how fast it glides when moved or zoomed.
		mCamera = new SmoothCamera(0, 0, Constants.CAMERA_WIDTH,
				Constants.CAMERA_HEIGHT, 10, 10, 10);
		final EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.PORTRAIT, Resolution, mCamera);
		// Touch events are handled on the engine's update thread, in step with scene updates, not
		// on the UI thread.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		engineOptions.getRenderOptions().disableExtensionVertexBufferObjects();
		engineOptions.getAudioOptions().setNeedsMusic(true);
		engineOptions.getAudioOptions().setNeedsSound(true);
		// Up to 20 sound effects can play at the same time.
		engineOptions.getAudioOptions().getSoundOptions()
				.setMaxSimultaneousStreams(20);
		final Engine engine = new Engine(engineOptions);
		Constants.engine = engine;

		standardTouchController = engine.getTouchController();
		try {
			// If the multitouch check throws, IS_MULTI_TOUCH keeps its earlier value and the
			// engine keeps its default controller.
			if (MultiTouch.isSupported(this)) {
				int touchDistance = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 50, getResources()
								.getDisplayMetrics());
				standardTouchController = new MultiTouchController();
				engine.setTouchController(standardTouchController);
				Constants.IS_MULTI_TOUCH = true;
			} else {
				Constants.IS_MULTI_TOUCH = false;
			}
		} catch (final Exception e) {
		}

		// Swallows all touches while a purchase is in progress
		fakeTouchController = new ITouchController() {

			@Override
			public void setTouchEventCallback(
					final ITouchEventCallback pTouchEventCallback) {
			}

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(final float pSecondsElapsed) {
			}

			@Override
			public boolean onHandleMotionEvent(final MotionEvent pMotionEvent) {
				return false;
			}

			@Override
			public void applyTouchOptions(final TouchOptions pTouchOptions) {
			}
		};

		// Kept in a field because getEngine is overridden to return this field.
		this.engine = engine;
		return engine;
	}

	@Override
	public Engine getEngine() {
		return this.engine;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean eventIsHandled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			eventIsHandled = true;
			showDialogById(EXIT_DIALOG);
		}
		if (!eventIsHandled)
			eventIsHandled = super.onKeyDown(keyCode, event);
		return eventIsHandled;
	}

	public void onLoadComplete() {

		// Model and preferences come first because loadData, saveData and the timer all read them.
		model = new Model();
		sharedPreferences = this.getSharedPreferences(
				Constants.PREFERENCES_NAME, Context.MODE_PRIVATE);
		sharedPreferencesEditor = sharedPreferences.edit();

		// Root manager for general, map and game resources; the preload and dog-animation managers
		// at 304 and 306 are children of it.
		resourceManager = new ResourceManager<MainActivity>(this);
		mapCameraOptions = new CameraOptions();
		defaultCameraOptions = new CameraOptions();

		CameraHelper.getOptions(getEngine().getCamera(), defaultCameraOptions);

		facebookHelper = new FacebookHelper(this);

		preloadSceneResourceManager = new ResourceManagerChild<MainActivity>(
				resourceManager);
		dogAnimationsResourceManager = new ResourceManagerChild<MainActivity>(
				resourceManager);

		// Preload resources are declared into the child manager before the music is looked up, so
		// the "MusicBackgroundTheme" key exists when read.
		new PreloadSceneResources(preloadSceneResourceManager)
				.declareResources();
		backgroundThemeMusic = (Music) preloadSceneResourceManager
				.getResourceValue("MusicBackgroundTheme");

        setSoundVolume();

        // Must exist before loadResources, which adds its loading task to this scene.
        preloadScene = new PreloadScene(this, preloadSceneResourceManager);
		loadResources();

        // Ads
        interstitialAd = new InterstitialAd(this);
        // The ad unit must be set before the first loadAd call.
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mapSceneShowCounter = 0;

        // Ads listener
        interstitialAd.setAdListener(new AdListener() {
            // A new ad is requested after each close or exit from the app, so isLoaded can be true
            // the next time displayInterstitialAd runs.
            @Override
            public void onAdClosed() {
                // Next ad
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
            @Override
            public void onAdLeftApplication() {
                // Next ad
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        // First ad
        interstitialAd.loadAd(new AdRequest.Builder().build());

        // The preload scene stays on screen until its task's onComplete switches to the map.
        getEngine().setScene(preloadScene);
	}

	private void loadResources() {
		// A single task: workToDo loads everything, and onComplete switches scenes and frees the
		// preloader textures.
		preloadScene.addTask(new IAsyncCallback() {

			// Holds the start time, then is turned into the total loading duration in onComplete.
			long loadingTime;

			public void workToDo() {
				loadingTime = SystemClock.elapsedRealtime();

                new GeneralResources(resourceManager).declareResources();
                new MapSceneResources(resourceManager).declareResources();
                new GameSceneResources(resourceManager).declareResources();

                // The count is read after all three declare calls, so the loop covers general, map
                // and game resources together.
                int resourcesCount = resourceManager.getResourcesCount();
                String resKey;

                for(int i = 0; i < resourcesCount; i++) {
                    resKey = (String)resourceManager.getKeyFromIndex(i);
                    Resource res =  resourceManager.get(resKey);

                    // Only resources not yet loaded are loaded, but each index still advances the
                    // progress bar.
                    if(!res.isLoaded()) {
                        long beginLoadTime = SystemClock.elapsedRealtime();
                        res.load();
                        long loadDuration = SystemClock.elapsedRealtime() - beginLoadTime;

                    }

                    // The float cast avoids integer division, which would give 0. For example,
                    // index 50 of 200 gives 0.25; the last index gives (n-1)/n, so this loop never
                    // reports exactly 1. With zero resources the loop does not run, so nothing
                    // divides by zero.
                    preloadScene.setProgress((float)i / resourcesCount);
                }

                //Delay for preloader
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }

			public void onComplete() {
				loadingTime = SystemClock.elapsedRealtime() - loadingTime;

				// Sounds are set up only after every resource has loaded, since they are read from
				// the root manager.
				GeneralSounds.init(resourceManager);

				setMapScene();

                // The preloader textures are unloaded only after setMapScene has replaced the
                // preload scene, so they are never freed while it is still drawn.
                preloadSceneResourceManager.get("PreloaderTextureAtlas").unload();
                preloadSceneResourceManager.get("PreloaderBackground").unload();
			}
		});

		getEngine().setScene(preloadScene);
        setSoundVolume();
	}

	/**
	 * Draws a loading overlay on the map scene's HUD, so mapScene must already exist. A dark
	 * rectangle covers the screen, and the sprite is centred horizontally and placed at (screen −
	 * sprite) / 1.5 vertically. For a 1280-pixel screen and a 200-pixel sprite that is y = 720
	 * instead of the centred 540.
	 */
	private void showPreloader() {
		Rectangle r = new Rectangle(0, 0, Constants.CAMERA_WIDTH,
				Constants.CAMERA_HEIGHT);
		// Near-black (15/255 per channel) at 75 % opacity.
		r.setColor(15f / 255f, 15f / 255f, 15f / 255f);
		r.setAlpha(0.75f);
		mapScene.getHud().attachChild(r);

		TextureRegion tr = (TextureRegion) resourceManager
				.getResourceValue("LoadingCharacter");
		TaskSprite miniPreloader = new TaskSprite(0, 0, tr);
		miniPreloader.setPosition(
				(Constants.CAMERA_WIDTH - miniPreloader.getWidth()) / 2,
				(Constants.CAMERA_HEIGHT - miniPreloader.getHeight()) / 1.5f);
		mapScene.getHud().attachChild(miniPreloader);
	}

	public void setGameScene1() {
		showPreloader();

		final IAsyncCallback callback = new IAsyncCallback() {

			// Uses the tutorial class for the current level if one exists, otherwise the class
			// mapped from the level type. Any lookup or construction failure becomes an unchecked
			// exception with no cause attached.
			public void workToDo() {
				try {
					Constructor gameSceneConstructor;

					if(gameSceneTutorialsMap.containsKey(model.getCurrentLevel())) {
						gameSceneConstructor = gameSceneTutorialsMap.get(model.getCurrentLevel()).getConstructor(
								MainActivity.class, IResourceManager.class);
					} else {
						gameSceneConstructor = gameSceneMap.get(
								model.getLevelType(model.getCurrentLevel())).getConstructor(
								MainActivity.class, IResourceManager.class);
					}

					// The chosen class needs a public (MainActivity, IResourceManager)
					// constructor, or getConstructor throws.
					gameScene = (GameScene) gameSceneConstructor.newInstance(
							mainActivity, resourceManager);

				} catch (Exception e) {
					throw new RuntimeException();
				}
			}

			public void onComplete() {
				backgroundThemeMusic.stop();
				resetCamera();
				getEngine().setScene(gameScene);
                setSoundVolume();
			}
		};
		// The loader is started from the UI thread through runOnUiThread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				new AsyncTaskLoader().execute(callback);
			}
		});

	}

	public void setGameScene() {
		// Builds the scene in a one-shot TimerHandler on the map scene, about 67 ms (1/15 s)
		// later, so the preloader just attached can be drawn before construction takes over the
		// update thread.
		showPreloader();

        mapScene.registerUpdateHandler(new TimerHandler(1f / 15, new ITimerCallback() {
            public void onTimePassed(final TimerHandler pTimerHandler) {
                resetCamera();
                try {
                    Constructor gameSceneConstructor;
                    // In NORMAL mode a tutorial class keyed by current level wins over the
                    // level-type map. In any other mode, level index 4 maps to Level5GameScene
                    // until the advanced tutorial is done; every other level uses
                    // extraGameSceneMap by level type.
                    if (model.getCurrentPlayMode() == PlayMode.NORMAL) {
                        if(gameSceneTutorialsMap.containsKey(model.getCurrentLevel())) {
                            gameSceneConstructor = gameSceneTutorialsMap.get(model.getCurrentLevel()).getConstructor(
                                    MainActivity.class, IResourceManager.class);
                        } else {
                            gameSceneConstructor = gameSceneMap.get(
                                    model.getLevelType(model.getCurrentLevel())).getConstructor(
                                    MainActivity.class, IResourceManager.class);
                        }
                    } else {
                        if(!Constants.ADVANCED_MODE_TUTORIAL_COMPLETE && model.getCurrentLevel() == 4) {
                            gameSceneConstructor = Level5GameScene.class.getConstructor(
                                    MainActivity.class, IResourceManager.class);
                        } else {
                            gameSceneConstructor = extraGameSceneMap.get(
                                    model.getLevelType(model.getCurrentLevel())).getConstructor(
                                    MainActivity.class, IResourceManager.class);
                        }
                    }

                    // A missing or non-public (MainActivity, IResourceManager) constructor, or a
                    // level with no map entry, ends up as the RuntimeException below.
                    gameScene = (GameScene) gameSceneConstructor.newInstance(
                            mainActivity, resourceManager);

                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RuntimeException();
                }

                // Map music is stopped before the game scene is shown.
                backgroundThemeMusic.stop();
                getEngine().setScene(gameScene);
                setSoundVolume();
            }
        }));
	}

	public void setMapScene() {
        // STATE_NONE never counts toward the interstitial.
        setMapScene(MapScene.STATE_NONE);
	}

    public void setMapScene(int mapState) {
        // The engine is stopped before the scene is swapped; the MapScene constructor starts it again.
        getEngine().stop();
        // A new MapScene is built on each entry; the previous one is not reused.
        mapScene = new MapScene(mainActivity, resourceManager, mapState);
        getEngine().setScene(mapScene);
        setSoundVolume();
        backgroundThemeMusic.play();

        // Show an interstitial every INTERSTITIAL_SHOW_LIMIT returns to the map
        if (mapState != MapScene.STATE_NONE) {
            // With a limit of 2, the first counted entry moves the counter from 0 to 1 with no ad.
            // The second entry reaches 2, resets it to 0 and requests an ad. So an ad is requested
            // on every second counted return.
            mapSceneShowCounter++;
            if (mapSceneShowCounter == INTERSTITIAL_SHOW_LIMIT) {
                mapSceneShowCounter = 0;
                displayInterstitialAd();
            }
        }
    }

	private void displayInterstitialAd() {
		Log.i(TAG, "SHOW ADS");
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// If no ad has finished loading, nothing is shown and the counter is not restored,
				// so the next chance comes two returns later.
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
			}
		});
	}

    private void setSoundVolume() {
		// Volume is all or nothing: 1.0 when the flag is on and 0.0 when it is off.
		getMusicManager().setMasterVolume(Constants.MUSIC_ON ? 1.0f : 0.0f);
		getSoundManager().setMasterVolume(Constants.SOUNDS_ON ? 1.0f : 0.0f);
    }

	/**
	 * Resources are declared and loaded from onLoadComplete and loadResources instead.
	 */
	public void onLoadResources() {

	}

	public Scene onLoadScene() {
		// A plain black scene the engine shows until onLoadComplete installs the preload scene.
		final Scene scene = mScene = new Scene();
		scene.setBackground(new ColorBackground(0, 0, 0));
		return scene;
	}

	@Override
	protected int getLayoutID() {
		return R.layout.activity_main;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.xmllayoutRenderSurfaceView;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Unknown ids return null. YES finishes the activity, and NO only closes the dialog.
		Dialog dialog = null;
		switch (id) {
		case EXIT_DIALOG:
			dialog = new AlertDialog.Builder(this).setTitle("Exit")
					.setMessage("Are you sure you want to exit?")
					.setPositiveButton("YES", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							finish();
						}
					})
					.setNegativeButton("NO", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();
						}
					}).create();
			break;
		}

		return dialog;
	}

	public void showDialogById(final int id) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Nothing is shown once the activity is finishing.
				if (!isFinishing()) {
					onPause();
					showDialog(id);
				}
			}
		});

	}

	@Override
	public void onPauseGame() {
		// Audio is muted while paused and progress is saved. saveData is skipped until
		// onLoadComplete has created the preferences.
		super.onPauseGame();
		if (getMusicManager() != null)
			getMusicManager().setMasterVolume(0f);
		if (getSoundManager() != null)
			getSoundManager().setMasterVolume(0.0f);
		if (energyTimerStarted) {
			gameOnPauseTime = SystemClock.elapsedRealtime();
		} else {
			gameOnPauseTime = 0;
		}
		if (sharedPreferences != null) {
			saveData();
		}
	}

	@Override
	public void onResumeGame() {
		super.onResumeGame();
		// The first resume after launch loads saved data and starts the energy timer. Later
		// resumes only record the time, because energyTimerStarted stays true.
		if (energyTimerStarted) {
			gameOnResumeTime = SystemClock.elapsedRealtime();
		} else {
			gameOnResumeTime = 0;
			loadData();
			startTimer();
		}
		// Restores the master volumes muted in onPauseGame, following the settings that loadData
		// may have just read.
		if (getMusicManager() != null)
			getMusicManager().setMasterVolume(
					!Constants.MUSIC_ON ? 0 : 1f);
		if (getSoundManager() != null)
			getSoundManager().setMasterVolume(
					!Constants.SOUNDS_ON ? 0 : 1f);
		if (sharedPreferences != null) {
			loadData();
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// Paired with the activityStop call in onPause.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Stops the service that onPause may have started, now that the activity is in the
		// foreground again.
		if (isServiceRunning(NotificationService.class)) {
			stopService(new Intent(this, NotificationService.class));
		}
		if (facebookHelper != null) {
			facebookHelper.handleOnResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (sharedPreferences != null) {
			saveData();
		}
		// The service is started only if notifications are on and energy is below the maximum.
		if (model != null
				&& Constants.NOTIFICATIONS_ON
				&& model.getEnergyAmount() < Constants.MAX_ENERGY_VALUE) {
			startService(new Intent(this, NotificationService.class));
		}

        EasyTracker.getInstance().activityStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (purchaseHelper != null) {
			purchaseHelper.onDestroy();
		}
		if (resourceManager != null) {
			resourceManager.unloadAll();
		}
		// Once the energy timer is running, the whole process ends here, which also drops every
		// static Constants value.
		if (energyTimerStarted) {
			System.exit(0);
		}
	}

	public IResourceManager getResourceManager() {
		return resourceManager;
	}

	public void resetCamera() {
		// Returns the camera to its plain state: no HUD camera, no chased entity, zoom 1, no
		// bounds, centred on the screen middle. For example, a 720×1280 screen gives the centre
		// (360, 640).
		mCamera.getHUD().setCamera(null);
		mCamera.setChaseEntity(null);
		mCamera.setZoomFactorDirect(1);
		mCamera.setBoundsEnabled(false);
		mCamera.setCenterDirect(Constants.CAMERA_WIDTH / 2.0f,
				Constants.CAMERA_HEIGHT / 2.0f);
	}

	private void startTimer() {
		// Ticks about 60 times per second (0.016666668 s) and counts real wall-clock time, not
		// engine time. elapsedTime starts as the time since the last saved energy gain, so time
		// away counts. With no saved time (0), it starts at the whole epoch time and energy rises
		// by one per tick up to the maximum.
		Timer timer = new Timer(0.016666668f, new Timer.ITimerCallback() {
			long prevTickTime = System.currentTimeMillis();
			long deltaTime = 0;
			long elapsedTime = System.currentTimeMillis() - lastEnergyIncreaseTime;
			long refillTime = 0;
			public void onTick() {

				// At full energy the countdown is cleared and the gain time is kept at now, so
				// refilling starts fresh when energy drops.
				if (model.getEnergyAmount() == Constants.MAX_ENERGY_VALUE) {
					refillTime = 0;
					elapsedTime = 0;
					lastEnergyIncreaseTime = System.currentTimeMillis();
				} else {
					// The refill time depends on the current energy amount, so TIME_TO_REFILL
					// needs an entry for every value below MAX_ENERGY_VALUE.
					refillTime = Constants.TIME_TO_REFILL[model
							.getEnergyAmount()];
					deltaTime = System.currentTimeMillis() - prevTickTime;
					elapsedTime += deltaTime;
					// At most one unit is added per tick, and the leftover time carries over. For
					// example, refill 60000 ms and elapsed 150000 gives +1 and leaves 90000 for
					// the next tick, which is checked against the next amount's refill time.
					if (refillTime - elapsedTime <= 0) {
						model.addEnergy(1);
						elapsedTime -= refillTime;
						lastEnergyIncreaseTime = System.currentTimeMillis();
					}
				}
				prevTickTime = System.currentTimeMillis();
				energyTimerMillis = refillTime - elapsedTime;

			}
		});

		// Registered on the engine, not on a scene, so it keeps running across scene changes.
		getEngine().registerUpdateHandler(timer);
		energyTimerStarted = true;
	}

	public void saveData() {
		// Everything goes through the one shared editor and a single commit at the end. This needs
		// onLoadComplete to have run, since model and editor must exist.
		sharedPreferencesEditor.putLong(PreferencesNames.energyTime,
				lastEnergyIncreaseTime);
		sharedPreferencesEditor.putInt(PreferencesNames.lastViewedLocation, lastViewedLocation);
		sharedPreferencesEditor.putInt(PreferencesNames.energyAmount,
				model.getEnergyAmount());
		sharedPreferencesEditor.putInt(PreferencesNames.coinsAmount,
				model.getCoinsAmount());
		sharedPreferencesEditor.putInt(PreferencesNames.unlockedLevelsNumber,
				model.getUnlockedLevelsNumber());

		sharedPreferencesEditor.putBoolean(PreferencesNames.settingMusicOn,
				Constants.MUSIC_ON);
		sharedPreferencesEditor.putBoolean(PreferencesNames.settingSoundsOn,
				Constants.SOUNDS_ON);
		sharedPreferencesEditor.putBoolean(PreferencesNames.settingHintsOn,
				Constants.HINTS_ON);
		sharedPreferencesEditor.putBoolean(
				PreferencesNames.settingNotificationsOn,
				Constants.NOTIFICATIONS_ON);

		sharedPreferencesEditor.putBoolean(PreferencesNames.facebookConnected,
				Constants.FACEBOOK_CONNECTED);

		sharedPreferencesEditor.putBoolean(PreferencesNames.appRated,
				Constants.APP_RATED);

        sharedPreferencesEditor.putBoolean(PreferencesNames.advancedTutorialComplete,
                Constants.ADVANCED_MODE_TUTORIAL_COMPLETE);
        sharedPreferencesEditor.putBoolean(PreferencesNames.wheelTutorialComplete,
                Constants.FORTUNE_WHEEL_TUTORIAL_COMPLETE);
		sharedPreferencesEditor.putBoolean(PreferencesNames.firstSpinDone,
				Constants.FIRST_SPIN_DONE);

		sharedPreferencesEditor.putString(PreferencesNames.facebookInvitedFriends, model.getInvitedFriends());

		sharedPreferencesEditor.putLong(PreferencesNames.lastSpinTime, model.getLastSpinTime());

		// Per-level keys add "_" and the level index, for example "LEVEL_STARS_3". loadData reads
		// the same names for indexes 0 to TOTAL_NUMBER_OF_LEVELS − 1.
		for (int i = 0; i < Constants.TOTAL_NUMBER_OF_LEVELS; i++) {
			sharedPreferencesEditor
					.putInt(PreferencesNames.levelStars + "_" + i, model.getLevelStars(i));
			sharedPreferencesEditor.putInt(
					PreferencesNames.levelBestScores + "_" + i, model.getLevelBestScore(i));
			sharedPreferencesEditor.putBoolean(PreferencesNames.levelAdvancedModeComplete + "_" + i,
                    model.getLevelData(i).isAdvancedModeComplete());
		}

		sharedPreferencesEditor.commit();
	}

	public void loadData() {
		// When nothing is saved, the defaults are: energy and coins from the START_ constants, one
		// unlocked level, zero stars and scores, and no advanced mode completed.
		lastEnergyIncreaseTime = sharedPreferences.getLong(
				PreferencesNames.energyTime, 0l);
		lastViewedLocation = sharedPreferences.getInt(PreferencesNames.lastViewedLocation, 0);
		model.setEnergyAmount(sharedPreferences.getInt(
				PreferencesNames.energyAmount,
				Constants.START_ENERGY_AMOUNT));
		model.setCoinsAmount(sharedPreferences.getInt(
				PreferencesNames.coinsAmount, Constants.START_COINS_AMOUNT));
		model.setUnlockedLevelsNumber(sharedPreferences.getInt(
				PreferencesNames.unlockedLevelsNumber, 1));

		for (int i = 0; i < Constants.TOTAL_NUMBER_OF_LEVELS; i++) {
			model.setLevelStars(i,
					sharedPreferences.getInt(PreferencesNames.levelStars + "_" + i, 0));
			model.setLevelBestScore(i, sharedPreferences.getInt(
					PreferencesNames.levelBestScores + "_" + i, 0));
			model.getLevelData(i).setAdvancedModeComplete(sharedPreferences.getBoolean(
					PreferencesNames.levelAdvancedModeComplete + "_" + i, false));
		}

		// Sound, music, hint and notification settings default to on. Facebook, rating, tutorial
		// and first-spin flags default to off.
		Constants.HINTS_ON = sharedPreferences.getBoolean(
				PreferencesNames.settingHintsOn, true);
		Constants.NOTIFICATIONS_ON = sharedPreferences.getBoolean(
				PreferencesNames.settingNotificationsOn, true);
		Constants.SOUNDS_ON = sharedPreferences.getBoolean(
				PreferencesNames.settingSoundsOn, true);
		Constants.MUSIC_ON = sharedPreferences.getBoolean(PreferencesNames.settingMusicOn,
				true);

		Constants.FACEBOOK_CONNECTED = sharedPreferences.getBoolean(
				PreferencesNames.facebookConnected, false);

		Constants.APP_RATED = sharedPreferences.getBoolean(PreferencesNames.appRated, false);

        Constants.ADVANCED_MODE_TUTORIAL_COMPLETE = sharedPreferences.getBoolean(
                PreferencesNames.advancedTutorialComplete, false);
        Constants.FORTUNE_WHEEL_TUTORIAL_COMPLETE = sharedPreferences.getBoolean(
                PreferencesNames.wheelTutorialComplete, false);
        Constants.FIRST_SPIN_DONE = sharedPreferences.getBoolean(
                PreferencesNames.firstSpinDone, false);

		model.setInvitedFriends(sharedPreferences.getString(PreferencesNames.facebookInvitedFriends, ""));

		model.setLastSpinTime(sharedPreferences.getLong(PreferencesNames.lastSpinTime, 0));
	}

	public int getAvailableLocationsNumber() {
		return availableLocations;
	}

	public Model getModel() {
		return model;
	}

	public long getEnergyTimerMillis() {
		return energyTimerMillis;
	}

    /**
     * Google In app billing service
     */
	void setWaitScreen(boolean set) {
		// While set, touches go to the fake controller. Clearing it restores the standard or
		// multitouch controller chosen in onLoadEngine.
		isBuying = set;
		if (set) {
			engine.setTouchController(fakeTouchController);
		} else {
			engine.setTouchController(standardTouchController);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
		// The result is passed to both helpers, then to the superclass. Each helper is skipped if
		// it has not been created yet.
		if (purchaseHelper != null)
			purchaseHelper.onActivityResult(requestCode, responseCode, intent);
		if (facebookHelper != null) {
			facebookHelper.handleActivityResult(requestCode, responseCode,
					intent);
		}
		super.onActivityResult(requestCode, responseCode, intent);
	}

	public void logHeap() {
		// The handler re-posts the runnable every 10 seconds, so after one call it keeps sampling
		// the native heap. The values are converted from bytes to megabytes by dividing by
		// 1048576.
		final Handler handler = new Handler() {
		};
		final Runnable runnable = new Runnable() {
			@Override
			public void run() {
				final Double allocated = new Double(Debug
						.getNativeHeapAllocatedSize())
						/ new Double(1048576.0);
				final Double available = new Double(Debug.getNativeHeapSize())
						/ 1048576.0;
				final Double free = new Double(Debug.getNativeHeapFreeSize())
						/ 1048576.0;
				DecimalFormat df = new DecimalFormat();
				df.setMaximumFractionDigits(2);
				df.setMinimumFractionDigits(2);
				handler.postDelayed(this, 10000);
			}
		};
		runOnUiThread(runnable);
	}

	public void facebookShare() {
		// Logs in if needed but does not post afterwards.
		facebookShare(false);
	}

	public void facebookShare(final boolean postAfterLogin) {
		// When offline, the connection-error popup of the current map or game scene is shown; any
		// other scene shows nothing.
		if (!isOnline()) {
			ConnectionErrorPopUp popup = null;
			if (getEngine().getScene() instanceof MapScene) {
				popup = ((MapScene) getEngine().getScene())
						.getConnectionErrorPopUp();
			} else if (getEngine().getScene() instanceof GameScene) {
				popup = ((GameScene) getEngine().getScene())
						.getConnectionErrorPopUp();
			}
			if (popup != null) {
				popup.show();
			}
			
		} else {

			if (facebookHelper.isLoggedIn()) {
				facebookPost();
			} else {
				facebookHelper.login(new org.anddev.andengine.util.Callback() {
					@Override
					public void onCallback(final Object pObject) {
						final Boolean loggedIn = (Boolean) pObject;
						// Posts after login only if login succeeded and the caller asked for it.
						if (loggedIn && postAfterLogin) {
							facebookPost();
						}
					}
				});
			}
		}
	}

	private void facebookPost() {
		this.facebookHelper.postOnTimeline(new org.anddev.andengine.util.Callback() {
			@Override
			public void onCallback(final Object pObject) {
				final Boolean posted = (Boolean) pObject;
				
				// The reward is granted once: the flag is set, currency added and data saved at
				// once, so a later post, even after a restart, gives nothing more.
				if (posted && !Constants.FACEBOOK_CONNECTED) {
					Constants.FACEBOOK_CONNECTED = true;
					model.addCurrency(Constants.FACEBOOK_REWARD_GOLD);
					saveData();
				}
			}
		});
	}

	public int getLastViewedLocation() {
		return lastViewedLocation;
	}

	public void setLastViewedLocation(int lastViewedLocation) {
		this.lastViewedLocation = lastViewedLocation;
		// Committed straight away instead of waiting for the next saveData.
		sharedPreferencesEditor.putInt(PreferencesNames.lastViewedLocation, lastViewedLocation);
		sharedPreferencesEditor.commit();
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// A network that is still connecting also counts as online.
		return cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isConnectedOrConnecting();
	}

	private boolean isServiceRunning(final Class<?> serviceClass) {
		// Looks through the running services for one whose class name equals the given class's
		// name.
		final ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(
					service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	public PurchaseHelper getPurchaseHelper() {
		return purchaseHelper;
	}

    public FacebookHelper getFacebookHelper() {
        return facebookHelper;
    }

    /**
     * Holds constants with saved preference keys
     */
    public static class PreferencesNames {
        /**
         * Preference keys shared by saveData, loadData and setLastViewedLocation.
         */
        static final String energyTime = "LAST_ENERGY_INCREASE_TIME";
        static final String energyAmount = "AMOUNT_OF_ENERGY";
        static final String coinsAmount = "AMOUNT_OF_COINS";
        static final String goldAmount = "AMOUNT_OF_GOLD";
        static final String unlockedLevelsNumber = "UNLOCKED_LEVELS_NUMBER";
        /**
         * These three are prefixes; each level's own key adds "_" and the level index.
         */
        static final String levelStars = "LEVEL_STARS";
        static final String levelBestScores = "LEVEL_BEST_SCORES";
        static final String levelAdvancedModeComplete = "LEVEL_ADVANCED_MODE_COMPLETE";
        static final String settingMusicOn = "SETTINGS_MUSIC_ON";
        static final String settingSoundsOn = "SETTINGS_SOUNDS_ON";
        static final String settingHintsOn = "SETTINGS_HINTS_ON";
        static final String settingNotificationsOn = "SETTINGS_NOTIFICATIONS_ON";
        static final String facebookConnected = "FACEBOOK_CONNECTED";
        static final String facebookInvitedFriends = "FACEBOOK_INVITED_FRIENDS";
        static final String appRated = "APP_RATED";
        static final String advancedTutorialComplete = "ADVANCED_TUTORIAL_COMPLETE";
        static final String wheelTutorialComplete = "WHEEL_TUTORIAL_COMPLETE";
        static final String lastViewedLocation = "LAST_VIEWED_LOCATION";
        static final String firstSpinDone = "FIRST_SPIN_DONE";
		static final String lastSpinTime = "LAST_SPIN_TIME";

    }
}
