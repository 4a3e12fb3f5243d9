/*
 * Colorless WOOD_BOX item that explodes but cannot be moved, stacked or scaled.
 */
package com.velnenix.berrykingnew.model.game;

public class WoodBox extends Item {
    public WoodBox() {
        super(ItemType.WOOD_BOX);
        color = ColorType.NONE;
        explosive = true;
        movable = false;
        stackable = false;
        scalable = false;
    }
}
