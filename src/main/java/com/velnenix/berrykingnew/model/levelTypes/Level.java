package com.velnenix.berrykingnew.model.levelTypes;

/**
 * Base of the level-type descriptors.
 */
public class Level {
}
