/*
 * Counts progress toward a total as floats, clamping the count at the total and reporting it as a
 * percentage.
 */
package com.velnenix.berrykingnew.resources.progress;

public class Progress {
    private float total;
    private float current;

    public Progress(int total) {
        this.total = total;
        this.current = 0;
    }

    public void increment() {
        increment(1);
    }

    public void increment(float number) {
        current += number;
        if (current > total) {
            current = total;
        }
    }

    public void finish() {
        increment(total);
    }

    /**
     * With total 4 and three increments this gives 75.0; finish adds the whole total, so from any
     * non-negative count the clamp lands on exactly 100.
     */
    public float getPercentage() {
        return (100 * current) / total;
    }

    /**
     * Current is not re-clamped here, so lowering the total below the count can push the
     * percentage above 100 until the next increment clamps it.
     */
    public void setTotal(float total) {
        this.total = total;
    }
}
