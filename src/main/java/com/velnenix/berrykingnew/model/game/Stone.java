/*
 * Colorless STONE item that can be moved and explodes, but cannot be stacked or scaled.
 */
package com.velnenix.berrykingnew.model.game;

public class Stone extends Item {
    public Stone() {
        super(ItemType.STONE);
        color = ColorType.NONE;
        explosive = true;
        movable = true;
        stackable = false;
        scalable = false;
    }
}
