/*
 * Item of type YELLOW_HORIZONTAL_GEM with color ORANGE; it can be moved and stacked and does not
 * explode.
 */
package com.velnenix.berrykingnew.model.game;

public class YellowHorizontalGem extends Item{
    public YellowHorizontalGem() {
        super(ItemType.YELLOW_HORIZONTAL_GEM);
        color = ColorType.ORANGE;
        explosive = false;
        movable = true;
        stackable = true;
    }
}
