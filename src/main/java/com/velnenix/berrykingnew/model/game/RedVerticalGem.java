/*
 * Red item of type RED_VERTICAL_GEM that can be moved and stacked and has explosive set to false.
 */
package com.velnenix.berrykingnew.model.game;

public class RedVerticalGem extends Item{
    public RedVerticalGem() {
        super(ItemType.RED_VERTICAL_GEM);
        color = ColorType.RED;
        explosive = false;
        movable = true;
        stackable = true;
    }
}
