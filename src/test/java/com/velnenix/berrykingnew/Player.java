package com.velnenix.berrykingnew;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.velnenix.berrykingnew.model.ItemProbability;
import com.velnenix.berrykingnew.model.PlayMode;
import com.velnenix.berrykingnew.objects.gameScene.LevelGoalBanner;
import com.velnenix.berrykingnew.objects.mapscene.AvailableLocation;
import com.velnenix.berrykingnew.objects.mapscene.Cloud;
import com.velnenix.berrykingnew.scenes.GameScene;
import com.velnenix.berrykingnew.scenes.MapScene;
import com.velnenix.berrykingnew.utils.GameProcessUtil;
import com.velnenix.berrykingnew.view.BoardView;
import com.velnenix.berrykingnew.view.ItemView;
import com.velnenix.berrykingnew.vo.Constants;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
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
    /**
     * About sixty frames a second. Every run below steps the main looper in slices of this size,
     * so waits round up to whole frames.
     */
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
        // A cold launch passes through earlier scenes first, so this waits up to a minute of game
        // time rather than failing at the first frame.
        if (!player.runUntil(() -> player.scene() instanceof MapScene, 60)) {
            throw new AssertionError("the map did not show; on screen: " + player.scene());
        }
        // One more second of frames after the switch, so callers never act on a map that has only
        // just appeared.
        player.run(1);
        return player;
    }

    /** Starts a returning player: the given levels open, 3 stars on those before, the map tutorials seen, and the acorns given. */
    public static Player start(int unlocked, int coins) {
        // These must be committed before launch, because the activity reads them when it starts;
        // commit() writes at once.
        SharedPreferences.Editor prefs = prefs().edit().putInt("UNLOCKED_LEVELS_NUMBER", unlocked)
                .putInt("AMOUNT_OF_COINS", coins).putBoolean("WHEEL_TUTORIAL_COMPLETE", true)
                .putBoolean("ADVANCED_TUTORIAL_COMPLETE", true);
        // Only the levels before the last open one get stars. For example, unlocked 5 gives
        // LEVEL_STARS_0 to LEVEL_STARS_3, and unlocked 0 or 1 gives none.
        for (int i = 0; i < unlocked - 1; i++) {
            prefs.putInt("LEVEL_STARS_" + i, 3);
        }
        prefs.commit();
        return start();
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

    /** Plays a level from the map as a player does: opens its start dialog, then {@link #play}. */
    public GameScene playLevel(int index, PlayMode mode) {
        openLevel(index);
        return play(mode);
    }

    /** Opens a level's start dialog from the map: taps its area (leaving another one first) and its cloud (zero-based level index). */
    public void openLevel(int index) {
        // Ten levels to an area. For example, index 23 taps area 2 and then its cloud 3.
        AvailableLocation location = findAll(AvailableLocation.class).get(index / 10);
        run(1);
        // While the camera already chases this area, its clouds are showing and the area taps are
        // skipped.
        if (camera().getChaseEntity() != location) {
            if (camera().getChaseEntity() != null) {
                tap(sprite("Magnifier"));
                run(2);
            }
            tap(location.getLocationSprite());
            run(2);
        }
        // The tap goes to the cloud's first grandchild.
        tap(findAll(Cloud.class).get(index % 10).getChild(0).getChild(0));
        run(0.5f);
    }

    /** In the open start dialog: taps the advanced tab if asked, then Play, and waits until the goal banner has come and gone. */
    public GameScene play(PlayMode mode) {
        if (mode == PlayMode.ADVANCED) {
            tap(sprite("PlayModeAdvancedTab"));
        }
        tap(sprite("PopupBtnPlay"));
        if (!runUntil(() -> scene() instanceof GameScene, 5)) {
            throw new AssertionError("the level did not start; on screen: " + scene());
        }
        LevelGoalBanner banner = findAll(LevelGoalBanner.class).get(0);
        // Neither wait is checked. A banner that never shows only costs ten seconds on each wait.
        runUntil(banner::isVisible, 10);
        runUntil(() -> !banner.isVisible(), 10);
        return (GameScene) scene();
    }

    /** In a level: Pause, Menu (and Exit once a move was made), and waits for the map. */
    public void backToMap() {
        tap(sprite("BtnPause"));
        run(0.5f);
        tap(sprite("PopupBtnMenu"));
        run(0.5f);
        // Without an Exit button, Menu alone leads to the map.
        if (!sprites("PopupBtnExit").isEmpty()) {
            tap(sprite("PopupBtnExit"));
        }
        if (!runUntil(() -> scene() instanceof MapScene, 5)) {
            throw new AssertionError("the map did not show; on screen: " + scene());
        }
    }

    /** Swaps two cells of the board as a player does, by tapping one and then the other, and waits until the board settles. */
    public void swap(int i1, int j1, int i2, int j2) {
        swap(i1, j1, i2, j2, () -> true);
    }

    /** Swaps two cells, sees the result as it comes (before new gems falling in can match and take it away), then settles. */
    public void swap(int i1, int j1, int i2, int j2, BooleanSupplier result) {
        tap(cell(i1, j1));
        tap(cell(i2, j2));
        // The result is polled every frame before settling, since later falls can undo it.
        if (!runUntil(result, 10)) {
            throw new AssertionError("the swap's result was not seen");
        }
        settle();
    }

    /** The view on a cell of the board of the level on screen, or null while the cell is empty in a move. */
    public ItemView cell(int i, int j) {
        return ((GameScene) scene()).getBoardView().getItemView(i, j);
    }

    /** The id of the item on a cell of the board, or -1 while the cell is empty in a move. */
    public int idAt(int i, int j) {
        ItemView view = cell(i, j);
        return view == null ? -1 : view.getItem().getID();
    }

    /** Plays a move and waits until the board settles. */
    public void playMove() {
        startMove();
        settle();
    }

    /** Runs until the board has stopped moving. */
    public void settle() {
        GameScene game = (GameScene) scene();
        // The outcome is not checked; this returns after at most twenty seconds either way.
        runUntil(() -> game.getGameControl().isAnimationFinished(), 20);
    }

    /** Taps two neighbouring plain gems on the board whose swap makes a line of three. */
    public void startMove() {
        GameScene game = (GameScene) scene();
        BoardView board = game.getBoardView();
        // The board is held one cell in from a ring of -1, hence the +1 shift. Neighbour reads at
        // i+1 or j+1 never leave the array, and hidden, blocked or special gems stay -1, so they
        // never join a line.
        int[][] colours = new int[10][20];
        for (int[] column : colours) {
            Arrays.fill(column, -1);
        }
        for (ItemView view : board.getItemView()) {
            int i = board.getIindex(view) + 1, j = board.getJindex(view) + 1;
            if (i > 0 && i < 9 && j > 0 && j < 19 && view.isVisible() && GameProcessUtil.isSimpleGem(view.getItem().getID()) && !view.getItem().isBlocked()) {
                colours[i][j] = view.getItem().getColor();
            }
        }
        for (int i = 1; i < 9; i++) {
            for (int j = 1; j < 19; j++) {
                // Only the forward neighbours are tried, so each pair is tested once. The first
                // match in scan order is played.
                for (int[] d : new int[][] {{1, 0}, {0, 1}}) {
                    if (colours[i][j] >= 0 && colours[i + d[0]][j + d[1]] >= 0 && swapMatches(colours, i, j, i + d[0], j + d[1])) {
                        // Undoes the +1 shift back to board indices.
                        tap(board.getItemView(i - 1, j - 1));
                        tap(board.getItemView(i + d[0] - 1, j + d[1] - 1));
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no move on the board");
    }

    /**
     * Swaps in the grid, tests, then swaps back, so the grid is unchanged on return.
     */
    private static boolean swapMatches(int[][] c, int i1, int j1, int i2, int j2) {
        int swapped = c[i1][j1];
        c[i1][j1] = c[i2][j2];
        c[i2][j2] = swapped;
        boolean matches = inLine(c, i1, j1) || inLine(c, i2, j2);
        c[i2][j2] = c[i1][j1];
        c[i1][j1] = swapped;
        return matches;
    }

    private static boolean inLine(int[][] c, int i, int j) {
        int across = 1, down = 1;
        // The runs stop at any other colour, including the -1 ring, so a run never crosses the
        // board's edge.
        for (int k = i - 1; k >= 0 && c[k][j] == c[i][j]; k--) across++;
        for (int k = i + 1; k < c.length && c[k][j] == c[i][j]; k++) across++;
        for (int k = j - 1; k >= 0 && c[i][k] == c[i][j]; k--) down++;
        for (int k = j + 1; k < c[i].length && c[i][k] == c[i][j]; k++) down++;
        return across >= 3 || down >= 3;
    }

    /** The ids of the plain gems the level on screen drops, in its order. */
    public int[] colours() {
        // Gems with a drop probability of zero are left out; the order is as the level data lists
        // them.
        return Arrays.stream(((GameScene) scene()).getLevelData().getIDofAvaibleGems()).filter(gem -> gem.getProbability() > 0)
                .mapToInt(ItemProbability::getID).toArray();
    }

    /**
     * Paints the free plain gems (not obstacles, not held gems) with colours 0-2 so that no line stands, no swap makes one,
     * and no fall lines them up: each column holds two of the three, in turn, and no colour runs through three columns
     * side by side. With a spare move, colours[4] on (6,2), (6,4) and (6,5) for (6,2) swapped down, the board does not
     * run out of moves (and get shuffled) after a move elsewhere.
     */
    public void paintNoMoves(int[] colours, boolean spare) {
        // Only the 8 by 8 corner of the board is painted. Empty cells, non-gems and blocked gems
        // keep what they hold.
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                ItemView view = cell(i, j);
                if (view != null && GameProcessUtil.isGem(view.getItem().getID()) && !view.getItem().isBlocked()) {
                    boolean spareCell = spare && i == 6 && (j == 2 || j == 4 || j == 5);
                    // colours needs at least 3 entries, and 5 when spare is set. For example,
                    // (3,0) gives (3+1+0)/2 % 3 = 2, and (3,1) gives (3+1+3)/2 % 3 = 0.
                    put(colours[spareCell ? 4 : (i + 1 + 3 * (j % 2)) / 2 % 3], i, j);
                }
            }
        }
    }

    /** Sets the item with the given id on each cell (i, j pairs) of the board model and its view. */
    public static void put(int id, int... cells) {
        // Cells come as i, j pairs; an odd count fails on the last one.
        for (int k = 0; k < cells.length; k += 2) {
            GameProcessUtil.setBlastGem(cells[k], cells[k + 1], id);
        }
    }

    /** The game's saved preferences: set them before launch as a returning player's progress, read them after a save. */
    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Constants.PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /** The shown sprites that draw the texture region loaded under the given resource key, in tree order. */
    public List<IEntity> sprites(String regionKey) {
        Object region = activity.getResourceManager().getResourceValue(regionKey);
        // Regions are compared by identity, so only sprites holding the very object the resource
        // manager returns count. shown() also drops sprites under a hidden parent.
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
        // Any positive time runs at least one frame. For example, 0.05 s runs four frames (64 ms)
        // and 0.3 s runs nineteen (304 ms); zero or less runs none.
        for (long t = 0; t < seconds * 1000; t += FRAME_MILLIS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MILLIS));
        }
    }

    /** Runs frame by frame until the condition holds, at most for the given seconds. */
    public boolean runUntil(BooleanSupplier condition, float maxSeconds) {
        // The condition is checked before each frame, so one that already holds costs no time. A
        // maxSeconds of 0 just checks once.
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
        // Down and up are four frames apart, so the touch handlers see them on separate frames.
        run(0.05f);
        touch(MotionEvent.ACTION_UP, x, y);
        run(0.05f);
    }

    /** Drags on screen from one point to another in the given number of moves. */
    public void dragScreen(float fromX, float fromY, float toX, float toY, int steps) {
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        run(0.02f);
        for (int i = 1; i <= steps; i++) {
            // Even steps ending on the target. For example, 0 to 100 in 4 steps moves to 25, 50,
            // 75 and 100.
            touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / steps, fromY + (toY - fromY) * i / steps);
            run(0.02f);
        }
        touch(MotionEvent.ACTION_UP, toX, toY);
        run(0.02f);
    }

    /** Presses the first entity and drags to the second one's centre, as a swipe. */
    public void drag(IEntity from, IEntity to) {
        float[] a = toScreen(from, centreOf(from)), b = toScreen(to, centreOf(to));
        dragScreen(a[0], a[1], b[0], b[1], 4);
    }

    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and meta state is 0.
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
        // HUD coordinates are used as screen pixels as they stand; only scene entities go through
        // the camera.
        if (rootOf(entity) == camera.getHUD()) {
            return new float[] {p[0], p[1]};
        }
        // Maps the camera's visible rectangle onto the surface. For example, minX 100, camera
        // width 480 and surface width 960 put scene x 340 at (340-100)*2 = 480.
        return new float[] {
                (p[0] - camera.getMinX()) * width / camera.getWidth(),
                (p[1] - camera.getMinY()) * height / camera.getHeight()};
    }

    private static float[] centreOf(IEntity entity) {
        if (entity instanceof org.anddev.andengine.entity.shape.RectangularShape) {
            org.anddev.andengine.entity.shape.RectangularShape shape = (org.anddev.andengine.entity.shape.RectangularShape) entity;
            return new float[] {shape.getWidth() / 2, shape.getHeight() / 2};
        }
        // Entities without a size are tapped at their own origin.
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
        // Dialogs sit as child scenes, so the chain is walked to its end. Results run scene first,
        // then each child scene, then the HUD.
        for (Scene s = scene(); s != null; s = s.getChildScene()) {
            found.addAll(find(s, test));
        }
        // A HUD whose camera was taken away is neither shown nor touched.
        if (camera().getHUD() != null && camera().getHUD().getCamera() != null) {
            found.addAll(find(camera().getHUD(), test));
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Class<T> type) {
        // The cast holds because the test is type::isInstance.
        return (List<T>) findAll(type::isInstance);
    }

    /** The entities under root (root too), in tree order, that pass the test. */
    public static List<IEntity> find(IEntity root, Predicate<IEntity> test) {
        List<IEntity> found = new ArrayList<>();
        if (test.test(root)) {
            found.add(root);
        }
        for (int i = 0; i < root.getChildCount(); i++) {
            found.addAll(find(root.getChild(i), test));
        }
        return found;
    }

    public static boolean shown(IEntity entity) {
        // An entity counts as hidden if it or any ancestor is invisible.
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
        // The edges of the surface count as on screen.
        return shown(entity) && p[0] >= 0 && p[1] >= 0 && p[0] <= surface().getWidth() && p[1] <= surface().getHeight();
    }

    /** The texts shown on screen, in tree order. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (IEntity e : findAll(e -> e instanceof Text && onScreen(e))) {
            String text = ((Text) e).getText();
            // Blank texts are skipped. Line breaks become spaces, so a wrapped text compares as
            // one string.
            if (text != null && !text.trim().isEmpty()) {
                texts.add(text.replace('\n', ' '));
            }
        }
        return texts;
    }
}
