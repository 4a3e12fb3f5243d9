/*
 * An AndEngine animated sprite that takes positions and sizes in stage units and scales them
 * through StagePosition, and carries two ObjectData/index pairs for callers. Its animations (fade,
 * rotate, shake and moves) each register a TimerHandler on the given Scene, and the handler rearms
 * itself with reset() until it is done. All of them share the one stop flag. Setting stop pauses
 * the moves, which keep rearming. It ends rotate and shake for good, because they stop rearming.
 * The fade clears stop when it starts and sets it when it finishes, so it starts or halts every
 * other animation on the same sprite.
 */
package com.velnenix.berrykingnew.objects;

import com.velnenix.berrykingnew.utils.StagePosition;
import com.velnenix.berrykingnew.vo.Constants;
import com.velnenix.berrykingnew.vo.ObjectData;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.util.GLHelper;

public class TaskAnimatedSprite extends AnimatedSprite {

    /**
     * Shared by every timer callback below. It is changed by setStop, switchStop and the fade, so
     * one call affects all running animations at once.
     */
    private boolean stop = false;
    private ObjectData data;
    private int index;
    private ObjectData extraData;
    private int extraIndex;

    public TaskAnimatedSprite(float pX, float pY, float pTileWidth, float pTileHeight, TiledTextureRegion pTiledTextureRegion, int frame, int zIndex) {
        // StagePosition.applyH scales horizontal values and applyV scales vertical ones, so
        // callers pass unscaled stage coordinates and tile sizes.
        super(StagePosition.applyH(pX), StagePosition.applyV(pY), StagePosition.applyH(pTileWidth), StagePosition.applyV(pTileHeight), pTiledTextureRegion);
        this.setCurrentTileIndex(frame);
        this.setZIndex(zIndex);
    }

    public TaskAnimatedSprite(float pX, float pY, float pTileWidth, float pTileHeight, TiledTextureRegion pTiledTextureRegion, int frame, int zIndex, float rotate) {
        super(StagePosition.applyH(pX), StagePosition.applyV(pY), StagePosition.applyH(pTileWidth), StagePosition.applyV(pTileHeight), pTiledTextureRegion);
        this.setCurrentTileIndex(frame);
        this.setZIndex(zIndex);
        this.setRotation(rotate);
    }

    /**
     * Without an explicit size, the size comes from the texture region and is then scaled below.
     */
    public TaskAnimatedSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion, int frame, int zIndex) {
        super(StagePosition.applyH(pX), StagePosition.applyV(pY), pTiledTextureRegion);
        this.setCurrentTileIndex(frame);
        this.setZIndex(zIndex);
        getTextureRegion().getTileWidth();
        // low-res assets are scaled back up to the full-size dimensions
        if(Constants.ASSETS_PLACEMENT.equals("gfx_low/")) {
            // Dividing by 0.6666 enlarges by about 1.5. For example, a 40-unit tile becomes about
            // 60.0 before applyH scales it.
            this.setSize(StagePosition.applyH(this.getWidth() / 0.6666f), StagePosition.applyV(this.getHeight() / 0.6666f));
        }
        else {
            this.setSize(StagePosition.applyH(this.getWidth()), StagePosition.applyV(this.getHeight()));
        }
    }

    /**
     * Overridden so rotation centres are given in the same unscaled stage units as the
     * constructors take.
     */
    @Override
    public void setRotationCenter(float pRotationCenterX, float pRotationCenterY) {
        super.setRotationCenter(StagePosition.applyH(pRotationCenterX), StagePosition.applyV(pRotationCenterY));
    }

    /**
     * Use this for values that are already scaled, such as getWidth() and getHeight().
     */
    public void setRotationCenterWithoutTransformation(float pRotationCenterX, float pRotationCenterY) {
        super.setRotationCenter(pRotationCenterX, pRotationCenterY);
    }

    /**
     * Swaps the tiled region; the sprite's size stays as it is.
     */
    public void setmTextureRegion(TiledTextureRegion pTiledTextureRegion) {
        this.mTextureRegion = pTiledTextureRegion;
    }

    public ObjectData getData() {
        return data;
    }

    /**
     * Setters return this so they can be chained after construction.
     */
    public TaskAnimatedSprite setData(ObjectData data) {
        this.data = data;
        return this;
    }

    public void hide() {
        // The standard alpha blend function, so the alpha fade below shows as transparency.
        this.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        // Fades over one second from alpha 1 to 0, and the modifier is removed when it finishes.
        IEntityModifier iem = new AlphaModifier(1f, 1f, 0);
        iem.setRemoveWhenFinished(true);
        this.registerEntityModifier(iem);
    }

    public int getIndex() {
        return index;
    }

    public TaskAnimatedSprite setIndex(int index) {
        this.index = index;
        return this;
    }

    public ObjectData getExtraData() {
        return extraData;
    }

    public TaskAnimatedSprite setExtraData(ObjectData extraData) {
        this.extraData = extraData;
        return this;
    }

    public int getExtraIndex() {
        return extraIndex;
    }

    public TaskAnimatedSprite setExtraIndex(int extraIndex) {
        this.extraIndex = extraIndex;
        return this;
    }

    /**
     * Each tick moves alpha by a fixed step from the sprite's current alpha; fromAlpha is used
     * only to size the step. Clearing stop here also resumes any paused moves.
     */
    public void setAlpha(Scene scene, final float duration, final float fromAlpha, final float toAlpha){
        stop = false;
        // The step is one-tenth-second sized. For example, duration 1, from 0 to 1 gives 10 ticks
        // of 0.1 each.
        final float alphaStep = (toAlpha - fromAlpha) / (duration / 0.1f);

        ITimerCallback o = new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                // Stops once the next step would reach or pass toAlpha, landing exactly on it.
                if((getAlpha() + alphaStep - toAlpha) * alphaStep >= 0){
                    setAlpha(toAlpha);
                    // This also halts every other animation on this sprite: moves pause, and
                    // rotate and shake end.
                    stop = true;
                }
                // If stop was set from outside, the fade also ends here without rearming.
                if(stop == false) {
                    setAlpha(getAlpha() + alphaStep);
                    pTimerHandler.reset();
                }
            }
        };

        scene.registerUpdateHandler(new TimerHandler(0.1f, o));
    }

    /**
     * Adds speed degrees to the rotation on every 0.01 s tick and never finishes by itself. It
     * ends only when a tick sees stop set, since it then skips reset().
     */
    public void rotate(Scene scene, final float pSpeed){
        ITimerCallback o = new ITimerCallback() {
            float speed = pSpeed;

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                if(stop == false) {
                    // Width and height are already scaled, so the center is set without
                    // passing through StagePosition scaling again.
                    setRotationCenterWithoutTransformation(getWidth() / 2, getHeight() / 2);
                    setRotation(getRotation() + speed);
                    pTimerHandler.reset();
                }
            }
        };

        scene.registerUpdateHandler(new TimerHandler(0.01f, o));

    }

    /**
     * Swings the rotation back and forth by speed each tick. The first tick subtracts because
     * check starts false. For example, from 0 with speed 5 the rotation goes -5, 0, -5, 0. Like
     * rotate, it ends for good once stop is seen.
     */
    public void shake(Scene scene, final float pSpeed) {
        ITimerCallback o = new ITimerCallback() {
            float speed = pSpeed;
            boolean check = false;

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                if(stop == false) {
                    setRotationCenterWithoutTransformation(getWidth() / 2, getHeight() / 2);
                    if(check){
                        setRotation(getRotation() + speed);
                    }
                    else{
                        setRotation(getRotation() - speed);
                    }
                    check = !check;
                    pTimerHandler.reset();
                }
            }
        };

        scene.registerUpdateHandler(new TimerHandler(0.01f, o));

    }

    /**
     * Moves toward y by speed per 0.01 s tick, and speed grows by acceleration. A negative
     * acceleration is applied only while the speed stays above zero. For example, from 0 to 100
     * with speed 10 and acceleration 2, the positions are 10, 22, 36, 52, 70, 90, and the next
     * step, 112, snaps to 100.
     */
    public void moveYTaskSprite(Scene scene, final float y, final float pSpeed, final float pAcceleration){
        ITimerCallback o = new ITimerCallback() {
            float speed = pSpeed;
            float acceleration = pAcceleration;
            boolean stopMove = false;
            // The direction is fixed from the position when the move starts. If the sprite is
            // already at y, direction is 0, and a positive speed snaps it at once.
            final float direction = Math.signum(y - getY());

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                if(stop == false) {
                    // Multiplying by direction lets one comparison test "the next step passes the
                    // target" for both upward and downward moves.
                    if (getY() * direction + speed > y * direction) {
                        setPosition(getX(), y);
                        stopMove = true;
                    } else {
                        setPosition(getX(), getY() + speed * direction);
                        if (speed + acceleration > 0) speed += acceleration;
                    }
                }
                // The timer is reset even while stop is set, so the move resumes as soon as
                // stop clears.
                if(!stopMove) {
                    pTimerHandler.reset();
                }
            }
        };

        scene.registerUpdateHandler(new TimerHandler(0.01f, o));
    }

    /**
     * The horizontal counterpart of moveYTaskSprite, with the same speed, acceleration and
     * snapping rules.
     */
    public void moveXTaskSprite(Scene scene, final float x, final float pSpeed, final float pAcceleration) {
        ITimerCallback o = new ITimerCallback() {
            float speed = pSpeed;
            float acceleration = pAcceleration;
            boolean stopMove = false;
            final float direction = Math.signum(x - getX());

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                if(stop == false) {
                    if (getX() * direction + speed > x * direction) {
                        setPosition(x, getY());
                        stopMove = true;
                    } else {
                        setPosition(getX() + speed * direction, getY());
                        if (speed + acceleration > 0) speed += acceleration;
                    }
                }
                // As in the Y move, the timer is reset even while stop is set, so the move
                // resumes as soon as stop clears.
                if(!stopMove) {
                    pTimerHandler.reset();
                }
            }
        };

        scene.registerUpdateHandler(new TimerHandler(0.01f, o));
    }

    /**
     * Combines both axis moves in one timer. Each axis has its own speed, acceleration and
     * direction, and the two axes finish independently.
     */
    public void moveTaskSprite(Scene scene, final float x, final float y, final float xSpeed, final float xAcceleration, final float ySpeed, final float yAcceleration){
        ITimerCallback o = new ITimerCallback() {
            float xspeed = xSpeed;
            float xacceleration = xAcceleration;
            float yspeed = ySpeed;
            float yacceleration = yAcceleration;
            boolean stopMove = false;
            boolean xDone = false;
            boolean yDone = false;
            final float xdirection = Math.signum(x - getX());
            final float ydirection = Math.signum(y - getY());

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                if(!stop) {
                    // Each axis stops on its own target; the move ends once both have arrived.
                    if (xDone || getX() * xdirection + xspeed > x * xdirection) {
                        setPosition(x, getY());
                        xDone = true;
                    } else {
                        setPosition(getX() + xspeed * xdirection, getY());
                        if (xspeed + xacceleration > 0) xspeed += xacceleration;
                    }
                    if (yDone || getY() * ydirection + yspeed > y * ydirection) {
                        setPosition(getX(), y);
                        yDone = true;
                    } else {
                        setPosition(getX(), getY() + yspeed * ydirection);
                        if (yspeed + yacceleration > 0) yspeed += yacceleration;
                    }
                    // Once an axis is done, its flag keeps it pinned to its target while the other
                    // axis continues.
                    stopMove = xDone && yDone;
                }
                if(!stopMove) {
                    pTimerHandler.reset();
                }
            }
        };

        scene.registerUpdateHandler(new TimerHandler(0.01f, o));
    }

    public boolean isStop() {
        return stop;
    }

    public void setStop(boolean stop) {
        this.stop = stop;
    }

     /**
      * Toggling back to false resumes paused moves only. Rotate, shake and fade callbacks that
      * already saw stop have ended.
      */
     public void switchStop(){
        stop = !stop;
     }

    @Override
    protected void onInitDraw(GL10 pGL) {
        super.onInitDraw(pGL);
        // Dithering is enabled each time this sprite sets up drawing.
        GLHelper.enableDither(pGL);
    }

    /**
     * RGB is set to the alpha value as well. At alpha 0.5 the colour becomes 0.5, 0.5, 0.5, so a
     * fade through setAlpha darkens the sprite as well as making it transparent.
     */
    @Override
    public void setAlpha(float pAlpha) {
        super.setAlpha(pAlpha);
        super.setColor(pAlpha, pAlpha, pAlpha);
    }
}
