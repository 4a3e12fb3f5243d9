/*
 * Blue item of type BLUE_VERTICAL_GEM that can be moved and stacked and has explosive set to
 * false.
 */
package com.velnenix.berrykingnew.model.game;

public class BlueVerticalGem extends Item {
    public BlueVerticalGem() {
        super(ItemType.BLUE_VERTICAL_GEM);
        color = ColorType.BLUE;
        explosive = false;
        movable = true;
        stackable = true;
    }
}
