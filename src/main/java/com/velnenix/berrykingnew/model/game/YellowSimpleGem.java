/*
 * Defines the YELLOW_SIMPLE_GEM item: orange, movable, stackable and never explosive.
 */
package com.velnenix.berrykingnew.model.game;

public class YellowSimpleGem extends Item {

    public YellowSimpleGem() {
	super(ItemType.YELLOW_SIMPLE_GEM);
	color = ColorType.ORANGE;
	explosive = false;
	movable = true;
	stackable = true;
    }
}
