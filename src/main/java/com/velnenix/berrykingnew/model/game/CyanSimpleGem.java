/*
 * Pink item of type PINK_SIMPLE_GEM that can be moved and stacked and has explosive set to false.
 */
package com.velnenix.berrykingnew.model.game;

public class CyanSimpleGem extends Item{
    public CyanSimpleGem() {
        super(ItemType.PINK_SIMPLE_GEM);
        color = ColorType.PINK;
        explosive = false;
        movable = true;
        stackable = true;
    }
}
