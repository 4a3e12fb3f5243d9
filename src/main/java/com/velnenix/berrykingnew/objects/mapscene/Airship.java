/*
 * Draws an airship on the map that bobs gently in place while the entity itself flies to, or jumps
 * beside, a chosen Location. Two motions are layered. The sprite drifts within a small band around
 * its start through its own modifier, driven by a repeating timer. The entity moves through one
 * modifier that is registered once and restarted for each trip. currentLocation records the last
 * place set, which lets moveToLocation tell a new destination from a repeat.
 */
package com.velnenix.berrykingnew.objects.mapscene;

import com.velnenix.berrykingnew.engine.ReusableMoveModifier;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.utils.StagePosition;

import java.util.Random;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.ease.EaseExponentialOut;
import org.anddev.andengine.util.modifier.ease.EaseSineInOut;

public class Airship extends Entity {
    /**
     * Sprite scale while docked beside a location by setNearLocation or setNearLocationDirect;
     * moveToLocation sets it back to 1.
     */
    private final float nearLocationScaleRate = 1.4f;
    private TaskSprite airshipSprite;
    private ReusableMoveModifier moveToLocationModifier;
    private Location currentLocation;

    public Airship(TextureRegion airshipTexture) {
        airshipSprite = new TaskSprite(0, 0, 80, 115, airshipTexture, 0);
        airshipSprite.setPosition(-airshipSprite.getWidth()/2, -airshipSprite.getHeight()/2);
        airshipSprite.setCullingEnabled(true);
        attachChild(airshipSprite);

        // Registered once with zero distance, then restarted with new endpoints for each trip
        // instead of adding a new modifier per move.
        moveToLocationModifier = new ReusableMoveModifier(1, 0, 0, 0, 0, EaseExponentialOut.getInstance());
        registerEntityModifier(moveToLocationModifier);

        startFloatingMovement();
    }

    private void startFloatingMovement() {
        // Starts as a 1 s move from the sprite's position to itself, so the drift begins only
        // after one still second.
        final ReusableMoveModifier moveModifier = new ReusableMoveModifier(1f,
                airshipSprite.getX(), airshipSprite.getX(),
                airshipSprite.getY(), airshipSprite.getY(), EaseSineInOut.getInstance());
        airshipSprite.registerEntityModifier(moveModifier);

        // Polls every 0.01 s and resets itself to repeat; a new drift step is planned only once
        // the previous one has finished.
        registerUpdateHandler(new TimerHandler(0.01f, new ITimerCallback() {

            final TaskSprite airship = airshipSprite;
            final Random random = new Random();
            final float initialX = airship.getX();
            final float initialY = airship.getY();
            final float maxDeltaX = StagePosition.applyH(9f);
            final float maxDeltaY = StagePosition.applyV(12f);
            float directionX = Math.random() > 0.5 ? 1 : -1;
            float directionY = Math.random() > 0.5 ? 1 : -1;
            float distance;
            float dx;
            float dy;
            float speed = 1;
            boolean outOfBounds;

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                if(moveModifier.isFinished()) {
                    speed = StagePosition.applyH(4);
                    outOfBounds = false;
                    // Flipping both directions on every step makes the sprite swing back and forth
                    // instead of wandering off.
                    directionX *= -1;
                    directionY *= -1;
                    // Before clamping, the horizontal step is 0.1 to 1.1 times the scaled 7 and
                    // the vertical step is 0.5 to 1.5 times the scaled 8.
                    dx = (random.nextFloat() + 0.1f) * StagePosition.applyH(7) * directionX;
                    dy = (random.nextFloat() + 0.5f) * StagePosition.applyV(8) * directionY;

                    // A step that would leave the band of maxDeltaX around initialX is cut to the
                    // room left. With a band of 9, the sprite 6 to the right and a rightward step
                    // of 5, dx becomes 3 and the sprite stops on the edge.
                    if(airship.getX() + dx > initialX + maxDeltaX || airship.getX() + dx < initialX - maxDeltaX) {
                        dx = (maxDeltaX - Math.abs(airship.getX() - initialX)) * Math.signum(dx);
                    }

                    if(airship.getY() + dy > initialY + maxDeltaY || airship.getY() + dy < initialY - maxDeltaY) {
                        dy = (maxDeltaY - Math.abs(airship.getY() - initialY)) * Math.signum(dy);
                    }

                    // Duration is distance over speed, so every step drifts at the same rate; a
                    // step 8 long at speed 4 takes 2 seconds.
                    distance = (float) Math.sqrt(dx * dx + dy * dy);
                    moveModifier.restart(distance / speed,
                            airship.getX(), airship.getX() + dx,
                            airship.getY(), airship.getY() + dy);
                }
                pTimerHandler.reset();
            }
        }));
    }

    public void moveToLocation(Location location) {
        airshipSprite.setScale(1);
        // Cloned so that the offsets below leave the array returned by the location unchanged.
        float[] airshipTargetPosition = location.getSceneCenterCoordinates().clone();
        airshipTargetPosition[0] -= StagePosition.applyH(82);
        airshipTargetPosition[1] -= StagePosition.applyV(115);
        // For a new location the airship enters from x equal to minus its sprite width, at the
        // location's Y, and glides to the target in 1.5 s. Asking for the same location again just
        // snaps it into place.
        if(location != currentLocation) {
            currentLocation = location;
            setPosition(-airshipSprite.getWidth(), location.getY());
            moveToLocationModifier.restart(1.5f, this.getX(), airshipTargetPosition[0], this.getY(), airshipTargetPosition[1]);
        } else {
            setPosition(airshipTargetPosition[0], airshipTargetPosition[1]);
        }
    }

    /**
     * Enlarges the sprite and slides to the spot in 0.1 s, while setNearLocationDirect does the
     * same with no animation. Both record the location, so a following moveToLocation for it snaps
     * instead of flying in.
     */
    public void setNearLocation(Location location) {
        airshipSprite.setScale(nearLocationScaleRate);
        float[] airshipTargetPosition = location.getSceneCenterCoordinates().clone();
        airshipTargetPosition[0] -= StagePosition.applyH(82);
        airshipTargetPosition[1] -= StagePosition.applyV(115);
        currentLocation = location;
        moveToLocationModifier.restart(0.1f, this.getX(), airshipTargetPosition[0], this.getY(), airshipTargetPosition[1]);
    }

    public void setNearLocationDirect(Location location) {
        airshipSprite.setScale(nearLocationScaleRate);
        float[] airshipTargetPosition = location.getSceneCenterCoordinates().clone();
        airshipTargetPosition[0] -= StagePosition.applyH(82);
        airshipTargetPosition[1] -= StagePosition.applyV(115);
        currentLocation = location;
        this.setPosition(airshipTargetPosition[0], airshipTargetPosition[1]);
    }
}
