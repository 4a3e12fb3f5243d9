package com.velnenix.berrykingnew;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.velnenix.berrykingnew.Player.put;

import android.graphics.Point;
import android.graphics.PointF;

import com.velnenix.berrykingnew.model.PlayMode;
import com.velnenix.berrykingnew.model.game.Item;
import com.velnenix.berrykingnew.objects.UnseenButton;
import com.velnenix.berrykingnew.objects.dialogs.LevelCompleteDialog;
import com.velnenix.berrykingnew.objects.dialogs.NotEnoughAcornsDialog;
import com.velnenix.berrykingnew.objects.dialogs.PowerupsDialog;
import com.velnenix.berrykingnew.objects.gameScene.BoostersBar;
import com.velnenix.berrykingnew.objects.mapscene.AvailableLocation;
import com.velnenix.berrykingnew.objects.mapscene.Cloud;
import com.velnenix.berrykingnew.scenes.GameScene;
import com.velnenix.berrykingnew.scenes.MapScene;
import com.velnenix.berrykingnew.scenes.gameScenes.ExtraMoveBasedGameScene;
import com.velnenix.berrykingnew.scenes.gameScenes.extraScene.BerryIcon;
import com.velnenix.berrykingnew.scenes.gameScenes.extraScene.ExtraBar;
import com.velnenix.berrykingnew.scenes.gameScenes.tutorials.Level5GameScene;
import com.velnenix.berrykingnew.utils.GameProcessUtil;
import com.velnenix.berrykingnew.utils.StagePosition;
import com.velnenix.berrykingnew.vo.Constants;

import java.util.List;
import java.util.stream.Collectors;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 34-36: advanced mode, the in-game boosters bar and the per-level tutorial scenes. */
@RunWith(RobolectricTestRunner.class)
public class LevelModesJobsTest {
    private Player player;
    private GameScene game;

    @Test
    public void advancedModeCountsBerriesDownAndPaysFiveAcornsFirstThenOne() {
        // Written before Player.start so the started game has six levels unlocked and the wheel
        // tutorial already done.
        Player.prefs().edit().putInt("UNLOCKED_LEVELS_NUMBER", 6).putBoolean("WHEEL_TUTORIAL_COMPLETE", true).commit();
        player = Player.start();
        cloud(5);
        // A tutorial tip is dismissed here, before the level popup's Play button is tapped.
        player.tap(player.sprite("TutorialOkBtn"));
        play();
        assertSame(Level5GameScene.class, game.getClass());

        // Level 5's own tutorial: two tips with OK; the board ignores taps until they are read.
        assertTrue(player.runUntil(() -> player.texts().contains("You collect berries every time you make match"), 10));
        assertTrue(player.sprites("ThreeStars").isEmpty() && player.sprites("ScoreBarFull").isEmpty());
        ExtraBar bar = player.findAll(ExtraBar.class).get(0);
        assertEquals(List.of(15, 15, 15), bar.getBerryIcons().stream().map(BerryIcon::getCurrentAmount).collect(Collectors.toList()));
        player.tap(player.cell(3, 3));
        assertNull(game.getGameControl().getTappedItem());
        player.tap(player.sprite("TutorialOkBtn"));
        assertTrue(player.texts().contains("Collect all required berries to complete level"));
        player.tap(player.sprite("TutorialOkBtn"));
        assertTrue(Constants.ADVANCED_MODE_TUTORIAL_COMPLETE);

        // A match of three blue berries counts the blue counter down by every blue one removed.
        int[] blues = {0};
        game.getGameControl().getGameProcessor().addExtraModelListener(e -> blues[0] += e.getMessage() == 4 ? 1 : 0);
        player.paintNoMoves(new int[] {3, 5, 7}, false);
        // Puts blue berries (id 4) at (0,7), (1,7) and (2,6). Swapping (2,6) with (2,7) lines up
        // three in the cells with second index 7.
        put(4, 0, 7, 1, 7, 2, 6);
        player.swap(2, 6, 2, 7);
        // At least three, because cascades may remove more blues than the three matched.
        assertTrue(blues[0] >= 3);
        assertEquals(15 - blues[0], bar.getIdLabelHashMap().get(4).getCurrentAmount());
        assertTrue(player.texts().contains(String.valueOf(15 - blues[0])));

        // Every counter at 0 completes the level: 5 acorns the first time, the flag saved and shown on the map.
        finishAdvanced();
        assertEquals(45, coins());
        // The key ends in 4 for level 5. Flags and cloud indexes are zero-based, as in
        // cloudSprite((level - 1) % 10).
        assertTrue(Player.prefs().getBoolean("LEVEL_ADVANCED_MODE_COMPLETE_4", false));
        assertTrue(Player.prefs().getBoolean("ADVANCED_TUTORIAL_COMPLETE", false));
        player.tap(player.sprite("PopupCloseBtn"));
        assertTrue(player.runUntil(() -> player.scene() instanceof MapScene, 5));
        player.run(2);
        assertTrue(berrySign(4));
        assertFalse(berrySign(5));

        // Played again, the level is a plain advanced scene and pays 1 acorn.
        player.tap(player.sprite("Magnifier"));
        player.run(2);
        game = player.playLevel(4, PlayMode.ADVANCED);
        assertSame(ExtraMoveBasedGameScene.class, game.getClass());
        finishAdvanced();
        assertEquals(46, coins());
    }

    @Test
    public void boostersAreBoughtFromTheBarAimedOnTheBoardAndUsedWithoutCountingAMove() {
        // Starts with 100 acorns, so the first Ice Breaker leaves 72.
        player = Player.start(22, 100);
        game = player.playLevel(21, PlayMode.NORMAL);

        // Ice Breaker: bought for 28, aimed at an ice by default, moved by a tap, breaks one layer there.
        tapBooster(3);
        assertEquals(72, coins());
        assertTrue(selected(3));
        // A second tap on the selected booster makes it current and shows the pointer.
        tapBooster(3);
        assertEquals(3, game.getGameControl().getCurrentBooster());
        assertTrue(Player.shown(player.sprite("BoosterPointer")));
        assertTrue(iced(target()));
        player.tap(player.cell(0, 3));
        assertArrayEquals(new int[] {0, 3}, target());
        confirm(true);
        assertFalse(iced(0, 3));
        assertTrue(player.texts().contains("1/24"));
        assertFalse(selected(3));

        // Bomb: No declines and keeps it; Yes blasts the 3x3 around the tapped gem.
        tapBooster(4);
        tapBooster(4);
        confirm(false);
        assertEquals(0, game.getGameControl().getCurrentBooster());
        assertTrue(selected(4));
        tapBooster(4);
        player.tap(player.cell(5, 6));
        Item[][] before = items();
        confirm(true);
        // Rows 4..6 and columns 5..7 are the 3x3 centred on the tapped (5,6). Each of these cells
        // must hold a new Item instance.
        for (int i = 4; i <= 6; i++) {
            for (int j = 5; j <= 7; j++) {
                assertNotSame(before[i][j], player.cell(i, j).getItem());
            }
        }

        // Scrambler: shuffles the board; none of these boosters counted as a move.
        tapBooster(5);
        tapBooster(5);
        before = items();
        confirm(true);
        int moved = 0;
        // Index i walks all 64 cells as (i / 8, i % 8). More than 10 changed cells allows for some
        // items landing back in place.
        for (int i = 0; i < 64; i++) {
            moved += before[i / 8][i % 8] == player.cell(i / 8, i % 8).getItem() ? 0 : 1;
        }
        assertTrue(moved > 10);
        // Zero swipes after three boosters shows that boosters never count as moves.
        assertEquals(0, game.getNumberOfSwipes());
        assertEquals(100 - 28 - 32 - 9, coins());

        // A second Ice Breaker tapped on the cleared cell keeps its aim on an ice and breaks it.
        int ices = ices();
        tapBooster(3);
        tapBooster(3);
        player.tap(player.cell(0, 3));
        // The tapped cell holds no ice any more, so the aim stays on an ice.
        assertTrue(iced(target()));
        confirm(true);
        assertEquals(ices - 1, ices());

        // Too few acorns for the Magic Jam; the "i" shows the powerups and pauses until X.
        tapBooster(6);
        assertTrue(player.findAll(NotEnoughAcornsDialog.class).get(0).isVisible());
        assertEquals(3, coins());
        player.tap(player.sprite("PopupCloseBtn"));
        player.run(1);
        player.tap(player.sprite("BoosterPanelBtnInfo"));
        player.run(0.5f);
        assertTrue(player.findAll(PowerupsDialog.class).get(0).isVisible());
        assertTrue(player.texts().containsAll(List.of("Ice Breaker", "Power Bomb", "Scrambler")));
        // The powerups dialog pauses the scene through isIgnoreUpdate until it is closed.
        assertTrue(game.getSceneContainer().isIgnoreUpdate());
        player.tap(player.sprite("PopupCloseBtn"));
        player.run(1);
        assertFalse(player.findAll(PowerupsDialog.class).get(0).isVisible());
        assertFalse(game.getSceneContainer().isIgnoreUpdate());
    }

    @Test
    public void guidedTutorialsAllowOnlyTheShownSwapsThenFreePlay() {
        player = Player.start(72, 40);
        open(1);
        tip("Swipe the red berry to the right and match 3 in a line!");
        // Cells outside the shown swap must not be selectable during the guided step.
        assertIgnored(5, 5);
        assertIgnored(2, 2);
        swap(0, 2, 1, 2, "Swipe the blue berry up to match 3 blues in a line!");
        swap(1, 5, 1, 4, "Swipe the yellow berry left to make a yellow match!");
        swap(7, 3, 6, 3, "Make 3 more matches to finish the level!");
        // The three guided swaps count as moves.
        assertEquals(3, game.getNumberOfSwipes());
        freePlay();
        leave();

        open(2);
        tip("Swipe the red berry to the left to make a line of 4!");
        swap(5, 4, 4, 4, "You made a Blasting Jam by matching 4! Match it to blast the entire row!");
        assertTrue(GameProcessUtil.isLineGem(player.cell(4, 5).getItem().getID()));
        Item[][] before = items();
        swap(3, 5, 4, 5, "Earn enough points before you use up all your moves to win!");
        // Every cell with second index 5 must hold a new item after the Blasting Jam is matched.
        for (int i = 0; i < 8; i++) {
            assertNotSame(before[i][5], player.cell(i, 5).getItem());
        }
        freePlay();
        leave();

        open(11);
        tip("Some berries are covered by ice. Break all the ice to win!");
        assertIgnored(4, 5);
        player.tap(player.sprite("TutorialOkBtn"));
        // With null, the next swap happens without waiting for a tip.
        swap(4, 6, 4, 5, null);
        assertFalse(iced(2, 5) || iced(3, 5) || iced(4, 5));
        freePlay();
        leave();

        open(71);
        tip("Dig through rock by making matches next to it");
        assertIgnored(0, 5);
        player.tap(player.sprite("TutorialOkBtn"));
        swap(0, 5, 0, 6, "Dig deeper by clearing all the rock from the bottom row");
        for (int i = 0; i < 3; i++) {
            assertNotEquals(32, player.cell(i, 7).getItem().getID());
        }
        player.tap(player.sprite("TutorialOkBtn"));
        swap(5, 5, 6, 5, "Dig 5 meters down to the Goal before you run out of moves");
        freePlay();
    }

    @Test
    public void theFreeIceBreakerTutorialMustBeUsedAndInfoTipsWaitForOk() {
        player = Player.start(72, 40);
        open(21);
        tip("Select the Ice Breaker powerup");
        tapBooster(3);
        tip("Choose an ice you want to break");
        // The tutorial presets the aim at (3,3). The tap on (0,2) is expected to leave it there,
        // and only the tap on (4,4) moves it.
        assertArrayEquals(new int[] {3, 3}, target());
        player.tap(player.cell(0, 2));
        assertArrayEquals(new int[] {3, 3}, target());
        player.tap(player.cell(4, 4));
        assertArrayEquals(new int[] {4, 4}, target());
        tip("To use booster press this button");
        confirm(false);
        assertEquals(3, game.getGameControl().getCurrentBooster());
        confirm(true);
        assertFalse(iced(4, 4));
        // Only the aimed ice breaks. The one at the default aim remains.
        assertTrue(iced(3, 3));
        assertTrue(player.texts().contains("1/32"));
        freePlay();
        leave();

        // Timed level 31: the clock waits while the two tips show, and starts with GO after the last OK.
        open(31);
        tip("Some levels are timed. Complete the goal before time runs out!");
        player.run(2);
        // After 2 seconds the clock still reads 1:00, so it waits while the tip shows.
        assertTrue(player.texts().contains("1:00"));
        assertIgnored(3, 3);
        player.tap(player.sprite("TutorialOkBtn"));
        tip("Get 16000 points before time runs out. Make matches quickly!");
        player.tap(player.sprite("TutorialOkBtn"));
        assertTrue(Player.shown(player.sprite("PopupLabelGO")));
        player.run(2);
        assertFalse(player.texts().contains("1:00"));
        freePlay();
        leave();

        // Level 41 shows its tip after the goal banner.
        open(41);
        tip("Open up boarded spaces by making matches next to them");
        assertIgnored(3, 3);
        freePlay();
    }

    /** Opens the level's cloud on the map and plays it. */
    private void open(int level) {
        cloud(level);
        play();
    }

    /** Drags the map until the level's area is on screen, then taps the area and the level's cloud. */
    private void cloud(int level) {
        // Ten levels per map area, so level 21 is area 2, cloud 0, and level 5 is area 0, cloud 4.
        IEntity area = player.findAll(AvailableLocation.class).get((level - 1) / 10).getLocationSprite();
        // At most five drags. Content above the screen (top y < 0) is dragged down, otherwise up.
        for (int drags = 0; drags < 5 && !player.onScreen(area); drags++) {
            boolean above = player.toScreen(area, new float[] {0, 0})[1] < 0;
            player.dragScreen(160, above ? 150 : 350, 160, above ? 350 : 150, 10);
            player.run(2);
        }
        player.tap(area);
        player.run(2);
        player.tap(cloudSprite((level - 1) % 10));
        player.run(0.5f);
    }

    private void play() {
        player.tap(player.sprite("PopupBtnPlay"));
        assertTrue(player.runUntil(() -> player.scene() instanceof GameScene, 5));
        game = (GameScene) player.scene();
    }

    private void tip(String text) {
        assertTrue(text, player.runUntil(() -> player.texts().contains(text), 20));
    }

    /** Taps the cell and checks that the board did not take it. */
    private void assertIgnored(int i, int j) {
        player.tap(player.cell(i, j));
        assertNull(game.getGameControl().getTappedItem());
    }

    /** Swaps two cells by tapping them and waits for the next tip, or for the board to settle. */
    private void swap(int i1, int j1, int i2, int j2, String nextTip) {
        player.swap(i1, j1, i2, j2);
        if (nextTip != null) {
            tip(nextTip);
        }
    }

    /** Ends the tutorial with OK if a tip is still shown, and checks that any gem now takes a tap. */
    private void freePlay() {
        // The tutorial may already have ended with no tip left.
        if (!player.sprites("TutorialOkBtn").isEmpty()) {
            player.tap(player.sprite("TutorialOkBtn"));
        }
        player.run(0.5f);
        player.tap(player.cell(5, 1));
        // The exact cell must be the tapped item, proving the board takes taps again.
        assertSame(player.cell(5, 1), game.getGameControl().getTappedItem());
        player.tap(player.cell(5, 1));
    }

    /** Pauses, goes to the map (through the exit warning once a move was made) and zooms out. */
    private void leave() {
        player.backToMap();
        player.run(1);
        player.tap(player.sprite("Magnifier"));
        player.run(2);
    }

    /** Swaps two Magic Jams on a board painted with the three goal berries, which clears the board and every counter. */
    private void finishAdvanced() {
        // Only the three goal berries are painted. Magic Jams (id 29) go at (3,4) and (4,4) and
        // are swapped by two taps.
        player.paintNoMoves(new int[] {4, 6, 7}, false);
        put(29, 3, 4, 4, 4);
        player.tap(player.cell(3, 4));
        player.tap(player.cell(4, 4));
        LevelCompleteDialog complete = player.findAll(LevelCompleteDialog.class).get(0);
        // Allows up to 60 seconds, since clearing the whole board cascades for a long time.
        assertTrue(player.runUntil(complete::isVisible, 60));
        player.run(0.5f);
    }

    private IEntity cloudSprite(int index) {
        return player.findAll(Cloud.class).get(index).getChild(0).getChild(0);
    }

    /** Whether the level cloud shows the berry sign of a completed advanced mode (a copy of the "BerrySign" region). */
    private boolean berrySign(int index) {
        TextureRegion sign = (TextureRegion) player.activity.getResourceManager().getResourceValue("BerrySign");
        // The sign is a copy of the region, so the texture and its position are compared rather
        // than the region instance.
        return !player.findAll(e -> e.getParent() == cloudSprite(index) && Player.shown(e) && e instanceof BaseSprite
                && ((BaseSprite) e).getTextureRegion().getTexture() == sign.getTexture()
                && ((BaseSprite) e).getTextureRegion().getTexturePositionX() == sign.getTexturePositionX()
                && ((BaseSprite) e).getTextureRegion().getTexturePositionY() == sign.getTexturePositionY()).isEmpty();
    }

    /** Taps the booster of the given type in the bar, bought or not, and lets it move. */
    private void tapBooster(int type) {
        player.tap(booster(type).getChild(0));
        player.run(0.6f);
    }

    private BoostersBar.BoosterView booster(int type) {
        for (BoostersBar.BoosterView view : player.findAll(BoostersBar.BoosterView.class)) {
            // Only a visible view counts, because hidden views of the same type may also be in the
            // tree.
            if (view.getBooster().getType() == type && view.isVisible()) {
                return view;
            }
        }
        throw new AssertionError("no booster " + type + " in the bar");
    }

    private boolean selected(int type) {
        return player.sprites("BoosterIconBackground").stream().anyMatch(back -> back.getParent() == booster(type));
    }

    /** Taps Yes or No on the booster's confirm panel and waits until the board settles. */
    private void confirm(boolean yes) {
        for (UnseenButton button : player.findAll(UnseenButton.class)) {
            // The panel class is matched by simple name. Yes is the button right of x = 150, No
            // the one left of it.
            if (button.getParent().getClass().getSimpleName().equals("ConfirmPanel") && button.getX() > 150 == yes) {
                player.tap(button);
                player.run(0.5f);
                player.settle();
                return;
            }
        }
        throw new AssertionError("no confirm panel");
    }

    /** The cell the booster highlight frames, 3 units inside its top left corner. */
    private int[] target() {
        IEntity highlight = player.sprite("TileHighlight");
        PointF origin = game.getBoardView().getCoordinates(0, 0), next = game.getBoardView().getCoordinates(1, 1);
        // Adds back the 3-unit inset scaled to the screen and divides by the cell pitch from cell
        // (0,0) to (1,1). A highlight 3 units before the origin rounds to index 0.
        return new int[] {Math.round((highlight.getX() + StagePosition.applyH(3) - origin.x) / (next.x - origin.x)),
                Math.round((highlight.getY() + StagePosition.applyV(3) - origin.y) / (next.y - origin.y))};
    }

    private int ices() {
        return game.getGameControl().getBoardHashmaps().getIceHashMap().size();
    }

    /** Whether ice lies on the cell. */
    private boolean iced(int... cell) {
        // Ice is keyed by Point(i, j). A new Point matches through its value equality.
        return game.getGameControl().getBoardHashmaps().getIceHashMap().containsKey(new Point(cell[0], cell[1]));
    }

    private Item[][] items() {
        Item[][] items = new Item[8][8];
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                items[i][j] = player.cell(i, j).getItem();
            }
        }
        return items;
    }

    private int coins() {
        return player.activity.getModel().getCoinsAmount();
    }
}
