/*
 * Base for every board piece: it holds a fixed type ID, a color, the movable, stackable and
 * explosive flags that subclass constructors set, sprite frame layout, and per-move data such as
 * isMoved, isSwiped, state and the teleports passed. block() saves the stackable and explosive
 * flags and clears them, and unblock() puts the saved values back, so the two are meant to be
 * called as a pair in that order. Subclasses set their flags after this constructor runs, so field
 * initializers here see only the defaults.
 */
package com.velnenix.berrykingnew.model.game;

import java.util.ArrayList;

public abstract class Item {
    /**
     * True by default; MorphGem, Stone and WoodBox set it to false.
     */
    protected boolean scalable = true;

    public boolean isScalable() {
        return scalable;
    }

    /**
     * The ItemType code given to the constructor; it cannot change afterwards.
     */
    protected final int ID;
    //number of frames for animation
    protected int numberOfFrames = 1;
    /**
     * Columns and rows of the sprite sheet; CrystalGem lays out its 6 frames as 3 by 2.
     */
    protected int numberOfColumns = 1;
    protected int numberOfRows = 1;
    //is it permanently animated.
    protected boolean isPermanentlyAnimated;
    //    is it possible to move this item 
    protected boolean movable;
    //    is item can stand on another item
    protected boolean stackable;
    //    return true if item can explode from collision with falling item directly under this item. For example if this item is wood box, it explodes if something fall on it.
    protected boolean explosive;
    /**
     * Only stored and returned here; callers set and clear them.
     */
    protected boolean isMoved = false;
    protected boolean isSwiped = false;
    /**
     * 0 by default; BoardModel.setItem sets 1 or more for IDs of 100000 and above.
     */
    protected int state = 0;
    /**
     * Each item gets its own list; the setter replaces the list rather than copying into it.
     */
    protected ArrayList<Teleport> passedTeleports = new ArrayList<Teleport>();
    /**
     * These initializers run before any subclass constructor body, so both start as false; calling
     * unblock() with no block() before it sets stackable and explosive to false.
     */
    private boolean initialStackable = stackable;
    private boolean initialExplosive = explosive;
    protected int color;

    private boolean isBlocked = false;

    public int getColorOfParents() {
        return colorOfParents;
    }

    public void setColorOfParents(int colorOfParents) {
        this.colorOfParents = colorOfParents;
    }

    /**
     * Only stored and returned here; CrystalGem sets it to BLUE.
     */
    protected int colorOfParents;


    public ArrayList<Teleport> getPassedTeleports() {
        return passedTeleports;
    }

    public void setPassedTeleports(ArrayList<Teleport> passedTeleports) {
        this.passedTeleports = passedTeleports;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isSwiped() {
        return isSwiped;
    }

    public void setSwiped(boolean isSwiped) {
        this.isSwiped = isSwiped;
    }

    public boolean isMoved() {
        return isMoved;
    }

    public void setMoved(boolean isMoved) {
        this.isMoved = isMoved;
    }

    public int getID() {
        return ID;
    }

    public boolean isPermanentlyAnimated() {
        return isPermanentlyAnimated;
    }

    public int getNumberOfFrames() {
        return numberOfFrames;
    }

    public int getNumberOfColumns() {
        return numberOfColumns;
    }

    public int getNumberOfRows() {
        return numberOfRows;
    }

    public boolean isMovable() {
        return movable;
    }

    public void setMovable(boolean movable) {
        this.movable = movable;
    }

    public boolean isStackable() {
        return stackable;
    }

    public void setStackable(boolean stackable) {
        this.stackable = stackable;
    }

    public boolean isExplosive() {
        return explosive;
    }

    public void setExplosive(boolean explosive) {
        this.explosive = explosive;
    }

    public Item(int itemType) {
        ID = itemType;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isBlocked() {
        return isBlocked;
    }

    /**
     * Saves the current flags before clearing them; movable is left alone. A second block() before
     * unblock() saves the already cleared false values, which unblock() then puts back.
     */
    public void block() {
        this.isBlocked = true;
        initialStackable = stackable;
        initialExplosive = explosive;
        stackable = false;
        explosive = false;
    }

    /**
     * Puts back the values saved by the last block(), or false if block() never ran.
     */
    public void unblock() {
        this.isBlocked = false;
        stackable = initialStackable;
        explosive = initialExplosive;
    }

}
