/* Stand-in for AndEngine GLES1 (nothing is drawn): the game activity lifecycle (engine on create; resources, scene and start on the first resume; stop on pause). */
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.IGameInterface;

public abstract class BaseGameActivity extends Activity implements IGameInterface {
	protected Engine mEngine;
	protected RenderSurfaceView mRenderSurfaceView;
	private boolean mGamePaused = true;
	private boolean mGameLoaded;

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mEngine = this.onLoadEngine();
		final EngineOptions engineOptions = this.mEngine.getEngineOptions();
		if(engineOptions.isFullscreen()) {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		this.setRequestedOrientation(engineOptions.getScreenOrientation() == EngineOptions.ScreenOrientation.LANDSCAPE ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.onSetContentView();
	}

	protected void onSetContentView() {
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setEGLConfigChooser(false);
		this.mRenderSurfaceView.setRenderer(this.mEngine);
		this.setContentView(this.mRenderSurfaceView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// AndEngine also waits for window focus before resuming, but this stub resumes on every
		// onResume while paused, and the first such resume loads the game.
		if(this.mGamePaused) {
			this.doResume();
		}
	}

	/** A window getting focus back while the game is paused (e.g. after a dialog shown over a hand-made pause) resumes it. */
	@Override
	public void onWindowFocusChanged(final boolean pHasWindowFocus) {
		super.onWindowFocusChanged(pHasWindowFocus);
		if(pHasWindowFocus) {
			this.resumeIfPaused();
		}
	}

	/** The window's focus coming back when a managed dialog goes is not simulated off-device: its dismissal does the same. */
	@Override
	protected void onPrepareDialog(final int pID, final Dialog pDialog) {
		super.onPrepareDialog(pID, pDialog);
		pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(final DialogInterface pDialogInterface) {
				BaseGameActivity.this.resumeIfPaused();
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(!this.mGamePaused) {
			this.mGamePaused = true;
			this.onPauseGame();
			this.mEngine.stop();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(this.mEngine != null) {
			this.mEngine.stop();
		}
	}

	private void resumeIfPaused() {
		if(this.mGamePaused && this.mGameLoaded && !this.isFinishing()) {
			this.doResume();
		}
	}

	private void doResume() {
		if(!this.mGameLoaded) {
			this.mGameLoaded = true;
			this.onLoadResources();
			this.mEngine.setScene(this.onLoadScene());
			this.onLoadComplete();
		}
		this.mGamePaused = false;
		// No wake lock is taken and no render surface is resumed here, unlike AndEngine.
		this.mEngine.start();
		this.onResumeGame();
	}

	public boolean isGamePaused() { return this.mGamePaused; }

	@Override
	public void onPauseGame() {
	}

	@Override
	public void onResumeGame() {
	}

	public Engine getEngine() { return this.mEngine; }
	public RenderSurfaceView getRenderSurfaceView() { return this.mRenderSurfaceView; }
	public TextureManager getTextureManager() { return this.mEngine.getTextureManager(); }
	public FontManager getFontManager() { return this.mEngine.getFontManager(); }
	public MusicManager getMusicManager() { return this.mEngine == null ? null : this.mEngine.getMusicManager(); }
	public SoundManager getSoundManager() { return this.mEngine == null ? null : this.mEngine.getSoundManager(); }
}
