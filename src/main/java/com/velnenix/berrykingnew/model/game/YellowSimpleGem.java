package com.velnenix.berrykingnew.model.game;

/**
 * Same color value as other yellow gems, while the id passed to super distinguishes it from
 * YellowVerticalGem.
 */
public class YellowSimpleGem extends Item {

    public YellowSimpleGem() {
	super(7);
	color = 6;
	explosive = false;
	movable = true;
	stackable = true;
    }
}
