package com.velnenix.berrykingnew.control.game;

/**
 * A gem's disappearance in the board's shuffle animation.
 */
public class Disapear {
}
