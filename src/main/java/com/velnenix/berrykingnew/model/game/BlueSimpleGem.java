/*
 * Blue item of type BLUE_SIMPLE_GEM that can be moved and stacked and has explosive set to false.
 */
package com.velnenix.berrykingnew.model.game;

public class BlueSimpleGem extends Item {
    public BlueSimpleGem() {
        super(ItemType.BLUE_SIMPLE_GEM);
        color = ColorType.BLUE;
        explosive = false;
        movable = true;
        stackable = true;
    }

    public void test(int b){
    }
}
