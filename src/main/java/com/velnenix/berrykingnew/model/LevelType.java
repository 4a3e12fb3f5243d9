/*
 * Integer level kinds: score, glass and dirt, each with a timed variant.
 */
package com.velnenix.berrykingnew.model;

public class LevelType {
    public final static int SCORE = 0;
    public final static int SCORE_TIME = 1;
    public final static int GLASS = 2;
    public final static int GLASS_TIME = 3;
    public final static int DIRT = 4;
    public final static int DIRT_TIME = 5;
}
