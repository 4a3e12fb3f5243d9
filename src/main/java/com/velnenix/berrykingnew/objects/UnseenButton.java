/*
 * Provides a hidden rectangle whose position and size are given in stage units and converted with
 * StagePosition. It carries an optional string plus two side indices that callers read and set.
 * Being invisible, it is never drawn itself.
 */
package com.velnenix.berrykingnew.objects;

import com.velnenix.berrykingnew.utils.StagePosition;

import org.anddev.andengine.entity.primitive.Rectangle;

public class UnseenButton extends Rectangle {

    private String data;

    private int mySideIndex;
    private int viewSideIndex;

    public UnseenButton(float x, float y, float width, float height, int zIndex) {
        super(StagePosition.applyH(x), StagePosition.applyV(y), StagePosition.applyH(width), StagePosition.applyV(height));
        this.setZIndex(zIndex);
        this.setVisible(false);
    }

    public UnseenButton(float x, float y, float width, float height, int zIndex, String data) {
        super(StagePosition.applyH(x), StagePosition.applyV(y), StagePosition.applyH(width), StagePosition.applyV(height));
        this.setZIndex(zIndex);
        this.setVisible(false);
        this.data = data;
    }

    public UnseenButton(float x, float y, float width, float height, int zIndex, int mySideIndex, String data) {
        super(StagePosition.applyH(x), StagePosition.applyV(y), StagePosition.applyH(width), StagePosition.applyV(height));
        this.setZIndex(zIndex);
        this.setVisible(false);
        this.mySideIndex = mySideIndex;
        this.data = data;
    }

    /**
     * Sets data to an empty string. The first constructor leaves it null, so getData can return
     * null.
     */
    public UnseenButton(float x, float y, float width, float height, int zIndex, int mySideIndex, int viewSideIndex) {
        super(StagePosition.applyH(x), StagePosition.applyV(y), StagePosition.applyH(width), StagePosition.applyV(height));
        this.setZIndex(zIndex);
        this.setVisible(false);
        this.mySideIndex = mySideIndex;
        this.viewSideIndex = viewSideIndex;
        this.data = "";
    }

    public String getData() {
        return data;
    }

    public void setMySideIndex(int value) {
        this.mySideIndex = value;
    }

    public void setViewSideIndex(int value) {
        this.viewSideIndex = value;
    }

    public int getMySideIndex() {
        return this.mySideIndex;
    }

    public int getViewSideIndex() {
        return this.viewSideIndex;
    }
}
