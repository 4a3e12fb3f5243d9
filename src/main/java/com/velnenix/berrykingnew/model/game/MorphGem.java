/*
 * Colorless MORPH item that cannot move or stack, does not explode, and is not scalable.
 */
package com.velnenix.berrykingnew.model.game;

public class MorphGem extends Item {
    public MorphGem() {
        super(ItemType.MORPH);
        color = ColorType.NONE;
        explosive = false;
        movable = false;
        stackable = false;
        scalable = false;
    }
}
