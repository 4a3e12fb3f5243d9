/*
 * Holds a group of matched cells with their colour, ID and a special-gem flag; cells are stored as
 * Points in a HashSet.
 */
package com.velnenix.berrykingnew.control.game;

import android.graphics.Point;

import java.util.HashSet;

public class Match {

    private boolean isSuper;
    private HashSet<Point> set;
    private int color;
    private int ID;


    public Match(){
        isSuper = false;
        // Android Point compares by x and y, so adding the same cell twice keeps one entry.
        set = new HashSet<Point>();
        color = 0;
        ID = 0;
    }

    public boolean isSuper() {
        return isSuper;
    }

    public void setSuper(boolean aSuper) {
        isSuper = aSuper;
    }

    public HashSet<Point> getSet() {
        return set;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    /**
     * Replaces the set reference itself, so later add calls write into the caller's set.
     */
    public void setSet(HashSet<Point> set) {
        this.set = set;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * A cell already in the set is not added again, so the set size counts distinct cells.
     */
    public void add(int i, int j){
        set.add(new Point(i, j));
    }


}
