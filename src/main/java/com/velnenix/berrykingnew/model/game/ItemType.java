/*
 * Integer codes for item types and special board cells. Each colored ID is a base plus a ColorType
 * code, giving blocks of seven: SIMPLE_GEM 1 gives 2 to 7, VERTICAL_GEM 8 gives 9 to 14,
 * HORIZONTAL_GEM 15 gives 16 to 21, and BOMB_GEM 22 gives 23 to 28. For example, BLUE_VERTICAL_GEM
 * is 8 + 1 = 9 and YELLOW_BOMB_GEM is 22 + 6 = 28. BoardModel keeps only cell % 1000 as the item
 * part, so item codes must stay between -999 and 999.
 */
package com.velnenix.berrykingnew.model.game;

public class ItemType {
    public static final int EMPTY_GEM = 0;
    public static final int ICE = 1; 
    /**
     * BoardModel leaves a NO_CELL cell null and fills a RANDOM_GEM cell from the weighted start
     * pool; ItemsMap has no class for either code.
     */
    public final static int NO_CELL = -1;
    public final static int RANDOM_GEM = 42;
    public final static int EMPTY_GEM_NOT_STAND = -2;

    public final static int MORPH = 33;

    /**
     * SIMPLE_GEM has the same value as ICE; only the colored sums, not the base values 1, 8, 15
     * and 22, have classes in ItemsMap.
     */
    public static final int SIMPLE_GEM = 1;
    public static final int BLUE_SIMPLE_GEM = SIMPLE_GEM + ColorType.BLUE;
    public static final int PINK_SIMPLE_GEM = SIMPLE_GEM + ColorType.PINK;
    public static final int GREEN_SIMPLE_GEM = SIMPLE_GEM + ColorType.GREEN;
    public static final int PURPLE_SIMPLE_GEM = SIMPLE_GEM + ColorType.PURPLE;
    public static final int RED_SIMPLE_GEM = SIMPLE_GEM + ColorType.RED;
    public static final int YELLOW_SIMPLE_GEM = SIMPLE_GEM + ColorType.ORANGE;

    public static final int VERTICAL_GEM = 8;
    public static final int BLUE_VERTICAL_GEM = VERTICAL_GEM + ColorType.BLUE;
    public static final int PINK_VERTICAL_GEM = VERTICAL_GEM + ColorType.PINK;
    public static final int GREEN_VERTICAL_GEM = VERTICAL_GEM + ColorType.GREEN;
    public static final int PURPLE_VERTICAL_GEM = VERTICAL_GEM + ColorType.PURPLE;
    public static final int RED_VERTICAL_GEM = VERTICAL_GEM + ColorType.RED;
    public static final int YELLOW_VERTICAL_GEM = VERTICAL_GEM + ColorType.ORANGE;

    public static final int HORIZONTAL_GEM = 15;
    public static final int BLUE_HORIZONTAL_GEM = HORIZONTAL_GEM + ColorType.BLUE;
    public static final int PINK_HORIZONTAL_GEM = HORIZONTAL_GEM + ColorType.PINK;
    public static final int GREEN_HORIZONTAL_GEM = HORIZONTAL_GEM + ColorType.GREEN;
    public static final int PURPLE_HORIZONTAL_GEM = HORIZONTAL_GEM + ColorType.PURPLE;
    public static final int RED_HORIZONTAL_GEM = HORIZONTAL_GEM + ColorType.RED;
    public static final int YELLOW_HORIZONTAL_GEM = HORIZONTAL_GEM + ColorType.ORANGE;

    public static final int BOMB_GEM = 22;
    public static final int BLUE_BOMB_GEM = BOMB_GEM + ColorType.BLUE;
    public static final int PINK_BOMB_GEM = BOMB_GEM + ColorType.PINK;
    public static final int GREEN_BOMB_GEM = BOMB_GEM + ColorType.GREEN;
    public static final int PURPLE_BOMB_GEM = BOMB_GEM + ColorType.PURPLE;
    public static final int RED_BOMB_GEM = BOMB_GEM + ColorType.RED;
    public static final int YELLOW_BOMB_GEM = BOMB_GEM + ColorType.ORANGE;

    /**
     * Single types with no color variants, following the last bomb code 28.
     */
    public static final int CRYSTAL_GEM = 29;
    public static final int BLACK_BOX = 30;
    public static final int WOOD_BOX = 31;
    public static final int STONE = 32;
}
