/*
 * Reports a tap when a touch is released or cancelled soon enough after it went down and close
 * enough to where it went down. On down, the detector records the time and position from the
 * underlying MotionEvent. On up or cancel it compares against those values and calls the
 * listener's onTap only when both the time limit and the distance limit hold. The defaults are 200
 * ms and 20 px, and both can be changed through the setters.
 */
package com.velnenix.berrykingnew.input;

import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.BaseDetector;

public class TapDetector extends BaseDetector {

    // ===========================================================
    // Constants
    // ===========================================================

    private static final long TRIGGER_TAP_MAXIMUM_MILLISECONDS_DEFAULT = 200;
    /**
     * Radius of the circle around the down point inside which the release must land.
     */
    private static final long TRIGGER_TAP_MAXIMUM_RANGE = 20;
    // ===========================================================
    // Fields
    // ===========================================================

    private final ITapDetectorListener mTapDetectorListener;

    private long mTriggerTapMaximumMilliseconds;
    private float mTriggerTapMaximumRange;

    /**
     * Set on each down and put back to this initial value after a tap is reported.
     */
    private long mDownTimeMilliseconds = Long.MIN_VALUE;
    private float mDownCoordinateX;
    private float mDownCoordinateY;

    // ===========================================================
    // Constructors
    // ===========================================================

    public TapDetector(final ITapDetectorListener pTapDetectorListener) {
        this(TRIGGER_TAP_MAXIMUM_MILLISECONDS_DEFAULT, pTapDetectorListener);
        mTriggerTapMaximumRange = TRIGGER_TAP_MAXIMUM_RANGE;
    }

    public TapDetector(final long pTriggerTapMaximumMilliseconds, final ITapDetectorListener pTapDetectorListener) {
        this.mTriggerTapMaximumMilliseconds = pTriggerTapMaximumMilliseconds;
        mTriggerTapMaximumRange = TRIGGER_TAP_MAXIMUM_RANGE;
        this.mTapDetectorListener = pTapDetectorListener;
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    public long getTriggerTapMaximumMilliseconds() {
        return this.mTriggerTapMaximumMilliseconds;
    }

    public void setTriggerTapMaximumMilliseconds(final long pTapMaximumMilliseconds) {
        this.mTriggerTapMaximumMilliseconds = pTapMaximumMilliseconds;
    }

    public float getTriggerTapMaximumRange() {
        return this.mTriggerTapMaximumRange;
    }

    public void setTriggerTapMaximumRange(final float pTapMaximumRange) {
        this.mTriggerTapMaximumRange = pTapMaximumRange;
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public boolean onManagedTouchEvent(final TouchEvent pTouchEvent) {
        boolean handled = true;

        switch (pTouchEvent.getAction()) {
            case TouchEvent.ACTION_DOWN:
                // Down and up times both come from the MotionEvent, so they are measured on the
                // same clock.
                this.mDownTimeMilliseconds = pTouchEvent.getMotionEvent().getDownTime();
                this.mDownCoordinateX = pTouchEvent.getMotionEvent().getX();
                this.mDownCoordinateY = pTouchEvent.getMotionEvent().getY();
                break;

            case TouchEvent.ACTION_UP:
            // A cancel counts the same as a release, so a short cancelled touch can still fire
            // onTap.
            case TouchEvent.ACTION_CANCEL:
                final long upTimeMilliseconds = pTouchEvent.getMotionEvent().getEventTime();
                final float upCoordinateX = pTouchEvent.getMotionEvent().getX();
                final float upCoordinateY = pTouchEvent.getMotionEvent().getY();

                // The time limit is inclusive: with the 200 ms default, a release at exactly 200
                // ms still counts.
                if (upTimeMilliseconds - this.mDownTimeMilliseconds <= this.mTriggerTapMaximumMilliseconds) {

                    if (checkRange(upCoordinateX, upCoordinateY)) {
                        this.mDownTimeMilliseconds = Long.MIN_VALUE;
                        this.mTapDetectorListener.onTap(this, pTouchEvent);
                    }
                }
                break;

            default:
                // Moves and other actions are reported as not handled and leave the stored down
                // state as it is.
                handled = false;
                break;

        }

        return handled;
    }

    private boolean checkRange(float upCoordinateX, float upCoordinateY) {
        final float dx = upCoordinateX - mDownCoordinateX;
        final float dy = upCoordinateY - mDownCoordinateY;
        // Compares squared distances so no square root is needed; the test is strict, so with
        // range 20 a move of (12, 16) gives 400 and fails, while (12, 15) gives 369 and passes.
        return (dx * dx + dy * dy) < mTriggerTapMaximumRange * mTriggerTapMaximumRange;
    }

    // ===========================================================
    // Inner and Anonymous Classes
    // ===========================================================

    public interface ITapDetectorListener {

        /**
         * Receives the release or cancel event that completed the tap.
         */
        void onTap(final TapDetector pTapDetector, final TouchEvent pTouchEvent);
    }
}
