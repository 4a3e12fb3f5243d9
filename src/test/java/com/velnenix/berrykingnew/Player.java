package com.velnenix.berrykingnew;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.velnenix.berrykingnew.scenes.MapScene;
import com.velnenix.berrykingnew.vo.Constants;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The host's side of a run, as a player: starts MainActivity as Android does, moves the clock,
 * touches the screen through the RenderSurfaceView and reads what is on screen.
 */
public class Player {
    public static final long FRAME_MILLIS = 16;

    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;

    private Player(ActivityController<MainActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    /** Launches the app and runs it until the map is on screen. */
    public static Player start() {
        Player player = launch();
        if (!player.runUntil(() -> player.scene() instanceof MapScene, 60)) {
            throw new AssertionError("the map did not show; on screen: " + player.scene());
        }
        player.run(1);
        return player;
    }

    /** Launches the app: created, started and resumed, as from the launcher. */
    public static Player launch() {
        // An installed package always carries its signing certificate, which onLoadEngine reads.
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.signatures = new Signature[] {new Signature("0123456789abcdef")};
        // A fresh device: no pending purchase, no Facebook session, no friends to invite.
        com.velnenix.berrykingnew.utils.billing.IabHelper.queuePaidPurchase(null);
        com.facebook.Session.setActiveSession(null);
        com.sromku.simple.fb.SimpleFacebook.setInvitableFriends();
        // Background work runs at once, so every run takes the same course.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return new Player(Robolectric.buildActivity(MainActivity.class).setup());
    }

    /** The game's saved preferences: set them before launch as a returning player's progress, read them after a save. */
    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Constants.PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /** The shown sprites that draw the texture region loaded under the given resource key, in tree order. */
    public List<IEntity> sprites(String regionKey) {
        Object region = activity.getResourceManager().getResourceValue(regionKey);
        return findAll(e -> e instanceof BaseSprite && ((BaseSprite) e).getTextureRegion() == region && shown(e));
    }

    /** The first shown sprite of the given region key. */
    public IEntity sprite(String regionKey) {
        List<IEntity> found = sprites(regionKey);
        if (found.isEmpty()) {
            throw new AssertionError("no sprite of " + regionKey + " on screen");
        }
        return found.get(0);
    }

    public Scene scene() {
        return activity.getEngine().getScene();
    }

    public Camera camera() {
        return activity.getEngine().getCamera();
    }

    /** Moves the clock on by the given seconds, frame by frame. */
    public void run(float seconds) {
        for (long t = 0; t < seconds * 1000; t += FRAME_MILLIS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MILLIS));
        }
    }

    /** Runs frame by frame until the condition holds, at most for the given seconds. */
    public boolean runUntil(BooleanSupplier condition, float maxSeconds) {
        for (long t = 0; t < maxSeconds * 1000; t += FRAME_MILLIS) {
            if (condition.getAsBoolean()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MILLIS));
        }
        return condition.getAsBoolean();
    }

    /** Touches down and up at the entity's centre, wherever it is on screen. */
    public void tap(IEntity entity) {
        float[] screen = toScreen(entity, centreOf(entity));
        tapScreen(screen[0], screen[1]);
    }

    public void tapScreen(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        run(0.05f);
        touch(MotionEvent.ACTION_UP, x, y);
        run(0.05f);
    }

    /** Drags on screen from one point to another in the given number of moves. */
    public void dragScreen(float fromX, float fromY, float toX, float toY, int steps) {
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        run(0.02f);
        for (int i = 1; i <= steps; i++) {
            touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / steps, fromY + (toY - fromY) * i / steps);
            run(0.02f);
        }
        touch(MotionEvent.ACTION_UP, toX, toY);
        run(0.02f);
    }

    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        surface().dispatchTouchEvent(event);
        event.recycle();
    }

    public RenderSurfaceView surface() {
        return (RenderSurfaceView) activity.findViewById(R.id.xmllayoutRenderSurfaceView);
    }

    /** The screen point of a point in the entity's own coordinates. */
    public float[] toScreen(IEntity entity, float[] local) {
        float[] p = entity.convertLocalToSceneCoordinates(local[0], local[1]);
        float width = surface().getWidth(), height = surface().getHeight();
        Camera camera = camera();
        if (rootOf(entity) == camera.getHUD()) {
            return new float[] {p[0], p[1]};
        }
        return new float[] {
                (p[0] - camera.getMinX()) * width / camera.getWidth(),
                (p[1] - camera.getMinY()) * height / camera.getHeight()};
    }

    private static float[] centreOf(IEntity entity) {
        if (entity instanceof org.anddev.andengine.entity.shape.RectangularShape) {
            org.anddev.andengine.entity.shape.RectangularShape shape = (org.anddev.andengine.entity.shape.RectangularShape) entity;
            return new float[] {shape.getWidth() / 2, shape.getHeight() / 2};
        }
        return new float[] {0, 0};
    }

    private static IEntity rootOf(IEntity entity) {
        while (entity.getParent() != null) {
            entity = entity.getParent();
        }
        return entity;
    }

    /** Every entity on screen (the scene, its child scenes and the HUD) that passes the test. */
    public List<IEntity> findAll(Predicate<IEntity> test) {
        List<IEntity> found = new ArrayList<>();
        for (Scene s = scene(); s != null; s = s.getChildScene()) {
            collect(s, test, found);
        }
        if (camera().getHUD() != null) {
            collect(camera().getHUD(), test, found);
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Class<T> type) {
        return (List<T>) findAll(type::isInstance);
    }

    private static void collect(IEntity entity, Predicate<IEntity> test, List<IEntity> found) {
        if (test.test(entity)) {
            found.add(entity);
        }
        for (int i = 0; i < entity.getChildCount(); i++) {
            collect(entity.getChild(i), test, found);
        }
    }

    public static boolean shown(IEntity entity) {
        for (IEntity e = entity; e != null; e = e.getParent()) {
            if (!e.isVisible()) {
                return false;
            }
        }
        return true;
    }

    /** Whether the entity is visible and its centre lies on the screen. */
    public boolean onScreen(IEntity entity) {
        float[] p = toScreen(entity, centreOf(entity));
        return shown(entity) && p[0] >= 0 && p[1] >= 0 && p[0] <= surface().getWidth() && p[1] <= surface().getHeight();
    }

    /** The texts shown on screen, in tree order. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (IEntity e : findAll(e -> e instanceof Text && onScreen(e))) {
            String text = ((Text) e).getText();
            if (text != null && !text.trim().isEmpty()) {
                texts.add(text.replace('\n', ' '));
            }
        }
        return texts;
    }
}
