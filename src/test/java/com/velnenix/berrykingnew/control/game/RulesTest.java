package com.velnenix.berrykingnew.control.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.velnenix.berrykingnew.Player.put;

import com.velnenix.berrykingnew.Player;
import com.velnenix.berrykingnew.model.LevelData;
import com.velnenix.berrykingnew.model.Model;
import com.velnenix.berrykingnew.model.PlayMode;
import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.model.game.Item;
import com.velnenix.berrykingnew.model.game.Teleport;
import com.velnenix.berrykingnew.scenes.GameScene;
import com.velnenix.berrykingnew.utils.GameProcessUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the level jobs rest on: how lines merge into matches and which special each shape makes,
 * points per cell and per wave, star thresholds (on boards built from a matrix), and, in a level
 * played from the map, where a special lands, line pairs, falling round a fixed box and digging rock.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private Player player;
    private GameScene scene;
    /**
     * Filled by open; the tests take their gem colours from it by index.
     */
    private int[] colours;

    // Boards are drawn row by row: '.' empty, a-f plain gems of colours 1-6, A-F their vertical lines, '*' Magic Jam.

    @Test
    public void crossingLinesMakeOneMatchWhoseSizePicksTheSpecialAndOnlyLinesInsideTheWindowCount() {
        // A T and a plus of five make a bomb, an L of four and three (six cells) too, a line of five crossed by three a Magic Jam.
        assertEquals("23:5 24:5 25:6 29:7", matches(board(
                "aaa.....",
                ".a...b..",
                ".a..bbb.",
                ".....b..",
                "c.......",
                "c....d..",
                "c....d..",
                "cccddddd")));
        // Two lines of one colour apart stay two matches; a line gem counts by its colour, a Magic Jam breaks a line.
        BoardModel board = board(
                "aaa.aaae",
                ".......e",
                "bbB....e",
                "........",
                "cc*cc...",
                "........",
                "........",
                "........");
        // The four are both aaa runs, the e column and bbB; cc*cc, cut by the Magic Jam, gives
        // none.
        assertEquals("0:3 0:3 0:3 0:3", matches(board));
        // With the top row scrolled off (dirt levels), neither the row nor the column through it matches.
        board.setFistIndexofProcessing(1);
        // Only bbB is left, because the e column keeps just its two cells below row 0.
        assertEquals("0:3", matches(board));
    }

    @Test
    public void pointsPerCellGrowWithLineLengthMatchesInAWaveAndWavesAndStarsStartAtEachThreshold() {
        BoardModel board = board(
                "aaaa....",
                "........",
                "bbB.....",
                "........",
                "ccc.....",
                "........",
                "........",
                "........");
        PointsCounter counter = new PointsCounter(board);
        ArrayList<Match> wave = new MatchFinder(board).getMatches();
        counter.addMatches(wave);
        // Two plain lines: 2 x 25 x (cells - 1); a line holding a special, and a cell hit outside any line, are combos: 1 x 300.
        assertEquals(150, counter.getPoints(0, 0, false));
        assertEquals(100, counter.getPoints(0, 4, false));
        assertEquals(300, counter.getPoints(0, 2, false));
        assertEquals(300, counter.getPoints(5, 5, false));
        assertEquals(1000, counter.getPoints(5, 5, true));
        // A cascade wave adds the plain lines of all earlier waves to the length, and the earlier combos to the factor.
        counter.addMatches(wave);
        assertEquals(2 * 25 * (2 + 3 - 1), counter.getPoints(0, 4, false));
        assertEquals(300 * (1 + 1), counter.getPoints(0, 2, false));
        counter.addMatches(wave);
        // Third wave: four plain lines from the two earlier waves, so 2 x 25 x (4 + 3 - 1) = 300.
        assertEquals(2 * 25 * (4 + 3 - 1), counter.getPoints(0, 4, false));
        // A new move that starts with two specials swapped is one combo.
        counter.reset();
        counter.addMatches();
        assertEquals(300, counter.getPoints(0, 0, false));

        LevelData level10 = new Model().getLevelData(9); // stars at 3000, 5000, 10000
        // A score equal to a threshold already earns that star; one point less does not.
        int[] stars = Arrays.stream(new int[] {2999, 3000, 4999, 5000, 9999, 10000}).map(level10::getStarsByScore).toArray();
        assertEquals("[0, 1, 1, 2, 2, 3]", Arrays.toString(stars));
    }

    @Test
    public void aLineOfFourLeavesItsSpecialOnTheSwipedGemElseOnTheGemThatFellIntoIt() {
        open(6);
        int a = colours[3], b = colours[4];
        // One swap makes two lines of four, one with each swiped gem; (1,6) and (1,7) are marked as gems that fell last move.
        paintNoMoves();
        // The pairs after the colour are (column, row), as in item(i, j).
        put(b, 1, 7, 2, 7, 4, 7, 3, 6);
        put(a, 1, 6, 2, 6, 4, 6, 3, 7);
        // Both are marked as fallen, yet each line holds a swiped gem, so the special must still
        // go on the swiped gem.
        item(1, 6).setMoved(true);
        item(1, 7).setMoved(true);
        List<Integer> points = new ArrayList<>();
        scene.getGameControl().getGameProcessor().addPointsListener(e -> points.add(e.getMessage()));
        // A line id is its plain id plus 7 (see board), so these are the two new vertical lines.
        player.swap(3, 6, 3, 7, () -> player.idAt(3, 7) == b + 7 && player.idAt(3, 6) == a + 7);
        // Each wave has two plain lines of four: 2 x 25 x 3 = 150 for each of the eight cells.
        assertEquals(Collections.nCopies(8, 2 * 25 * 3), points.subList(0, 8));

        // The column (2,5)-(2,7) goes, the gem from (2,4) falls into the bottom row and makes a line of four there.
        paintNoMoves();
        put(a, 2, 6, 2, 7, 1, 5);
        put(b, 0, 7, 1, 7, 3, 7, 2, 4);
        player.swap(1, 5, 2, 5, () -> player.idAt(2, 7) == b + 7);
    }

    @Test
    public void twoRowLinesSwappedAcrossClearTheirTwoRowsAndSwappedAlongClearTheirRowTwice() {
        open(6);
        int line = colours[3] + 14;
        paintNoMoves();
        put(line, 3, 6, 3, 7);
        Item[] row4 = row(4), row5 = row(5);
        // Seen as the rows land: the new gems on top may cascade and, now and then, make and fire a line down a column.
        player.swap(3, 6, 3, 7, () -> lands(row4, 6) && lands(row5, 7));

        // Side by side in one row: the row goes, then the gem that fell onto the swiped cell becomes a line and it goes again.
        paintNoMoves();
        put(line, 3, 7, 4, 7);
        Item[] row5Again = row(5);
        // Row 7 goes twice, so what was row 5 falls two rows into it.
        player.swap(3, 7, 4, 7, () -> lands(row5Again, 7));
    }

    @Test
    public void aHoleUnderABoxIsFilledDiagonallyFromTheNextColumnThatFallsOnceMore() {
        open(56); // boxes in the bottom corners
        int d = colours[3];
        paintNoMoves();
        put(31, 3, 5);
        put(d, 2, 7, 4, 7, 3, 6);
        Item box = item(3, 5), bottom = item(3, 7), slider = item(4, 4), next = item(4, 3);
        // The line (2,7)-(4,7) is not beside the box, so the box stays and the gem under it falls out.
        player.swap(3, 6, 3, 7);
        // The gem first at (3,7) went to (3,6) in the swap and falls back. (4,4) slides into
        // (3,6), and (4,3) falls two rows to (4,5).
        assertSame(box, item(3, 5));
        assertSame(bottom, item(3, 7));
        assertSame(slider, item(3, 6));
        assertSame(next, item(4, 5));
        // 8 x 8 = 64, so the slide may lose or double no item view.
        assertEquals(64, scene.getBoardView().getItemView().size());
    }

    @Test
    public void rockIsCountedRowByRowAndBelowTwoRowsTheGridMovesUpTwoRowsWithNewRockBelow() {
        open(73); // rows 0-7 of twelve show, rock lies in rows 6-11
        float top = scene.getBoardView().getBoard().getY();
        dig(6);
        assertTrue(player.texts().contains("1/5"));
        // Once the move ends, the grid stands at its first height again.
        assertEquals(top, scene.getBoardView().getBoard().getY(), 0.01f);
        for (int i = 0; i < 8; i++) {
            // The rows moved up two: the dug row 6 is now row 4, old row 7 is now row 5, and row
            // 11 is new.
            assertTrue(GameProcessUtil.isGem(item(i, 4).getID()));
            assertEquals(32, item(i, 5).getID());
            assertEquals(32, item(i, 11).getID());
        }
        // Three rows of rock show now: one dug leaves two, and the grid stays.
        dig(5);
        assertTrue(player.texts().contains("2/5"));
        assertTrue(GameProcessUtil.isGem(item(0, 5).getID()));
        assertEquals(32, item(0, 6).getID());
    }

    /** Digs a row of rock (gems take its place), plays a line at the top and sees the board given back. */
    private void dig(int row) {
        for (int i = 0; i < 8; i++) {
            put(colours[0], i, row);
        }
        paintNoMoves();
        // Swapping (2,1) up into (2,0) completes a line of three in row 0, away from the rock.
        put(colours[3], 0, 0, 1, 0, 2, 1);
        player.swap(2, 1, 2, 0);
        // Nothing may still be animating once swap returns, row shift included.
        assertTrue(scene.getGameControl().isAnimationFinished());
    }

    /** The matches found on the board, as "id:cells", sorted. */
    private static String matches(BoardModel board) {
        GameProcessUtil.setBoardModel(board);
        // Sorted so the result does not depend on the order the finder gives.
        return new MatchFinder(board).getMatches().stream().map(m -> m.getID() + ":" + m.getSet().size()).sorted()
                .collect(Collectors.joining(" "));
    }

    private static BoardModel board(String... rows) {
        // Indexed [column][row], like the level files. Each string is one row and needs eight
        // characters, or charAt throws.
        int[][] matrix = new int[8][rows.length];
        for (int j = 0; j < rows.length; j++) {
            for (int i = 0; i < 8; i++) {
                char c = rows[j].charAt(i);
                // '.' is 0, '*' 29, a-f 2-7 and A-F 9-14, so each vertical line id is its gem's id
                // plus 7.
                matrix[i][j] = c == '.' ? 0 : c == '*' ? 29 : Character.isLowerCase(c) ? c - 'a' + 2 : c - 'A' + 9;
            }
        }
        // Level data at index 5 gives level 6's settings; no teleports.
        BoardModel board = new BoardModel(matrix, new int[8][rows.length], new Teleport[0], new Model().getLevelData(5));
        GameProcessUtil.setBoardModel(board);
        return board;
    }

    /** Plays the level from the map (every level open) until its intro is over. */
    private void open(int level) {
        player = Player.start(130, 40);
        // playLevel takes a zero-based index, so open(6) plays level 6.
        scene = player.playLevel(level - 1, PlayMode.NORMAL);
        player.run(0.5f);
        colours = player.colours();
    }

    private void paintNoMoves() {
        player.paintNoMoves(colours, true);
    }

    /** Whether the items of a row, taken before a move, stand in row j. */
    private boolean lands(Item[] items, int j) {
        // A cell not there yet counts as not landed, so a wait on this goes on instead of
        // throwing.
        return IntStream.range(0, 8).allMatch(i -> player.cell(i, j) != null && player.cell(i, j).getItem() == items[i]);
    }

    private Item[] row(int j) {
        Item[] row = new Item[8];
        for (int i = 0; i < 8; i++) {
            row[i] = item(i, j);
        }
        return row;
    }

    private Item item(int i, int j) {
        return player.cell(i, j).getItem();
    }
}
