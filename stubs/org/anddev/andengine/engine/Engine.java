/* Stand-in for AndEngine GLES1 (nothing is drawn): the update loop on the main Looper (about 60 updates a second, timed by SystemClock.uptimeMillis), scene, camera, managers and touch dispatch. */
package org.anddev.andengine.engine;

import java.util.ArrayList;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.AudioOptions;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.controller.ITouchController;
import org.anddev.andengine.input.touch.controller.ITouchController.ITouchEventCallback;
import org.anddev.andengine.input.touch.controller.SingleTouchController;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine implements ITouchEventCallback {
	private static final long UPDATE_INTERVAL_MILLISECONDS = 16;

	private final EngineOptions mEngineOptions;
	private final Camera mCamera;
	private Scene mScene;
	private ITouchController mTouchController;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final MusicManager mMusicManager;
	private final SoundManager mSoundManager;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mRunning;
	private long mLastTickMilliseconds;
	private int mSurfaceWidth;
	private int mSurfaceHeight;

	/**
	 * Updates run on the main Looper in this stub, one about every 16 ms; AndEngine runs them on
	 * its own update thread and draws a frame each time, and nothing is drawn here.
	 */
	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			if(!Engine.this.mRunning) {
				return;
			}
			final long now = SystemClock.uptimeMillis();
			final float secondsElapsed = (now - Engine.this.mLastTickMilliseconds) / 1000f;
			Engine.this.mLastTickMilliseconds = now;
			Engine.this.onUpdate(secondsElapsed);
			if(Engine.this.mRunning) {
				Engine.this.mHandler.removeCallbacks(this);
				Engine.this.mHandler.postDelayed(this, UPDATE_INTERVAL_MILLISECONDS);
			}
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
		this.mCamera = pEngineOptions.getCamera();
		final AudioOptions audioOptions = pEngineOptions.getAudioOptions();
		// If the audio options leave out music or sound, that manager stays null here and its
		// getter returns null, where AndEngine's getter throws an IllegalStateException.
		this.mMusicManager = audioOptions.needsMusic() ? new MusicManager() : null;
		this.mSoundManager = audioOptions.needsSound() ? new SoundManager(audioOptions.getSoundOptions().getMaxSimultaneousStreams()) : null;
		this.setTouchController(new SingleTouchController());
	}

	public EngineOptions getEngineOptions() { return this.mEngineOptions; }
	public Camera getCamera() { return this.mCamera; }
	public Scene getScene() { return this.mScene; }
	public void setScene(final Scene pScene) { this.mScene = pScene; }
	public TextureManager getTextureManager() { return this.mTextureManager; }
	public FontManager getFontManager() { return this.mFontManager; }

	/** null unless the audio options asked for music. */
	public MusicManager getMusicManager() { return this.mMusicManager; }

	/** null unless the audio options asked for sound. */
	public SoundManager getSoundManager() { return this.mSoundManager; }

	public ITouchController getTouchController() { return this.mTouchController; }

	public void setTouchController(final ITouchController pTouchController) {
		this.mTouchController = pTouchController;
		pTouchController.applyTouchOptions(this.mEngineOptions.getTouchOptions());
		pTouchController.setTouchEventCallback(this);
	}

	public boolean isRunning() { return this.mRunning; }

	/** The first update comes about 1/60 s later; time spent stopped is not counted. */
	public void start() {
		if(!this.mRunning) {
			this.mRunning = true;
			this.mLastTickMilliseconds = SystemClock.uptimeMillis();
			this.mHandler.postDelayed(this.mTick, UPDATE_INTERVAL_MILLISECONDS);
		}
	}

	public void stop() {
		if(this.mRunning) {
			this.mRunning = false;
			this.mHandler.removeCallbacks(this.mTick);
		}
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		synchronized(this.mUpdateHandlers) {
			this.mUpdateHandlers.add(pUpdateHandler);
		}
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		synchronized(this.mUpdateHandlers) {
			this.mUpdateHandlers.remove(pUpdateHandler);
		}
	}

	/** Runs pRunnable at the start of the next update. */
	public void runOnUpdateThread(final Runnable pRunnable) {
		synchronized(this.mUpdateThreadRunnables) {
			this.mUpdateThreadRunnables.add(pRunnable);
		}
	}

	/** One update: queued runnables, queued touches, engine update handlers, the scene, the camera (and its HUD). */
	protected void onUpdate(final float pSecondsElapsed) {
		final ArrayList<Runnable> runnables;
		synchronized(this.mUpdateThreadRunnables) {
			runnables = new ArrayList<Runnable>(this.mUpdateThreadRunnables);
			this.mUpdateThreadRunnables.clear();
		}
		for(final Runnable runnable : runnables) {
			runnable.run();
		}
		this.mTouchController.onUpdate(pSecondsElapsed);
		final ArrayList<IUpdateHandler> updateHandlers;
		synchronized(this.mUpdateHandlers) {
			updateHandlers = new ArrayList<IUpdateHandler>(this.mUpdateHandlers);
		}
		for(final IUpdateHandler updateHandler : updateHandlers) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		final Scene scene = this.mScene;
		if(scene != null) {
			scene.onUpdate(pSecondsElapsed);
		}
		if(this.mCamera != null) {
			this.mCamera.onUpdate(pSecondsElapsed);
		}
	}

	/** Set by the RenderSurfaceView; until then surface coordinates are taken as camera coordinates. */
	public void setSurfaceSize(final int pSurfaceWidth, final int pSurfaceHeight) {
		this.mSurfaceWidth = pSurfaceWidth;
		this.mSurfaceHeight = pSurfaceHeight;
	}

	public int getSurfaceWidth() { return this.mSurfaceWidth; }
	public int getSurfaceHeight() { return this.mSurfaceHeight; }

	/** From the RenderSurfaceView: ignored while stopped. */
	public boolean onTouch(final MotionEvent pMotionEvent) {
		return this.mRunning && this.mTouchController.onHandleMotionEvent(pMotionEvent);
	}

	/** A TouchEvent in surface coordinates: to the HUD (camera coordinates) first, then the scene (scene coordinates). */
	@Override
	public boolean onTouchEvent(final TouchEvent pSurfaceTouchEvent) {
		final Scene scene = this.mScene;
		if(scene == null || this.mCamera == null) {
			return false;
		}
		final HUD hud = this.mCamera.getHUD();
		if(hud != null) {
			final TouchEvent hudTouchEvent = TouchEvent.obtain(pSurfaceTouchEvent.getX(), pSurfaceTouchEvent.getY(), pSurfaceTouchEvent.getAction(), pSurfaceTouchEvent.getPointerID(), pSurfaceTouchEvent.getMotionEvent());
			this.mCamera.convertSurfaceToCameraTouchEvent(hudTouchEvent, this.mSurfaceWidth, this.mSurfaceHeight);
			if(hud.onSceneTouchEvent(hudTouchEvent)) {
				return true;
			}
		}
		this.mCamera.convertSurfaceToSceneTouchEvent(pSurfaceTouchEvent, this.mSurfaceWidth, this.mSurfaceHeight);
		return scene.onSceneTouchEvent(pSurfaceTouchEvent);
	}
}
