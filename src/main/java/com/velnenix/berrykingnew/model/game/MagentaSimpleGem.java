/*
 * Purple item of type PURPLE_SIMPLE_GEM that can be moved and stacked and has explosive set to
 * false.
 */
package com.velnenix.berrykingnew.model.game;

public class MagentaSimpleGem extends Item{
    public MagentaSimpleGem() {
        super(ItemType.PURPLE_SIMPLE_GEM);
        color = ColorType.PURPLE;
        explosive = false;
        movable = true;
        stackable = true;
    }
}
