/*
 * Green item of type GREEN_SIMPLE_GEM that can be moved and stacked and has explosive set to
 * false.
 */
package com.velnenix.berrykingnew.model.game;

public class GreenSimpleGem extends Item{
    public GreenSimpleGem() {
        super(ItemType.GREEN_SIMPLE_GEM);
        color = ColorType.GREEN;
        explosive = false;
        movable = true;
        stackable = true;
    }
}
