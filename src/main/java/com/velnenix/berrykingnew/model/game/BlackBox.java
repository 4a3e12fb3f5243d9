/*
 * Board item of type BLACK_BOX with no color that can be moved and stacked but does not explode.
 */
package com.velnenix.berrykingnew.model.game;

public class BlackBox extends Item {
    public BlackBox() {
        super(ItemType.BLACK_BOX);
        color = ColorType.NONE;
        explosive = false;
        movable = true;
        stackable = true;
    }
}
