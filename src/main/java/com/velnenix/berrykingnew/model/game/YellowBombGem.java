/*
 * Item of type YELLOW_BOMB_GEM with color ORANGE; it can be moved and stacked and does not
 * explode.
 */
package com.velnenix.berrykingnew.model.game;

public class YellowBombGem extends Item{
    public YellowBombGem() {
        super(ItemType.YELLOW_BOMB_GEM);
        color = ColorType.ORANGE;
        explosive = false;
        movable = true;
        stackable = true;
    }
}
