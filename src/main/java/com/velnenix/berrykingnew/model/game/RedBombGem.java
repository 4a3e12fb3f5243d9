/*
 * Red item of type RED_BOMB_GEM that can be moved and stacked and has explosive set to false.
 */
package com.velnenix.berrykingnew.model.game;

public class RedBombGem extends Item{
    public RedBombGem() {
        super(ItemType.RED_BOMB_GEM);
        color = ColorType.RED;
        explosive = false;
        movable = true;
        stackable = true;
    }
}
