package com.velnenix.berrykingnew.model.game;

/**
 * Integer color codes for items; NONE is 0, BLACK is -1, and BLUE through ORANGE (1 to 6) are
 * added to the ItemType bases.
 */
public class ColorType {
    public static final int NONE = 0;
    public static final int BLUE = 1;
    public static final int PINK = 2;
    public static final int GREEN = 3;
    public static final int PURPLE = 4;
    public static final int RED = 5;
    public static final int ORANGE = 6;
    public static final int BLACK = -1;
}
