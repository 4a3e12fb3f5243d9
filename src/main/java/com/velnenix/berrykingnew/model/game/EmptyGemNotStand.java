/*
 * EmptyGem under the EMPTY_GEM_NOT_STAND type ID, with all other settings the same.
 */
package com.velnenix.berrykingnew.model.game;

public class EmptyGemNotStand extends EmptyGem {
    public EmptyGemNotStand(){
        super(ItemType.EMPTY_GEM_NOT_STAND);
    }
}
