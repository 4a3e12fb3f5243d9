/*
 * Animates a sprite by swapping whole texture regions from a fixed array rather than tiles within
 * one region. Each animate overload fills in defaults and ends in init, which stores the loop
 * count, listener and frame mapping, and turns millisecond durations into cumulative nanosecond
 * end times. onManagedUpdate advances the elapsed time, wraps it at the total duration while
 * counting down loops, finds the frame whose end lies ahead, and shows its region through
 * setCurrentFrameIndex. Nothing animates until an animate call starts the timer.
 */
package com.velnenix.berrykingnew.engine;

import com.velnenix.berrykingnew.objects.TaskSprite;

import java.util.Arrays;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.MathUtils;
import org.anddev.andengine.util.constants.TimeConstants;

public class FramesAnimatedSprite extends TaskSprite implements TimeConstants {
    // ===========================================================
    // Constants
    // ===========================================================

    private static final int LOOP_CONTINUOUS = -1;

    // ===========================================================
    // Fields
    // ===========================================================

    private IAnimationListener mAnimationListener;

    /**
     * Sum of all frame durations in nanoseconds, equal to the last cumulative frame end.
     */
    private long mAnimationDuration;
    private long mAnimationProgress;

    /**
     * Running sums of frame durations. Only the first mFrameCount entries are meaningful, because
     * the array is reused when it is already large enough.
     */
    private long[] mFrameEndsInNanoseconds;
    private int mFrameCount;
    private int mLoopCount;

    private boolean mAnimationRunning;
    /**
     * Explicit frame sequence as indices into mFramesTextures, or null when the animation runs a
     * contiguous range starting at mFirstTileIndex.
     */
    private int[] mFrames;
    private int mFirstTileIndex;
    private int mInitialLoopCount;

    /**
     * Frame regions in the order their indices refer to.
     */
    private TextureRegion[] mFramesTextures;

    // ===========================================================
    // Constructors
    // ===========================================================

    public FramesAnimatedSprite(float pX, float pY, final TextureRegion[] frames) {
        // frames must hold at least one region, since its first entry is passed up as the starting
        // texture.
        super(pX, pY, frames[0]);
        mFramesTextures = frames;
    }

    public FramesAnimatedSprite(float pX, float pY, float width, float height, final TextureRegion[] frames) {
        super(pX, pY, width, height, frames[0]);
        mFramesTextures = frames;
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    public boolean isAnimationRunning() {
        return this.mAnimationRunning;
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);

        if (this.mAnimationRunning) {
            // At 60 updates per second, roughly 16,666,666 ns are added per update.
            final long nanoSecondsElapsed = (long) (NANOSECONDSPERSECOND * pSecondsElapsed);
            this.mAnimationProgress += nanoSecondsElapsed;

            // Wrapping keeps only the remainder, so a stall spanning several passes still counts
            // as one loop. Progress exactly equal to the duration does not wrap and shows the last
            // frame.
            if (this.mAnimationProgress > this.mAnimationDuration) {
                this.mAnimationProgress %= this.mAnimationDuration;
                if (this.mInitialLoopCount != LOOP_CONTINUOUS) {
                    this.mLoopCount--;
                }
            }

            // With a loop count of 0 the animation plays once: the first wrap takes mLoopCount to
            // -1 and stops it. A count of 2 gives three passes. The listener fires once, because
            // mAnimationRunning is cleared first.
            if (this.mInitialLoopCount != LOOP_CONTINUOUS && this.mLoopCount < 0) {
                this.mAnimationRunning = false;

                if (this.mAnimationListener != null)
                    this.mAnimationListener.onAnimationEnd(this);

            } else {
                final int currentFrameIndex = this.calculateCurrentFrameIndex();

                // In a contiguous range, frame i maps to region mFirstTileIndex + i; otherwise
                // mFrames gives the region index.
                if (this.mFrames == null)
                    this.setCurrentFrameIndex(this.mFirstTileIndex + currentFrameIndex);
                else
                    this.setCurrentFrameIndex(this.mFrames[currentFrameIndex]);
            }
        }
    }

    // ===========================================================
    // Methods
    // ===========================================================

    /**
     * Stops the animation at this current frame and stops the animation timer. Note: If you pause the animation with {@link FramesAnimatedSprite#stopAnimation()} and then start it again with {@link FramesAnimatedSprite#animate(long)} or similar, it isn't resumed where it was paused, rather it starts from the beginning again.
     */
    public void stopAnimation() {
        this.mAnimationRunning = false;
    }

    /**
     * Sets a frame then Stops the animation at this current frame and stops the animation timer. Note: If you pause the animation with {@link FramesAnimatedSprite#stopAnimation()} and then start it again with {@link FramesAnimatedSprite#animate(long)} or similar, it isn't resumed where it was paused, rather it starts from the beginning again.
     */
    public void stopAnimation(final int pTileIndex) {
        this.mAnimationRunning = false;
        this.setCurrentFrameIndex(pTileIndex);
    }

    /**
     * Scans linearly for the first frame whose end lies beyond the progress. Durations {100, 200,
     * 100} ms give ends {100, 300, 400} ms, so 250 ms selects frame 1. The fallback returns the
     * last frame once progress reaches the final end.
     */
    private int calculateCurrentFrameIndex() {
        final long animationProgress = this.mAnimationProgress;
        final long[] frameEnds = this.mFrameEndsInNanoseconds;
        final int frameCount = this.mFrameCount;

        for (int i = 0; i < frameCount; i++) {
            if (frameEnds[i] > animationProgress) {
                return i;
            }
        }
        return frameCount - 1;
    }

    public FramesAnimatedSprite animate(final long pFrameDurationEach) {
        // Loops forever, with every frame lasting the same number of milliseconds.
        return this.animate(pFrameDurationEach, true);
    }

    public FramesAnimatedSprite animate(final long pFrameDurationEach, final boolean pLoop) {
        return this.animate(pFrameDurationEach, pLoop ? LOOP_CONTINUOUS : 0, null);
    }

    public FramesAnimatedSprite animate(final long pFrameDurationEach, final int pLoopCount) {
        return this.animate(pFrameDurationEach, pLoopCount, null);
    }

    public FramesAnimatedSprite animate(final long pFrameDurationEach, final boolean pLoop, final IAnimationListener pAnimationListener) {
        return this.animate(pFrameDurationEach, pLoop ? LOOP_CONTINUOUS : 0, pAnimationListener);
    }

    public FramesAnimatedSprite animate(final long pFrameDurationEach, final int pLoopCount, final IAnimationListener pAnimationListener) {
        // One duration per region in mFramesTextures, so all regions play in array order.
        final long[] frameDurations = new long[this.mFramesTextures.length];
        Arrays.fill(frameDurations, pFrameDurationEach);

        return this.animate(frameDurations, pLoopCount, pAnimationListener);
    }

    /**
     * Animates this {@link FramesAnimatedSprite} with the given frame durations and looping the animation.
     *
     * @param pFrameDurations
     */
    public FramesAnimatedSprite animate(final long[] pFrameDurations) {
        return this.animate(pFrameDurations, true);
    }

    public FramesAnimatedSprite animate(final long[] pFrameDurations, final boolean pLoop) {
        return this.animate(pFrameDurations, pLoop ? LOOP_CONTINUOUS : 0, null);
    }

    public FramesAnimatedSprite animate(final long[] pFrameDurations, final int pLoopCount) {
        return this.animate(pFrameDurations, pLoopCount, null);
    }

    public FramesAnimatedSprite animate(final long[] pFrameDurations, final boolean pLoop, final IAnimationListener pAnimationListener) {
        return this.animate(pFrameDurations, pLoop ? LOOP_CONTINUOUS : 0, pAnimationListener);
    }

    public FramesAnimatedSprite animate(final long[] pFrameDurations, final int pLoopCount, final IAnimationListener pAnimationListener) {
        // Plays regions 0 to length - 1, which the range overload below requires to span at least
        // two regions.
        return this.animate(pFrameDurations, 0, this.mFramesTextures.length - 1, pLoopCount, pAnimationListener);
    }

    public FramesAnimatedSprite animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
        return this.animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoop ? LOOP_CONTINUOUS : 0, null);
    }

    public FramesAnimatedSprite animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final int pLoopCount) {
        return this.animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoopCount, null);
    }

    public FramesAnimatedSprite animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount) {
        return this.animate(pFrameDurations, pFrames, pLoopCount, null);
    }

    public FramesAnimatedSprite animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount, final IAnimationListener pAnimationListener) {
        // In an explicit sequence, entries may repeat or skip regions, and durations must pair one
        // to one with them.
        final int frameCount = pFrames.length;
        if (pFrameDurations.length != frameCount)
            throw new IllegalArgumentException("pFrameDurations must have the same length as pFrames.");

        return this.init(pFrameDurations, frameCount, pFrames, 0, pLoopCount, pAnimationListener);
    }

    public FramesAnimatedSprite animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final int pLoopCount, final IAnimationListener pAnimationListener) {
        // A range from first to last inclusive must span at least two regions; for example, 2 to 5
        // gives four frames and needs four durations.
        if (pLastTileIndex - pFirstTileIndex < 1)
            throw new IllegalArgumentException("An animation needs at least two tiles to animate between.");

        final int frameCount = pLastTileIndex - pFirstTileIndex + 1;
        if (pFrameDurations.length != frameCount)
            throw new IllegalArgumentException("pFrameDurations must have the same length as pFirstTileIndex to pLastTileIndex.");

        return this.init(pFrameDurations, frameCount, null, pFirstTileIndex, pLoopCount, pAnimationListener);
    }

    /**
     * Shared setup for all animate overloads. It restarts progress at zero and sets the animation
     * running, so calling animate during playback starts over.
     */
    private FramesAnimatedSprite init(final long[] pFrameDurations, final int frameCount, final int[] pFrames, final int pFirstTileIndex, final int pLoopCount, final IAnimationListener pAnimationListener) {
        this.mFrameCount = frameCount;

        this.mAnimationListener = pAnimationListener;

        this.mInitialLoopCount = pLoopCount;
        this.mLoopCount = pLoopCount;
        this.mFrames = pFrames;
        this.mFirstTileIndex = pFirstTileIndex;

        // The end-time array is reallocated only when it is missing or shorter than the new frame
        // count.
        if (this.mFrameEndsInNanoseconds == null || this.mFrameCount > this.mFrameEndsInNanoseconds.length)
            this.mFrameEndsInNanoseconds = new long[this.mFrameCount];

        final long[] frameEndsInNanoseconds = this.mFrameEndsInNanoseconds;
        /* Calculate how long the animation will last. */
        MathUtils.arraySumInto(pFrameDurations, frameEndsInNanoseconds, NANOSECONDSPERMILLISECOND);
        final long lastFrameEnd = frameEndsInNanoseconds[this.mFrameCount - 1];
        this.mAnimationDuration = lastFrameEnd;
        this.mAnimationProgress = 0;

        /* Update the status. */
        this.mAnimationRunning = true;
        return this;
    }

    public void setCurrentFrameIndex(final int index) {
        // Indexes mFramesTextures directly; both stopAnimation(int) and the update loop pass
        // region indices here.
        setTextureRegion(mFramesTextures[index]);
    }

    // ===========================================================
    // Inner and Anonymous Classes
    // ===========================================================

    public static interface IAnimationListener {
        // ===========================================================
        // Methods
        // ===========================================================

        public void onAnimationEnd(final FramesAnimatedSprite pAnimatedSprite);
    }
}
