/*
 * Draws a locked map location as three drifting cloud sprites and a still lock on top of the
 * Location base. Each cloud gets its own move modifier and a repeating 0.01 s timer. Whenever the
 * previous leg has finished, the timer plans a new short leg, back and forth within a fixed band
 * around the cloud's starting point.
 */
package com.velnenix.berrykingnew.objects.mapscene;

import android.graphics.PointF;

import com.velnenix.berrykingnew.engine.ReusableMoveModifier;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.utils.StagePosition;

import java.util.Random;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.ease.EaseSineInOut;

public class LockedLocation extends Location {

    private TaskSprite cloud1, cloud2, cloud3, lock;

    public LockedLocation(PointF position, Rectangle touchArea, IResourceManager resourceManager) {
        super(position, touchArea, new LocationImage(
                (TextureRegion) resourceManager.getResourceValue("LocationLockedCloud1")));
        // Reuses the inherited locationSprite instead of a new sprite, so only the three sprites
        // below are attached here.
        cloud1 = locationSprite;
        cloud2 = new TaskSprite(18, 18, (TextureRegion) resourceManager.getResourceValue("LocationLockedCloud2"), 0);
        cloud3 = new TaskSprite(0, 36, (TextureRegion) resourceManager.getResourceValue("LocationLockedCloud3"), 0);
        lock = new TaskSprite(30, 15, (TextureRegion) resourceManager.getResourceValue("LocationLock"), 1);

        cloud1.setCullingEnabled(true);
        cloud2.setCullingEnabled(true);
        cloud3.setCullingEnabled(true);
        lock.setCullingEnabled(true);

        attachChild(cloud2);
        attachChild(cloud3);
        attachChild(lock);

        // The lock is not animated, so it stays still while the clouds drift.
        setMoveAnimation(cloud1);
        setMoveAnimation(cloud2);
        setMoveAnimation(cloud3);
    }

    private void setMoveAnimation(final TaskSprite cloud) {
        final ReusableMoveModifier moveModifier = new ReusableMoveModifier(1,
                0, 0, 0, 0, EaseSineInOut.getInstance());
        cloud.registerEntityModifier(moveModifier);

        // These fields are captured when the callback is built, before any frame runs, so initialX
        // and initialY hold the constructor's position as the centre of the drift band.
        this.registerUpdateHandler(new TimerHandler(0.01f, new ITimerCallback() {
            final Random random = new Random();

            final float initialX = cloud.getX();
            final float initialY = cloud.getY();

            final float maxDeltaX = StagePosition.applyH(12);
            final float maxDeltaY = StagePosition.applyV(9);

            float directionX = (Math.random() > 0.5) ? 1 : -1;
            float directionY = (Math.random() > 0.5) ? 1 : -1;
            float dx, dy, distance;
            float speed = 1;
            boolean outOfBounds;

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                if (moveModifier.isFinished()) {
                    speed = StagePosition.applyH(4);
                    outOfBounds = false;
                    // Flipping both directions every leg makes the cloud swing back and forth. The
                    // horizontal step is 0.5 to 1.5 times applyH(8), and the vertical step is 0.1
                    // to 1.1 times applyV(7).
                    directionX = -directionX;
                    directionY = -directionY;
                    dx = (random.nextFloat() + 0.5f) * StagePosition.applyH(8) * directionX;
                    dy = (random.nextFloat() + 0.1f) * StagePosition.applyV(7) * directionY;

                    // keep the cloud within its allowed drift range around the initial position
                    if ((cloud.getX() + dx > initialX + maxDeltaX) || (cloud.getX()
                            + dx < initialX - maxDeltaX)) {
                        // Example with maxDeltaX 12: the cloud is 8 right of its start and dx is
                        // +6, which would reach 14. dx becomes (12 - 8) = 4, so the leg ends
                        // exactly on the edge.
                        dx = (maxDeltaX - Math.abs(cloud.getX() - initialX)) * Math.signum(dx);
                    }
                    if ((cloud.getY() + dy > initialY + maxDeltaY) || (cloud.getY()
                            + dy < initialY - maxDeltaY)) {
                        dy = (maxDeltaY - Math.abs(cloud.getY() - initialY)) * Math.signum(dy);
                    }

                    distance = (float) Math.sqrt(dx * dx + dy * dy);

                    // The duration is distance over speed, so the drift speed stays constant. With
                    // speed 4, a leg of length 10 takes 2.5 s.
                    moveModifier.restart(distance / speed, cloud.getX(), cloud.getX() + dx, cloud.getY(),
                            cloud.getY() + dy);
                }
                // Resetting the timer makes it fire again after another 0.01 s, polling for the
                // end of the current leg.
                pTimerHandler.reset();
            }
        }));
    }
}
