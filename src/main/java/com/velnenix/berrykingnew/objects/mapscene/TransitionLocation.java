/*
 * Draws a map location from MapScene.LocationInfo with no touch area. Three drifting cloud sprites
 * and a lock are laid over it, all centred on the image's scaled centre. The scene centre is
 * computed once in the constructor and returned by getSceneCenterCoordinates. The clouds drift
 * with the same repeating-timer scheme as in LockedLocation, each leg flipping direction and
 * clamped to a band around the start.
 */
package com.velnenix.berrykingnew.objects.mapscene;

import com.velnenix.berrykingnew.engine.ReusableMoveModifier;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.scenes.MapScene;
import com.velnenix.berrykingnew.utils.StagePosition;

import java.util.Random;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.ease.EaseSineInOut;

public class TransitionLocation extends Location {

    private TaskSprite cloud1, cloud2, cloud3, lock;
    private TaskSprite signSprite, starSprite;
    private Text text;
    private int notEnoughStarsNumber;

    private final float[] sceneCenterCoordinates;

    public TransitionLocation(MapScene.LocationInfo locationInfo, IResourceManager resourceManager,
            int notEnoughStarsNumber) {
        super(locationInfo.position, null, locationInfo.locationImage);
        this.notEnoughStarsNumber = notEnoughStarsNumber;

        // Image centre in the sprite's local space, scaled by the inherited locationSpriteScale.
        // Every overlay sprite is placed relative to this point.
        float scaledCenterX = locationInfo.locationImage.getCenterX() * locationSpriteScale;
        float scaledCenterY = locationInfo.locationImage.getCenterY() * locationSpriteScale;

        cloud1 = new TaskSprite(scaledCenterX, scaledCenterY - 36,
                (TextureRegion) resourceManager.getResourceValue("LocationLockedCloud1"), 2);
        // Shifting by half the sprite's size puts its centre, not its top-left corner, on the
        // requested point. For example, a 40 by 30 sprite asked for (50, 50) ends at (30, 35).
        cloud1.setPosition(cloud1.getX() - cloud1.getWidth() / 2, cloud1.getY() - cloud1.getHeight() / 2);
        cloud2 = new TaskSprite(scaledCenterX + 18, scaledCenterY - 18,
                (TextureRegion) resourceManager.getResourceValue("LocationLockedCloud2"), 3);
        cloud2.setPosition(cloud2.getX() - cloud2.getWidth() / 2, cloud2.getY() - cloud2.getHeight() / 2);
        cloud3 = new TaskSprite(scaledCenterX, scaledCenterY,
                (TextureRegion) resourceManager.getResourceValue("LocationLockedCloud3"), 4);
        cloud3.setPosition(cloud3.getX() - cloud3.getWidth() / 2, cloud3.getY() - cloud3.getHeight() / 2);
        lock = new TaskSprite(scaledCenterX, scaledCenterY, (TextureRegion) resourceManager
                .getResourceValue("LocationLock"), 1);
        lock.setPosition(lock.getX() - lock.getWidth() / 2, lock.getY() - lock.getHeight() / 2);

        cloud1.setCullingEnabled(true);
        cloud2.setCullingEnabled(true);
        cloud3.setCullingEnabled(true);
        lock.setCullingEnabled(true);

        // Attach order sets draw order: cloud1 is under cloud2, cloud2 under cloud3, and the lock
        // is on top.
        attachChild(cloud1);
        attachChild(cloud2);
        attachChild(cloud3);
        attachChild(lock);

        setMoveAnimation(cloud1);
        setMoveAnimation(cloud2);
        setMoveAnimation(cloud3);

        // Computed once from this entity's position at construction, so the value does not follow
        // later moves of this location.
        sceneCenterCoordinates = new float[] {
                getX() + StagePosition.applyH(locationInfo.locationImage.getCenterX() * locationSpriteScale),
                getY() + StagePosition.applyV(locationInfo.locationImage.getCenterY() * locationSpriteScale) };
    }

    @Override
    public float[] getSceneCenterCoordinates() {
        return sceneCenterCoordinates;
    }

    private void setMoveAnimation(final TaskSprite cloud) {
        final ReusableMoveModifier moveModifier = new ReusableMoveModifier(1,
                0, 0, 0, 0, EaseSineInOut.getInstance());
        cloud.registerEntityModifier(moveModifier);

        // The callback's initial fields are read at registration, which fixes the band centre at
        // the centred position set above.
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
                    directionX = -directionX;
                    directionY = -directionY;
                    dx = (random.nextFloat() + 0.5f) * StagePosition.applyH(8) * directionX;
                    dy = (random.nextFloat() + 0.1f) * StagePosition.applyV(7) * directionY;

                    // keep the cloud within its allowed drift range around the initial position
                    if ((cloud.getX() + dx > initialX + maxDeltaX) || (cloud.getX()
                            + dx < initialX - maxDeltaX)) {
                        // Shrinks the step to the room left before the band edge. A cloud 10 left
                        // of its start, with maxDeltaX 12 and dx -6, gets dx -2.
                        dx = (maxDeltaX - Math.abs(cloud.getX() - initialX)) * Math.signum(dx);
                    }
                    if ((cloud.getY() + dy > initialY + maxDeltaY) || (cloud.getY()
                            + dy < initialY - maxDeltaY)) {
                        dy = (maxDeltaY - Math.abs(cloud.getY() - initialY)) * Math.signum(dy);
                    }

                    distance = (float) Math.sqrt(dx * dx + dy * dy);

                    // Each leg starts where the previous one ended and lasts distance / speed
                    // seconds.
                    moveModifier.restart(distance / speed, cloud.getX(), cloud.getX() + dx,
                            cloud.getY(), cloud.getY() + dy);
                }
                // Re-arms the timer so the finish check repeats every 0.01 s.
                pTimerHandler.reset();
            }
        }));
    }

    /**
     * Returns the value passed to the constructor, unchanged.
     */
    public int getNotEnoughStarsNumber() {
        return notEnoughStarsNumber;
    }
}
