/*
 * Red item of type RED_SIMPLE_GEM that can be moved and stacked and has explosive set to false.
 */
package com.velnenix.berrykingnew.model.game;

public class RedSimpleGem extends Item{
    public RedSimpleGem() {
        super(ItemType.RED_SIMPLE_GEM);
        color = ColorType.RED;
        explosive = false;
        movable = true;
        stackable = true;
    }
}
