/*
 * Pink item of type PINK_HORIZONTAL_GEM that can be moved and stacked and has explosive set to
 * false.
 */
package com.velnenix.berrykingnew.model.game;

public class CyanHorizontalGem extends Item{
    public CyanHorizontalGem() {
        super(ItemType.PINK_HORIZONTAL_GEM);
        color = ColorType.PINK;
        explosive = false;
        movable = true;
        stackable = true;
    }
}
