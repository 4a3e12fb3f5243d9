/*
 * Green item of type GREEN_BOMB_GEM that can be moved and stacked and has explosive set to false.
 */
package com.velnenix.berrykingnew.model.game;

public class GreenBombGem extends Item{
    public GreenBombGem() {
        super(ItemType.GREEN_BOMB_GEM);
        color = ColorType.GREEN;
        explosive = false;
        movable = true;
        stackable = true;
    }
}
