package com.velnenix.berrykingnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.velnenix.berrykingnew.Player.put;

import android.graphics.Point;

import com.velnenix.berrykingnew.control.game.blockProcessor.ButterflyProcessor;
import com.velnenix.berrykingnew.model.PlayMode;
import com.velnenix.berrykingnew.model.game.Item;
import com.velnenix.berrykingnew.objects.TaskTiledSprite;
import com.velnenix.berrykingnew.objects.gameScene.LevelGoalBanner;
import com.velnenix.berrykingnew.scenes.GameScene;
import com.velnenix.berrykingnew.scenes.gameScenes.DirtMoveBasedGameScene;
import com.velnenix.berrykingnew.scenes.gameScenes.DirtTimeBasedGameScene;
import com.velnenix.berrykingnew.scenes.gameScenes.GlassMoveBasedGameScene;
import com.velnenix.berrykingnew.scenes.gameScenes.GlassTimeBasedGameScene;
import com.velnenix.berrykingnew.scenes.gameScenes.ScoreMoveBasedGameScene;
import com.velnenix.berrykingnew.scenes.gameScenes.ScoreTimeBasedGameScene;
import com.velnenix.berrykingnew.utils.GameProcessUtil;
import com.velnenix.berrykingnew.view.ItemView;
import com.velnenix.berrykingnew.view.animation.BombGemAnimation;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 21-27 of a level: the intro, swaps, matches and special gems, falling, obstacles, hints and shuffle. */
@RunWith(RobolectricTestRunner.class)
public class LevelPlayJobsTest {
    private Player player;
    private GameScene scene;
    private int[] colours;

    @Test
    public void eachLevelTypeBuildsItsBoardAndStartsPlayAfterItsIntro() {
        player = Player.start(130, 40);
        play(6, ScoreMoveBasedGameScene.class, 64, "Earn 20000 points in 27 moves!");
        assertTrue(player.texts().containsAll(List.of("Level 6", "27", "GOAL: 20000")));
        player.backToMap();
        play(13, GlassMoveBasedGameScene.class, 64, "Break all the glass in 40 moves!");
        assertEquals(20, scene.getBoardView().getIces().size());
        assertTrue(player.texts().containsAll(List.of("Level 13", "40", "0/20")));
        player.backToMap();
        play(73, DirtMoveBasedGameScene.class, 96, "Dig 5 meters down in 30 moves!");
        assertEquals(0, scene.getBoardView().getBoard().getY(), 0);
        assertTrue(player.texts().containsAll(List.of("Level 73", "30", "0/5")));
        player.backToMap();

        play(33, ScoreTimeBasedGameScene.class, 64, "Earn 30000 points before time's up!");
        clockStartsAfterGo("1:15");
        player.backToMap();
        play(51, GlassTimeBasedGameScene.class, 64, "Break all the glass before time's up!");
        clockStartsAfterGo("1:35");
        player.backToMap();
        play(78, DirtTimeBasedGameScene.class, 96, "Dig 9 meters down before time's up!");
        clockStartsAfterGo("2:05");
    }

    @Test
    public void gemsSwapByTapAndBySwipeAndOnlyASwapThatMatchesCountsAsAMove() {
        open(6);
        assertEquals(7, player.activity.getModel().getEnergyAmount());
        paintNoMoves();
        put(colours[3], 0, 7, 1, 7, 2, 6);
        player.tap(player.cell(2, 6));
        assertSame(player.cell(2, 6), scene.getGameControl().getTappedItem());
        player.tap(player.cell(2, 7));
        // The board takes no tap while it moves.
        ItemView other = player.cell(5, 5);
        player.tap(other);
        assertNotSame(other, scene.getGameControl().getTappedItem());
        player.settle();
        assertEquals(1, scene.getNumberOfSwipes());
        assertTrue(player.texts().contains("26"));
        assertEquals(6, player.activity.getModel().getEnergyAmount());

        Item left = item(5, 3), right = item(6, 3);
        player.swap(5, 3, 6, 3);
        assertSame(left, item(5, 3));
        assertSame(right, item(6, 3));
        assertEquals(1, scene.getNumberOfSwipes());

        paintNoMoves();
        put(colours[3], 4, 7, 5, 7, 6, 6);
        player.drag(player.cell(6, 6), player.cell(6, 7));
        player.settle();
        assertEquals(2, scene.getNumberOfSwipes());
        assertTrue(player.texts().contains("25"));
        assertEquals(6, player.activity.getModel().getEnergyAmount());
    }

    @Test
    public void matchesClearTheBoardFillsUpAndLongLinesAndCornersLeaveASpecialGemWhereTheGemWasSwiped() {
        open(6);
        int d = colours[3];
        paintNoMoves();
        put(d, 0, 7, 1, 7, 2, 6);
        Item above = item(0, 6), top = item(0, 0);
        swapClears(2, 6, 2, 7, (i, j, item) -> j == 7 && i < 3);
        assertSame(above, item(0, 7));
        assertSame(top, item(0, 1));
        assertEquals(64, scene.getBoardView().getItemView().size());
        assertFalse(lineOfThree());

        paintNoMoves();
        put(d, 0, 7, 1, 7, 3, 7, 2, 6);
        player.swap(2, 6, 2, 7, () -> player.idAt(2, 7) == d + 7);
        paintNoMoves();
        put(d, 7, 4, 7, 5, 7, 6, 6, 7);
        player.swap(6, 7, 7, 7, () -> player.idAt(7, 7) == d + 14);
        paintNoMoves();
        put(d, 0, 7, 1, 7, 3, 7, 4, 7, 2, 6);
        player.swap(2, 6, 2, 7, () -> player.idAt(2, 7) == 29);
        paintNoMoves();
        put(d, 0, 7, 1, 7, 2, 5, 2, 6, 3, 7);
        player.swap(3, 7, 2, 7, () -> player.idAt(2, 7) == d + 21);
    }

    @Test
    public void specialGemsFireAloneAndInPairs() {
        open(6);
        int d = colours[3];
        // Alone, set off by a match of three: a line clears its column or row, a bomb its 3x3, and a
        // Magic Jam hit by the blast every gem of the blast's colour.
        paintNoMoves();
        put(d, 0, 7, 1, 6);
        put(d + 7, 2, 7);
        swapClears(1, 6, 1, 7, (i, j, item) -> i == 2);
        paintNoMoves();
        put(d, 0, 7, 1, 6);
        put(d + 14, 2, 7);
        swapClears(1, 6, 1, 7, (i, j, item) -> j == 7);
        paintNoMoves();
        put(d, 0, 7, 1, 6);
        put(d + 21, 2, 7);
        swapClears(1, 6, 1, 7, (i, j, item) -> Math.abs(i - 2) < 2 && j > 5);
        paintNoMoves();
        put(d, 0, 7, 1, 6, 6, 1, 5, 3);
        put(d + 7, 2, 7);
        put(29, 2, 2);
        swapClears(1, 6, 1, 7, (i, j, item) -> i == 2 || item.getColor() == d - 1);
        // A blast that starts on the frame another has ended stays on the board.
        paintNoMoves();
        put(d, 0, 7, 1, 6);
        put(d + 21, 2, 7);
        player.tap(player.cell(1, 6));
        player.tap(player.cell(1, 7));
        assertTrue(player.runUntil(() -> blast() != null, 5));
        AnimatedSprite first = blast();
        assertTrue(player.runUntil(() -> !first.isAnimationRunning(), 5));
        new BombGemAnimation(0, 0, d, null, scene.getBoardView()).showAnimation();
        AnimatedSprite second = blast();
        player.run(0.1f);
        assertSame(scene.getBoardView().getBoard(), second.getParent());
        player.settle();

        // In pairs, swapped from (3,4) to (4,4).
        pair(d + 7, d + 14, (i, j, item) -> i == 4 || j == 4);
        pair(d + 7, d + 21, (i, j, item) -> Math.abs(i - 3) < 2 || Math.abs(j - 4) < 2);
        pair(d + 21, colours[4] + 21, (i, j, item) -> Math.abs(i - 3) < 3 && Math.abs(j - 4) < 3);
        pair(29, colours[0], (i, j, item) -> item.getColor() == colours[0] - 1);
        pair(29, d + 7, (i, j, item) -> item.getColor() == d - 1, 0, 0, 7, 7, 6, 1);
        pair(29, d + 21, (i, j, item) -> Math.abs(i - 3) < 2 && Math.abs(j - 4) < 2 || item.getColor() == d - 1, 0, 0, 7, 7, 6, 1);
        assertEquals(64, pair(29, 29, (i, j, item) -> true));
    }

    @Test
    public void iceWoodBoxesBlackBoxesAndWallsStandInTheWayOfMatches() {
        open(110);
        int d = colours[3];
        paintNoMoves();
        put(d, 0, 4, 1, 4, 2, 3);
        put(30, 3, 0, 4, 0, 5, 0);
        Item wood = item(0, 5);
        Item[] blackBoxes = {item(3, 0), item(4, 0), item(5, 0)};
        player.tap(player.cell(0, 6));
        assertNull(scene.getGameControl().getTappedItem());
        // The match takes the ice off (1,4) and (2,4), counts it on the glass bar, and breaks the wood box below.
        player.swap(2, 3, 2, 4);
        List<TaskTiledSprite> ices = scene.getBoardView().getIces();
        assertFalse(ices.stream().anyMatch(ice -> ice.getJindex() == 4 && (ice.getIindex() == 1 || ice.getIindex() == 2)));
        assertTrue(player.texts().contains((12 - ices.size()) + "/12"));
        assertFalse(onBoard(wood));
        // Three black boxes in a row make no match, and a black box swaps with a gem that then matches.
        assertTrue(Arrays.stream(blackBoxes).allMatch(this::onBoard));
        paintNoMoves();
        put(d, 4, 3, 5, 3, 3, 2);
        put(30, 3, 3);
        Item blackBox = item(3, 3), moved = item(3, 2);
        player.swap(3, 2, 3, 3);
        assertTrue(onBoard(blackBox));
        assertFalse(onBoard(moved));
        assertEquals(2, scene.getNumberOfSwipes());

        // Walls (level 61, after its tip) stop a swap across them, but not a line across them.
        player.backToMap();
        open(61);
        player.tap(player.sprite("TutorialOkBtn"));
        waitForGo();
        assertEquals(4, player.sprites("Wall").size());
        paintNoMoves();
        put(colours[3], 6, 3, 7, 3, 4, 3);
        Item left = item(4, 3);
        player.tap(player.cell(4, 3));
        assertSame(left, scene.getGameControl().getTappedItem().getItem());
        player.tap(player.cell(5, 3));
        assertFalse(scene.getGameControl().getGameProcessor().isAnimating);
        assertSame(left, item(4, 3));
        put(colours[3], 3, 2, 4, 2, 5, 3);
        swapClears(5, 3, 5, 2, (i, j, item) -> j == 2 && i > 2 && i < 6);
        assertEquals(1, scene.getNumberOfSwipes());
    }

    @Test
    public void morphBerriesTakeTheMatchColourDirtIsDugAndButterfliesHoldTheirGem() {
        open(95);
        paintNoMoves();
        put(colours[3], 0, 3, 0, 4, 1, 5);
        player.swap(1, 5, 0, 5);
        assertEquals(colours[3], item(0, 6).getID());
        assertEquals(33, item(1, 6).getID());

        // Magic Jam with Magic Jam clears the window, its two rows of rock too: 2 metres, and the board rises.
        player.backToMap();
        open(73);
        paintNoMoves();
        put(29, 2, 5, 3, 5);
        player.swap(2, 5, 3, 5);
        assertTrue(player.texts().contains("2/5"));
        assertEquals(32, item(0, 6).getID());
        assertTrue(GameProcessUtil.isGem(item(0, 5).getID()));

        player.backToMap();
        open(121);
        List<ButterflyProcessor> butterflies = scene.getGameControl().getGameProcessor().getBlockProcessor().getButterflyProcessors();
        assertEquals(4, butterflies.size());
        List<Point> places = butterflyPlaces();
        Point at = places.get(0);
        Item held = item(at.x, at.y);
        assertTrue(held.isBlocked());
        // As Level 111 places its butterfly: set on the gem it already holds, it keeps it.
        butterflies.get(0).startAt(at.x, at.y);
        assertTrue(held.isBlocked());
        player.tap(player.cell(at.x, at.y));
        assertNull(scene.getGameControl().getTappedItem());
        // Magic Jam with a line of the held gem's colour turns that colour into lines and fires them: not the held gem.
        colours = IntStream.concat(Arrays.stream(colours).filter(id -> id != held.getID()), IntStream.of(held.getID())).toArray();
        player.paintNoMoves(colours, false);
        for (int k = 0; ; k++) {
            int i = k % 7, j = k / 7;
            if (!item(i, j).isBlocked() && !item(i + 1, j).isBlocked()) {
                put(29, i, j);
                put(held.getColor() + 8, i + 1, j);
                player.tap(player.cell(i, j));
                player.tap(player.cell(i + 1, j));
                break;
            }
        }
        // Seen as the butterflies fly on once the board has settled: the gem let go of may match afterwards.
        assertTrue(player.runUntil(() -> !places.equals(butterflyPlaces()), 10));
        assertTrue(onBoard(held));
    }

    @Test
    public void aBoardWithNoMoveIsShuffledAndAnIdleBoardHintsAMoveAndShowsItsDecorations() {
        open(121);
        List<Point> places = butterflyPlaces();
        player.startMove();
        // While the butterflies fly to their next gems after the move, every other gem is repainted so no move is left.
        assertTrue(player.runUntil(() -> !places.equals(butterflyPlaces()), 10));
        player.paintNoMoves(colours, false);
        assertTrue(player.runUntil(() -> !player.sprites("PopupLabelNoMatches").isEmpty(), 3));
        player.tap(player.cell(0, 0));
        assertNull(scene.getGameControl().getTappedItem());
        player.settle();
        List<Point> hint = scene.getGameControl().getGameProcessor().getPotentialMatchChecker().getPotentialMatch();
        assertNotNull(hint);

        player.run(4.5f);
        assertFalse(pulsing(hint));
        assertFalse(decorationShown());
        assertTrue(player.runUntil(() -> pulsing(hint), 3));
        assertTrue(player.runUntil(this::decorationShown, 4));
        player.tap(player.cell(7, 7));
        assertTrue(player.runUntil(() -> !decorationShown(), 2));

        // Hints switched off in the settings: the next idle board shows none.
        player.tap(player.sprite("BtnPause"));
        player.tap(player.sprite("PopupBtnSettings"));
        player.run(0.5f);
        player.tap(player.sprite("PopupSettingsHints").getParent().getChild(2));
        player.tap(player.sprites("PopupCloseBtn").get(player.sprites("PopupCloseBtn").size() - 1));
        player.run(0.5f);
        player.tap(player.sprite("PopupBtnResume"));
        player.run(0.5f);
        player.playMove();
        List<Point> next = scene.getGameControl().getGameProcessor().getPotentialMatchChecker().getPotentialMatch();
        assertFalse(player.runUntil(() -> pulsing(next), 9));
    }

    /** Plays the level from the map, checks its scene, board and goal banner, and that a tap now selects a gem. */
    private void play(int level, Class<?> type, int gems, String goal) {
        scene = player.playLevel(level - 1, PlayMode.NORMAL);
        assertSame(type, scene.getClass());
        assertEquals(gems, scene.getBoardView().getItemView().size());
        assertNotNull(scene.getGameControl().getGameProcessor().getPotentialMatchChecker().getPotentialMatch());
        assertEquals(goal, text(player.findAll(LevelGoalBanner.class).get(0)));
        ItemView gem = player.cell(2, 3);
        player.tap(gem);
        assertSame(gem, scene.getGameControl().getTappedItem());
        player.tap(gem);
    }

    /** The clock shows the level's limit, visibly, when GO pops up, and runs from then on. */
    private void clockStartsAfterGo(String limit) {
        assertTrue(Player.shown(player.sprite("PopupLabelGO")));
        IEntity clock = player.findAll(e -> e instanceof Text && ((Text) e).getText().equals(limit)).get(0);
        assertTrue(clock.getScaleX() > 0);
        player.run(2);
        assertFalse(((Text) clock).getText().equals(limit));
    }

    /** Plays the level from the map (the game started with every level open) until its intro and any GO are over. */
    private void open(int level) {
        if (player == null) {
            player = Player.start(130, 40);
        }
        scene = player.playLevel(level - 1, PlayMode.NORMAL);
        waitForGo();
        colours = player.colours();
    }

    /** Timed levels show GO as the clock starts; the first tap only takes it away. */
    private void waitForGo() {
        player.run(0.1f);
        player.runUntil(() -> player.sprites("PopupLabelGO").isEmpty(), 3);
    }

    /** A board with no move but the spare one, away from the cells the tests use. */
    private void paintNoMoves() {
        player.paintNoMoves(colours, true);
    }

    /** Swaps, then checks that every item in the area once swapped has left the board; returns how many left. */
    private int swapClears(int i1, int j1, int i2, int j2, Area area) {
        Item[][] before = new Item[8][8];
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                before[i][j] = item(i, j);
            }
        }
        before[i1][j1] = item(i2, j2);
        before[i2][j2] = item(i1, j1);
        player.swap(i1, j1, i2, j2);
        Set<Item> now = new HashSet<>();
        scene.getBoardView().getItemView().forEach(view -> now.add(view.getItem()));
        int gone = 0;
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                boolean left = !now.contains(before[i][j]);
                assertTrue("(" + i + "," + j + ") still there", left || !area.has(i, j, before[i][j]));
                gone += left ? 1 : 0;
            }
        }
        return gone;
    }

    /** Two gems side by side at (3,4) and (4,4) on a board with no other move (but gems of the fourth colour on the given cells), swapped. */
    private int pair(int first, int second, Area area, int... fourthColour) {
        paintNoMoves();
        put(colours[3], fourthColour);
        put(first, 3, 4);
        put(second, 4, 4);
        return swapClears(3, 4, 4, 4, area);
    }

    /** Whether three gems of one colour stand in a line anywhere on the board. */
    private boolean lineOfThree() {
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                int c = colour(i, j);
                if (c > 0 && (i < 6 && colour(i + 1, j) == c && colour(i + 2, j) == c || j < 6 && colour(i, j + 1) == c && colour(i, j + 2) == c)) {
                    return true;
                }
            }
        }
        return false;
    }

    private int colour(int i, int j) {
        return player.cell(i, j) == null ? 0 : item(i, j).getColor();
    }

    /** The bomb blast playing on the board, if any. */
    private AnimatedSprite blast() {
        BaseTextureRegion bomb = (BaseTextureRegion) player.activity.getResourceManager().getResourceValue("BombAnimation");
        List<IEntity> found = Player.find(scene.getBoardView().getBoard(), e -> e instanceof AnimatedSprite && ((AnimatedSprite) e).isAnimationRunning()
                && ((AnimatedSprite) e).getTextureRegion().getTexturePositionX() == bomb.getTexturePositionX()
                && ((AnimatedSprite) e).getTextureRegion().getTexturePositionY() == bomb.getTexturePositionY());
        return found.isEmpty() ? null : (AnimatedSprite) found.get(0);
    }

    private interface Area {
        boolean has(int i, int j, Item before);
    }

    private List<Point> butterflyPlaces() {
        return scene.getGameControl().getGameProcessor().getBlockProcessor().getButterflyProcessors().stream()
                .map(ButterflyProcessor::getCurrentButterflyPosition).collect(Collectors.toList());
    }

    /** Whether a gem of the hint grows beyond its resting size. */
    private boolean pulsing(List<Point> hint) {
        return hint.stream().anyMatch(p -> player.cell(p.x, p.y).getScaleX() > player.cell(p.x, p.y).getNormalSize() + 0.01f);
    }

    /** Whether the spider, the eagle's shadow or the caterpillar is on screen. */
    private boolean decorationShown() {
        return Stream.of("Spider", "EagleShadow", "Caterpillar").anyMatch(key -> player.sprites(key).stream().anyMatch(player::onScreen));
    }

    private boolean onBoard(Item item) {
        return scene.getBoardView().getItemView().stream().anyMatch(view -> view.getItem() == item);
    }

    private Item item(int i, int j) {
        return player.cell(i, j).getItem();
    }

    /** The texts under an entity, shown or not, joined by spaces. */
    private static String text(IEntity entity) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < entity.getChildCount(); i++) {
            IEntity child = entity.getChild(i);
            String part = child instanceof Text ? ((Text) child).getText() : text(child);
            if (!part.isEmpty()) {
                text.append(text.length() > 0 ? " " : "").append(part);
            }
        }
        return text.toString().replace('\n', ' ');
    }
}
