/*
 * Level subclass that adds no members, so it behaves as Level.
 */
package com.velnenix.berrykingnew.model.levelTypes;

public class LevelGlass extends Level {

}
