/*
 * Colorless item that cannot move or stack and does not explode; the constructor taking an int
 * lets subclasses keep these settings under another type ID.
 */
package com.velnenix.berrykingnew.model.game;

public class EmptyGem extends Item{
    public EmptyGem(){
        super(ItemType.EMPTY_GEM);
        color = ColorType.NONE;
        explosive = false;
        movable = false;
        stackable = false;
    }  public EmptyGem(int type){
        super(type);
        color = ColorType.NONE;
        explosive = false;
        movable = false;
        stackable = false;
    }
}
