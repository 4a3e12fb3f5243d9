/*
 * Blue item of type BLUE_HORIZONTAL_GEM that can be moved and stacked and has explosive set to
 * false.
 */
package com.velnenix.berrykingnew.model.game;

public class BlueHorizontalGem extends Item {
    public BlueHorizontalGem() {
        super(ItemType.BLUE_HORIZONTAL_GEM);
        color = ColorType.BLUE;
        explosive = false;
        movable = true;
        stackable = true;
    }
}
