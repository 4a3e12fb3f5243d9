/*
 * Parses three bundled level files through LevelParser with the app's resources and matching level
 * data, and checks that jewels, ice and wall geometry land in [column][row] arrays as the files
 * give them, including a level twelve rows tall.
 */
package com.velnenix.berrykingnew.parsers;

import static org.junit.Assert.assertEquals;

import com.velnenix.berrykingnew.model.Model;
import com.velnenix.berrykingnew.model.game.BoardModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelParserTest {

    /**
     * File names count levels from 1 but getLevelData takes a zero-based index, hence levelNumber
     * - 1.
     */
    private static BoardModel parse(int levelNumber) {
        return LevelParser.parse("xml/levels/level" + levelNumber + ".xml",
                RuntimeEnvironment.getApplication().getResources(), new Model().getLevelData(levelNumber - 1));
    }

    @Test
    public void aLevelFileBecomesItsBoardWithWallsAndIceAsWritten() {
        BoardModel tutorial = parse(1);
        // Row 0 is 5,2,3,5,6,3,5,6 and row 2 starts 6,5,6,6: cells are [column][row].
        assertEquals(5, tutorial.getJewels()[0][0].getID());
        assertEquals(2, tutorial.getJewels()[1][0].getID());
        assertEquals(6, tutorial.getJewels()[7][0].getID());
        assertEquals(6, tutorial.getJewels()[3][2].getID());
        // The inner length is the row count, so level 1 has eight rows.
        assertEquals(8, tutorial.getJewels()[0].length);

        BoardModel walled = parse(61);
        int iced = 0;
        for (int[] column : walled.getIce()) {
            for (int ice : column) {
                // Adds up the values rather than counting iced cells, so 24 is the total over the
                // whole board.
                iced += ice;
            }
        }
        assertEquals(24, iced);
        assertEquals(1, walled.getIce()[0][2]);
        assertEquals(0, walled.getIce()[0][1]);
        // Binary "100" is a wall on the right of (4,2), "1" a wall on the left of (5,2).
        assertEquals(4, walled.getGeometry()[4][2]);
        assertEquals(1, walled.getGeometry()[5][5]);
        assertEquals(0, walled.getGeometry()[4][6]);

        BoardModel dirt = parse(73);
        // Rows past eight are kept: level 73 parses to twelve, and (3,11) in the last of them
        // holds id 32.
        assertEquals(12, dirt.getJewels()[0].length);
        assertEquals(32, dirt.getJewels()[3][11].getID());
    }
}
