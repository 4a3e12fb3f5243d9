/*
 * Pink item of type PINK_VERTICAL_GEM that can be moved and stacked and has explosive set to
 * false.
 */
package com.velnenix.berrykingnew.model.game;

public class CyanVerticalGem extends Item{
    public CyanVerticalGem() {
        super(ItemType.PINK_VERTICAL_GEM);
        color = ColorType.PINK;
        explosive = false;
        movable = true;
        stackable = true;
    }
}
