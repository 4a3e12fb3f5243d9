/*
 * Pink bomb item: its type is PINK_BOMB_GEM, its color is PINK, it can be moved and stacked, and
 * it does not explode.
 */
package com.velnenix.berrykingnew.model.game;

public class CyanBombGem extends Item{
    public CyanBombGem() {
        super(ItemType.PINK_BOMB_GEM);
        color = ColorType.PINK;
        explosive = false;
        movable = true;
        stackable = true;

    }
}
