/*
 * A loading screen with a background, a progress bar and a company-logo intro. The bar is a
 * background piece with left and right caps, plus a middle piece shown through a clipping entity
 * whose width is the fill level. A 30 Hz timer moves that width toward loadingProgress, which
 * setProgress sets. A black full-screen cover shows the logo fading in and out over five seconds,
 * then hides and sets logoShown. Work passed to addTask waits for that flag, then resets the bar
 * and runs on an AsyncTaskLoader.
 */
package com.velnenix.berrykingnew.scenes;

import com.velnenix.berrykingnew.MainActivity;
import com.velnenix.berrykingnew.engine.ClippingEntity;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.utils.AsyncTaskLoader;
import com.velnenix.berrykingnew.utils.IAsyncCallback;
import com.velnenix.berrykingnew.utils.StagePosition;
import com.velnenix.berrykingnew.utils.TextureLoader;
import com.velnenix.berrykingnew.vo.Constants;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.util.GLHelper;
import org.anddev.andengine.util.modifier.IModifier;

public class PreloadScene extends Scene {
    private String PACK_ASSETS_PLACEMENT = "preload_scene/";

    private SpriteBackground background;

    private MainActivity mainActivity;
    private TaskSprite preloaderBarBackground;
    private TaskSprite preloaderBarLeft;
    private TaskSprite preloaderBarMiddle;
    private TaskSprite preloaderBarRight;

    /**
     * The width added per timer tick. The value applyH(3) is both the normal step and the sign
     * that the final fill-up step has not been worked out yet.
     */
    private float progressBarStep;

    private ClippingEntity preloaderBarMiddleClippingEntity;

    private TimerHandler timerHandler;

    /**
     * The fraction of the bar to fill. The timer reads it on each tick, and any value above 0.95
     * makes the bar run to full.
     */
    private float loadingProgress;
    private TaskSprite logo;
    private Rectangle logoBackground;
    /**
     * Set only when the logo sequence ends; addTask waits on it.
     */
    private boolean logoShown;
    private TextureLoader textureLoader;
    private TaskSprite spinner;

    public PreloadScene(MainActivity activity, IResourceManager resourceManager) {
        this.mainActivity = activity;

        background = new SpriteBackground(new Sprite(0, 0, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT,
                (TextureRegion) resourceManager.getResourceValue("PreloaderBackground")) {
            @Override
            protected void onInitDraw(GL10 pGL) {
                super.onInitDraw(pGL);
                GLHelper.enableDither(pGL);
            }
        });
        this.setBackground(background);


        preloaderBarBackground = new TaskSprite(100, 712, (TextureRegion) resourceManager.getResourceValue("ProgressBarBackground"), 0);
        // This replaces the constructor's position with a scaled spot near the bottom edge. The
        // caps are children, so their coordinates are relative to this sprite.
        preloaderBarBackground.setPosition(StagePosition.applyH(100), Constants.CAMERA_HEIGHT - StagePosition.applyV(30));
        this.attachChild(preloaderBarBackground);

        preloaderBarLeft = new TaskSprite(3, 1, (TextureRegion) resourceManager.getResourceValue("ProgressBarLeft"), 1);
        preloaderBarBackground.attachChild(preloaderBarLeft);

        // This entity sits in scene space, not under the bar background. Its width starts at 1, so
        // the bar begins empty.
        preloaderBarMiddleClippingEntity = new ClippingEntity(StagePosition.applyH(115), Constants.CAMERA_HEIGHT - StagePosition.applyV(29), (int) StagePosition.applyH(255), (int) StagePosition.applyV(20), 0, 0);
        preloaderBarMiddleClippingEntity.setWidth(1);
        this.attachChild(preloaderBarMiddleClippingEntity);

        preloaderBarMiddle = new TaskSprite(-1, 0, 260, 18, (TextureRegion) resourceManager.getResourceValue("ProgressBarMiddle"), 1);
        preloaderBarMiddleClippingEntity.attachChild(preloaderBarMiddle);

        preloaderBarRight = new TaskSprite(271, 1, (TextureRegion) resourceManager.getResourceValue("ProgressBarRight"), 1);
        // Shown only once the fill reaches maxWidth.
        preloaderBarRight.setVisible(false);
        preloaderBarBackground.attachChild(preloaderBarRight);

        progressBarStep = StagePosition.applyH(3);
        // Grows the clipped bar toward the current progress; once loading is almost done it fills up in 15 steps.
        timerHandler = new TimerHandler(1 / 30f, new ITimerCallback() {
            // The full fill width. Progress is mapped onto it as maxWidth * loadingProgress.
            float maxWidth = StagePosition.applyH(257);

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                // Once the step is set, the rest of the width is spread over 15 ticks. Example
                // with unscaled units: maxWidth 257 and width 200 give a step of 3.8. After 14
                // ticks the width is 253.2, and the next step is not below 257, so it snaps to 257
                // and shows the right cap. Here the timer is not reset, so it stops until
                // resetProgressBar.
                if (loadingProgress > 0.95f) {
                    if (progressBarStep == StagePosition.applyH(3)) {
                        progressBarStep = (maxWidth - preloaderBarMiddleClippingEntity.getWidth()) / 15f;
                    }
                    if (preloaderBarMiddleClippingEntity.getWidth() + progressBarStep < maxWidth) {
                        preloaderBarMiddleClippingEntity.setWidth(preloaderBarMiddleClippingEntity.getWidth() + progressBarStep);
                        pTimerHandler.reset();
                    } else {
                        preloaderBarMiddleClippingEntity.setWidth(maxWidth);
                        preloaderBarRight.setVisible(true);
                    }
                } else {
                    // Below the threshold the width moves toward the target by one step and then
                    // snaps to it. Example: target 0.5 * 257 = 128.5, step 3, width 120 gives 123,
                    // then 126, then 128.5. A target below the current width makes it shrink at
                    // once.
                    if (preloaderBarMiddleClippingEntity.getWidth() + progressBarStep < maxWidth * loadingProgress) {
                        preloaderBarMiddleClippingEntity.setWidth(preloaderBarMiddleClippingEntity.getWidth() + progressBarStep);
                    } else {
                        preloaderBarMiddleClippingEntity.setWidth(maxWidth * loadingProgress);
                    }
                    pTimerHandler.reset();
                }
            }
        });
        this.registerUpdateHandler(timerHandler);


        // The cover is attached after the bar, so it draws over the whole loading screen until the
        // logo sequence hides it.
        logoBackground = new Rectangle(0, 0, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT);
        logoBackground.setColor(0, 0, 0);
        this.attachChild(logoBackground);

        logo = new TaskSprite(49, 245, (TextureRegion) resourceManager.getResourceValue("CompanyLogo"));
        // Alpha blending lets the alpha modifiers fade the logo over the black cover.
        logo.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        logo.setAlpha(0);
        logoBackground.attachChild(logo);

        // The timing is 0.5 s wait, 0.5 s fade-in, 3 s hold, 0.5 s fade-out and 0.5 s wait, which
        // is 5 s in all. When it ends, the cover is hidden and addTask may go on.
        logo.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                logoBackground.setVisible(false);
                logoShown = true;
            }
        }, new DelayModifier(0.5f), new AlphaModifier(0.5f, 0, 1), new DelayModifier(3), new AlphaModifier(0.5f, 1, 0), new DelayModifier(0.5f)));
    }

    /**
     * Each call makes its own loader and its own 1/30 s poll. The poll is not reset after it
     * fires, so the callback runs once. Tasks added during the intro all start on the first tick
     * after logoShown.
     */
    public void addTask(final IAsyncCallback callback) {
        final AsyncTaskLoader loader = new AsyncTaskLoader();
        this.registerUpdateHandler(new TimerHandler(1 / 30f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                if (logoShown) {
                    resetProgressBar();
                    loader.execute(callback);
                } else {
                    pTimerHandler.reset();
                }
            }
        }));
    }

    /**
     * The value is stored as given; the timer reads it on its next tick.
     */
    public void setProgress(float progress) {
        this.loadingProgress = progress;
    }

    /**
     * This puts back the start state. Width 1 and progress 0.01 give a tiny target. Restoring the
     * step to applyH(3) arms the 15-step fill-up again. Resetting the timer restarts it if a
     * fill-up had stopped it.
     */
    public void resetProgressBar() {
        preloaderBarRight.setVisible(false);
        preloaderBarMiddleClippingEntity.setWidth(1);
        progressBarStep = StagePosition.applyH(3);
        loadingProgress = 0.01f;
        timerHandler.reset();
    }

}
