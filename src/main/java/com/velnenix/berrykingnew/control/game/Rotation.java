package com.velnenix.berrykingnew.control.game;

/**
 * A gem's rotation in the board's appear animation.
 */
public class Rotation {
}
