/*
 * Purple item of type PURPLE_BOMB_GEM that can be moved and stacked and has explosive set to
 * false.
 */
package com.velnenix.berrykingnew.model.game;

public class MagentaBombGem extends Item{
    public MagentaBombGem() {
        super(ItemType.PURPLE_BOMB_GEM);
        color = ColorType.PURPLE;
        explosive = false;
        movable = true;
        stackable = true;
    }
}
