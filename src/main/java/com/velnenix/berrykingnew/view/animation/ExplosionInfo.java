/*
 * Holds the settings of one explosion animation: its name, frame duration, frame counts and a
 * position offset. Only the name can change after construction.
 */
package com.velnenix.berrykingnew.view.animation;

import com.velnenix.berrykingnew.utils.StagePosition;

public class ExplosionInfo {

    private String name;
    private long duration;
    private int numberOfFrames;
    private int numberOfTotalFrames;
    private float paddingX;
    private float paddingY;

    public long getDuration() {
        return duration;
    }

    /**
     * The offsets are stored already converted by StagePosition, so a paddingX of -46 is stored
     * and returned as StagePosition.applyH(-46). The getters never return the raw values.
     */
    public ExplosionInfo(final String name, final long duration, final int numberOfFrames, final int numberOfTotalFrames, final float paddingX, final float paddingY) {
        this.name = name;
        this.duration = duration;
        this.numberOfFrames = numberOfFrames;
        this.numberOfTotalFrames = numberOfTotalFrames;
        this.paddingX = StagePosition.applyH(paddingX);
        this.paddingY = StagePosition.applyV(paddingY);
    }

    public String getName() {
        return this.name;
    }

    public float getPaddingX() {
        return this.paddingX;
    }

    public float getPaddingY() {
        return this.paddingY;
    }

    public int getNumberOfTotalFrames() {
        return this.numberOfTotalFrames;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public int getNumberOfFrames() {
        return this.numberOfFrames;
    }
}
