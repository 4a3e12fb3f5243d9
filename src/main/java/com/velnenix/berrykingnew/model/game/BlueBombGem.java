/*
 * Blue item of type BLUE_BOMB_GEM that can be moved and stacked and has explosive set to false.
 */
package com.velnenix.berrykingnew.model.game;

public class BlueBombGem extends Item {
    public BlueBombGem() {
        super(ItemType.BLUE_BOMB_GEM);
        color = ColorType.BLUE;
        explosive = false;
        movable = true;
        stackable = true;
    }
}
