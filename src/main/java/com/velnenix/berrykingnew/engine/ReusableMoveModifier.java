/*
 * Moves an entity in a straight line from (fromX, fromY) to (toX, toY), spacing its steps with the
 * ease function over a set duration. restart stores new endpoints, and can also store a new
 * duration, then calls reset, which clears the elapsed time and the finished flag so that later
 * onUpdate ticks move the entity again. setRemoveWhenFinished(false) keeps the modifier on the
 * entity after it finishes, and while finished onUpdate returns 0.
 */
package com.velnenix.berrykingnew.engine;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.util.modifier.BaseModifier;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

/**
 * A move that stays registered: once finished it waits, and restart runs it again with new
 * endpoints. Made with a duration only, it starts finished and moves nothing until restarted.
 */
public class ReusableMoveModifier extends BaseModifier<IEntity> implements IEntityModifier {
    private final IEaseFunction easeFunction;
    /**
     * Not final, because the five-argument restart replaces it.
     */
    private float duration;
    private float secondsElapsed;
    private float fromX, toX, fromY, toY;

    public ReusableMoveModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY, IEaseFunction pEaseFunction) {
        this(pDuration, pEaseFunction);
        restart(pFromX, pToX, pFromY, pToY);
    }

    public ReusableMoveModifier(float pDuration, IEaseFunction pEaseFunction) {
        duration = pDuration;
        easeFunction = pEaseFunction;
        // Starting finished makes onUpdate do nothing until restart supplies endpoints, which are
        // all 0 before that.
        mFinished = true;
        setRemoveWhenFinished(false);
    }

    public void restart(float pDuration, float pFromX, float pToX, float pFromY, float pToY) {
        duration = pDuration;
        restart(pFromX, pToX, pFromY, pToY);
    }

    public void restart(float pFromX, float pToX, float pFromY, float pToY) {
        fromX = pFromX;
        toX = pToX;
        fromY = pFromY;
        toY = pToY;
        reset();
    }

    @Override
    public void reset() {
        secondsElapsed = 0;
        mFinished = false;
    }

    @Override
    public float getDuration() {
        return duration;
    }

    @Override
    public float getSecondsElapsed() {
        return secondsElapsed;
    }

    @Override
    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        if (mFinished) {
            return 0;
        }
        // Caps the tick at the time left. With duration 0.5, 0.4 elapsed and a 0.3 tick, only 0.1
        // is used and returned, and the move ends. A duration of 0 uses 0 and finishes on the
        // first tick.
        float used = Math.min(pSecondsElapsed, duration - secondsElapsed);
        secondsElapsed += used;
        if (secondsElapsed >= duration) {
            mFinished = true;
            // The end point is set directly rather than through the ease function, so the entity
            // lands exactly on (toX, toY).
            pItem.setPosition(toX, toY);
        } else {
            float percentage = easeFunction.getPercentage(secondsElapsed, duration);
            pItem.setPosition(fromX + (toX - fromX) * percentage, fromY + (toY - fromY) * percentage);
        }
        return used;
    }

    @Override
    public ReusableMoveModifier deepCopy() {
        // The constructor marks the copy finished, so it moves nothing until reset or restart,
        // even though it keeps the same endpoints.
        ReusableMoveModifier copy = new ReusableMoveModifier(duration, easeFunction);
        copy.fromX = fromX;
        copy.toX = toX;
        copy.fromY = fromY;
        copy.toY = toY;
        return copy;
    }
}
