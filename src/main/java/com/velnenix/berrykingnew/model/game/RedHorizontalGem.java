/*
 * Red item of type RED_HORIZONTAL_GEM that can be moved and stacked and has explosive set to
 * false.
 */
package com.velnenix.berrykingnew.model.game;

public class RedHorizontalGem extends Item{
    public RedHorizontalGem() {
        super(ItemType.RED_HORIZONTAL_GEM);
        color = ColorType.RED;
        explosive = false;
        movable = true;
        stackable = true;
    }
}
