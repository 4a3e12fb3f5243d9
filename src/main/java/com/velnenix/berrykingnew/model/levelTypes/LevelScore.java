/*
 * Level subclass whose only addition is a private goalScore integer.
 */
package com.velnenix.berrykingnew.model.levelTypes;

public class LevelScore extends Level {

    private int goalScore;
}
