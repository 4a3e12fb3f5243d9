/*
 * Purple item of type PURPLE_VERTICAL_GEM that can be moved and stacked and has explosive set to
 * false.
 */
package com.velnenix.berrykingnew.model.game;

public class MagentaVerticalGem extends Item{
    public MagentaVerticalGem() {
        super(ItemType.PURPLE_VERTICAL_GEM);
        color = ColorType.PURPLE;
        explosive = false;
        movable = true;
        stackable = true;
    }
}
