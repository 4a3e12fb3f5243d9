/*
 * Green item of type GREEN_VERTICAL_GEM that can be moved and stacked and has explosive set to
 * false.
 */
package com.velnenix.berrykingnew.model.game;

public class GreenVerticalGem extends Item{
    public GreenVerticalGem() {
        super(ItemType.GREEN_VERTICAL_GEM);
        color = ColorType.GREEN;
        explosive = false;
        movable = true;
        stackable = true;
    }
}
