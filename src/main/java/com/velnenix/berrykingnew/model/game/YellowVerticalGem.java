/*
 * Defines the YELLOW_VERTICAL_GEM item with the same flags and orange colour as YellowSimpleGem.
 */
package com.velnenix.berrykingnew.model.game;

public class YellowVerticalGem extends Item {

    public YellowVerticalGem() {
	super(ItemType.YELLOW_VERTICAL_GEM);
	color = ColorType.ORANGE;
	explosive = false;
	movable = true;
	stackable = true;
    }
}
