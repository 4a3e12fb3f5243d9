/*
 * Green item of type GREEN_HORIZONTAL_GEM that can be moved and stacked and has explosive set to
 * false.
 */
package com.velnenix.berrykingnew.model.game;

public class GreenHorizontalGem extends Item{
    public GreenHorizontalGem() {
        super(ItemType.GREEN_HORIZONTAL_GEM);
        color = ColorType.GREEN;
        explosive = false;
        movable = true;
        stackable = true;
    }
}
