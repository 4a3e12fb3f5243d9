/*
 * Colorless item that can be moved and stacked, always animated over 6 frames in a 3-column by
 * 2-row grid, with colorOfParents set to BLUE.
 */
package com.velnenix.berrykingnew.model.game;

public class CrystalGem extends Item {
    public CrystalGem() {
        super(ItemType.CRYSTAL_GEM);
        color = ColorType.NONE;
        explosive = false;
        movable = true;
        stackable = true;
        numberOfFrames = 6;
        numberOfColumns = 3;
        numberOfRows = 2;
        isPermanentlyAnimated = true;
        colorOfParents = ColorType.BLUE;
    }
}
