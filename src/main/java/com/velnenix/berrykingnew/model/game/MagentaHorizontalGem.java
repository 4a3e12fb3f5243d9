/*
 * Purple item of type PURPLE_HORIZONTAL_GEM that can be moved and stacked and has explosive set to
 * false.
 */
package com.velnenix.berrykingnew.model.game;

public class MagentaHorizontalGem extends Item{
    public MagentaHorizontalGem() {
        super(ItemType.PURPLE_HORIZONTAL_GEM);
        color = ColorType.PURPLE;
        explosive = false;
        movable = true;
        stackable = true;
    }
}
