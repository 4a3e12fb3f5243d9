/*
 * Extends a tiled sprite with timer-driven motions (rotate, shake, straight or per-axis moves,
 * rolling, move with scale) and fades, each run by a TimerHandler that a caller registers on a
 * Scene. Constructor positions and sizes are given in stage units and converted with
 * StagePosition. Most motion callbacks read the shared stop field on every tick, so setStop,
 * switchStop and the move methods that set stop together pause, resume or end those motions. A
 * callback keeps running only while it calls reset on its own handler; once it skips that call,
 * the motion is over for good.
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
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.util.GLHelper;

public class TaskTiledSprite extends TiledSprite {

    private ObjectData data;
    private ObjectData extraData;

    private int index;

    private int extraIndex;

    /**
     * Shared by the motion callbacks and true at start, so rotate, shake, moveYTaskSprite and
     * moveXTaskSpriteWithRotation do nothing until something clears it.
     */
    private boolean stop = true;

    /**
     * Holds only the most recently started motion. Starting another motion replaces this
     * reference; each callback resets its own handler.
     */
    TimerHandler timerHandler;

    public TaskTiledSprite(float pX, float pY, float tileWidth, float tileHeight, TiledTextureRegion textureRegion, int index, int zIndex, float rotate) {
        // Position and size go through applyH/applyV; rotation is passed straight to setRotation.
        super(StagePosition.applyH(pX), StagePosition.applyV(pY), StagePosition.applyH(tileWidth), StagePosition.applyV(tileHeight), textureRegion);
        this.setCurrentTileIndex(index);
        this.setZIndex(zIndex);
        this.setRotation(rotate);
    }

    public TaskTiledSprite(float pX, float pY, float tileWidth, float tileHeight, TiledTextureRegion textureRegion, int index, int zIndex) {
        super(StagePosition.applyH(pX), StagePosition.applyV(pY), StagePosition.applyH(tileWidth), StagePosition.applyV(tileHeight), textureRegion);
        this.setCurrentTileIndex(index);
        this.setZIndex(zIndex);
    }

    public TaskTiledSprite(float pX, float pY, TiledTextureRegion textureRegion, int index, int zIndex) {
        super(StagePosition.applyH(pX), StagePosition.applyV(pY), textureRegion);
        this.setCurrentTileIndex(index);
        this.setZIndex(zIndex);
        // The size comes from the texture region. In the gfx_low/ case it is divided by 0.6666
        // first, so a 40-wide region becomes about 60.006 stage units before applyH.
        if (Constants.ASSETS_PLACEMENT.equals("gfx_low/")) {
            this.setSize(StagePosition.applyH(this.getWidth()/0.6666f), StagePosition.applyV(this.getHeight()/0.6666f));
        } else this.setSize(StagePosition.applyH(this.getWidth()), StagePosition.applyV(this.getHeight()));
    }

    /**
     * Callers pass stage units here, matching the constructors. Callers that already hold scaled
     * sizes get that value scaled a second time.
     */
    @Override
    public void setRotationCenter(float pRotationCenterX, float pRotationCenterY) {
        super.setRotationCenter(StagePosition.applyH(pRotationCenterX), StagePosition.applyV(pRotationCenterY));
    }

    public ObjectData getData() {
        return data;
    }

    public TaskTiledSprite setData(ObjectData data) {
        this.data = data;
        return this;
    }

    /**
     * Column on a grid of sprite-sized cells, e.g. x 160 with width 80 gives 2.
     */
    public int getIindex() {
        return Math.round(this.getX() / this.getWidth());
    }

    public int getJindex() {
        return Math.round(this.getY() / this.getHeight());
    }

    /**
     * Alpha blending makes the fade visible. The fade runs from 1 to 0 over one second and removes
     * itself when it finishes.
     */
    public void hide() {
        this.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        IEntityModifier alphaModifier = new AlphaModifier(1, 1f, 0f);
        alphaModifier.setRemoveWhenFinished(true);
        this.registerEntityModifier(alphaModifier);
    }

    public void hide(float pDuration) {
        this.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        IEntityModifier alphaModifier = new AlphaModifier(pDuration, 1f, 0f);
        alphaModifier.setRemoveWhenFinished(true);
        this.registerEntityModifier(alphaModifier);
    }

    public void show(float pDuration) {
        this.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        IEntityModifier alphaModifier = new AlphaModifier(pDuration, 0f, 1f);
        alphaModifier.setRemoveWhenFinished(true);
        this.registerEntityModifier(alphaModifier);
    }

    /**
     * Each tick is 0.1 s, so time*10 ticks share the change. For example, time 1 from 0 to 1 adds
     * 0.1 per tick. Steps are added to the current alpha, not to from. The callback's own stop
     * shadows the sprite's field, so setStop has no effect here.
     */
    public void setAlpha(Scene scene, float time, float from, float to) {

        final float diff = to - from;
        final float rate = time * 10;
        final float deltaAlpha = diff / rate;

        ITimerCallback timer = new ITimerCallback() {

            boolean stop;

            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                if (!stop) {
                    TaskTiledSprite.this.setAlpha(TaskTiledSprite.this.getAlpha() + deltaAlpha);
                    // Reset comes before the end check, so there is one more tick after the target
                    // is reached. That tick only sets to again and does not reset, which ends the
                    // handler.
                    pTimerHandler.reset();
                }

                // Multiplying by the sign of diff turns a fade down into the same >= test. With
                // diff 0 the test holds on the first tick and alpha is set to to.
                if (Math.signum(diff) * TaskTiledSprite.this.getAlpha() >= Math.signum(diff) * to) {
                    TaskTiledSprite.this.setAlpha(to);
                    stop = true;
                }
            }
        };

        TimerHandler timerHandler = new TimerHandler(0.1f, timer);
        scene.registerUpdateHandler(timerHandler);
    }

    public int getIndex() {
        return index;
    }

    public TaskTiledSprite setIndex(int index) {
        this.index = index;
        return this;
    }

    public ObjectData getExtraData() {
        return extraData;
    }

    public TaskTiledSprite setExtraData(ObjectData extraData) {
        this.extraData = extraData;
        return this;
    }

    public int getExtraIndex() {
        return extraIndex;
    }

    public TaskTiledSprite setExtraIndex(int extraIndex) {
        this.extraIndex = extraIndex;
        return this;
    }

    public void rotate (Scene scene, float pSpeed) {
        // Fires every 0.01 s and adds speed degrees each tick. Once stop is true the handler is
        // not reset, so clearing stop later does not restart it.
        timerHandler = new TimerHandler(0.01f, new ITimerCallback() {

            float speed = pSpeed;

            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                if (!stop) {
                    // Calls super to skip the stage-unit scaling in the override, because getWidth
                    // and getHeight are already scaled.
                    TaskTiledSprite.super.setRotationCenter(TaskTiledSprite.this.getWidth() / 2, TaskTiledSprite.this.getHeight() / 2);
                    TaskTiledSprite.this.setRotation(TaskTiledSprite.this.getRotation() + speed);
                    pTimerHandler.reset();
                }
            }
        });

        scene.registerUpdateHandler(timerHandler);
    }

    public void shake(Scene scene, float pSpeed) {
        // The first tick subtracts because check starts false. For example, from 0 with speed 5
        // the angle goes -5, 0, -5, 0 every 0.1 s until stop is set.
        timerHandler = new TimerHandler(0.1f, new ITimerCallback() {

            float speed = pSpeed;
            boolean check = false;

            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                if (!stop) {
                    TaskTiledSprite.super.setRotationCenter(TaskTiledSprite.this.getWidth() / 2, TaskTiledSprite.this.getHeight() / 2);
                    if (check) TaskTiledSprite.this.setRotation(TaskTiledSprite.this.getRotation() + speed);
                    else TaskTiledSprite.this.setRotation(TaskTiledSprite.this.getRotation() - speed);
                    check = !check;
                    pTimerHandler.reset();
                }
            }
        });
        scene.registerUpdateHandler(timerHandler);
    }

    /**
     * Does not clear stop, so the caller must. While stop is true the handler keeps resetting and
     * only waits, so clearing stop resumes the move.
     */
    public void moveYTaskSprite(Scene scene, float y, float pSpeed, float pAcceleration) {

        timerHandler = new TimerHandler(0.01f, new ITimerCallback() {
            float speed = pSpeed;
            float acceleration = pAcceleration;
            boolean stopMove = false;
            final float direction = Math.signum(y - TaskTiledSprite.this.getY());

            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                if (!stop) {
                    // Ends when the next step would pass the target; the sprite is then snapped
                    // onto it. If start equals target, direction is 0 and the first tick snaps,
                    // provided speed is positive.
                    if (TaskTiledSprite.this.getY() * direction + speed > y * direction) {
                        TaskTiledSprite.this.setPosition(TaskTiledSprite.this.getX(), y);
                        stopMove = true;
                    } else {
                        TaskTiledSprite.this.setPosition(TaskTiledSprite.this.getX(), TaskTiledSprite.this.getY() + speed * direction);
                        // Acceleration applies only while the speed stays positive. For example,
                        // speed 2 with acceleration -1 becomes 1 and then stays 1.
                        if (speed + acceleration > 0) speed += acceleration;
                    }
                }
                if (!stopMove) pTimerHandler.reset();
            }
        });

        scene.registerUpdateHandler(timerHandler);
    }

    public void moveXTaskSpriteWithRotation(Scene scene, final float x, final float pSpeed, final float pAcceleration) {

        timerHandler = new TimerHandler(0.01f, new ITimerCallback() {
            float speed = pSpeed;
            float acceleration = pAcceleration;
            boolean stopMove = false;
            float position;

            final float direction = Math.signum(x - TaskTiledSprite.this.getX());

            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                if (!stop) {
                    // Remembers x before the step so the rotation can follow the distance actually
                    // moved, including the shorter final snap. A move of one full circumference
                    // adds 360 degrees, positive when moving right.
                    position = TaskTiledSprite.this.getX();
                    if (TaskTiledSprite.this.getX() * direction + speed > x * direction) {
                        TaskTiledSprite.this.setPosition(x, TaskTiledSprite.this.getY());
                        stopMove = true;
                    } else {
                        TaskTiledSprite.this.setPosition(TaskTiledSprite.this.getX() + speed * direction, TaskTiledSprite.this.getY());
                        if (speed + acceleration > 0) speed += acceleration;
                    }
                    // Roll like a wheel: rotation follows the distance moved along its circumference
                    TaskTiledSprite.this.setRotation(TaskTiledSprite.this.getRotation() + (float) (-360 * (position - TaskTiledSprite.this.getX()) / (2 * 3.14 * StagePosition.applyH(80))));
                }
                if (!stopMove) pTimerHandler.reset();
            }
        });

        scene.registerUpdateHandler(timerHandler);
    }

    public void moveXTaskSprite(Scene scene, final float x, final float pSpeed, final float pAcceleration) {

        // Uses a local handler, so the timerHandler field keeps the earlier motion. Setting stop
        // here and back to true on arrival also affects any other motion on this sprite that reads
        // stop, and ends those that stop resetting.
        stop = false;
        TimerHandler timerHandler = new TimerHandler(0.01f, new ITimerCallback() {

            float speed = pSpeed;
            float acceleration = pAcceleration;
            boolean stopMove = false;
            final float direction = Math.signum(x - TaskTiledSprite.this.getX());

            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                if (!stop) {
                    if (TaskTiledSprite.this.getX() * direction + speed > x * direction) {
                        TaskTiledSprite.this.setPosition(x, TaskTiledSprite.this.getY());
                        stopMove = true;
                    } else {
                        TaskTiledSprite.this.setPosition(TaskTiledSprite.this.getX() + speed * direction, TaskTiledSprite.this.getY());
                        if (speed + acceleration > 0) speed += acceleration;
                    }
                }
                if (!stopMove)
                    pTimerHandler.reset();
                else stop = true;
            }
        });

        scene.registerUpdateHandler(timerHandler);
    }

    /**
     * Straight-line move at pSpeed per tick, with pAcceleration unused. The move ends once both
     * axes have reached the target.
     */
    public void moveTaskSprite(Scene scene, final float x, final float y, final float pSpeed, final float pAcceleration) {

        if (x == this.getX() && y == this.getY()) {
            stop = true;
            return;
        }
        stop = false;
        // While stop is true a tick does nothing but reset, so the move pauses. Arrival sets stop
        // true.
        timerHandler = new TimerHandler(0.01f, new ITimerCallback() {

            // The number of ticks needed to cover the distance. Start equal to target returns
            // before this, so steps is not 0.
            float steps = (float) Math.sqrt((x - TaskTiledSprite.this.getX()) * (x - TaskTiledSprite.this.getX()) + (y - TaskTiledSprite.this.getY()) * (y - TaskTiledSprite.this.getY())) / pSpeed;

            // Each axis gets its share of the per-tick distance, then goes through applyH/applyV.
            // For example, (0,0) to (30,40) at speed 5 gives steps 10, with 3 and 4 before
            // scaling.
            float speedX = StagePosition.applyH(Math.abs(x - TaskTiledSprite.this.getX()) / steps);
            float speedY = StagePosition.applyV(Math.abs(y - TaskTiledSprite.this.getY()) / steps);

            boolean stopMove = false;
            final float directionX = Math.signum(x - TaskTiledSprite.this.getX());
            final float directionY = Math.signum(y - TaskTiledSprite.this.getY());

            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                if (!stop) {
                    boolean arrivedX = false;
                    // Once x is reached this test holds on every later tick. An axis with no
                    // distance has direction 0 and speed 0, so 0 >= 0 marks it arrived at once.
                    if (TaskTiledSprite.this.getX() * directionX + speedX >= x * directionX) {
                        TaskTiledSprite.this.setPosition(x, TaskTiledSprite.this.getY());
                        arrivedX = true;
                    } else
                        TaskTiledSprite.this.setPosition(TaskTiledSprite.this.getX() + speedX * directionX, TaskTiledSprite.this.getY());
                    if (TaskTiledSprite.this.getY() * directionY + speedY >= y * directionY) {
                        TaskTiledSprite.this.setPosition(TaskTiledSprite.this.getX(), y);
                        // The move ends only on a tick where both axes test as arrived.
                        stopMove = arrivedX;
                    } else
                        TaskTiledSprite.this.setPosition(TaskTiledSprite.this.getX(), TaskTiledSprite.this.getY() + speedY * directionY);
                }
                if (!stopMove) pTimerHandler.reset();
                else stop = true;
            }
        });

        scene.registerUpdateHandler(timerHandler);
    }

    /**
     * The start-equals-target case applies the target scale at once.
     */
    public void moveWithScaleTaskSprite(Scene scene, final float x, final float y, final float pSpeed, final float pAcceleration, final float scale) {

        if (x == this.getX() && y == this.getY()) {
            this.setScale(scale);
            stop = true;
            return;
        }
        stop = false;
        TimerHandler timerHandler = new TimerHandler(0.01f, new ITimerCallback() {

            float steps = (float) Math.sqrt((x - TaskTiledSprite.this.getX()) * (x - TaskTiledSprite.this.getX()) + (y - TaskTiledSprite.this.getY()) * (y - TaskTiledSprite.this.getY())) / pSpeed;

            float speedX = StagePosition.applyH(Math.abs(x - TaskTiledSprite.this.getX()) / steps);
            float speedY = StagePosition.applyV(Math.abs(y - TaskTiledSprite.this.getY()) / steps);
            // getScaleX is used as the current scale for both axes, because setScale(float) sets
            // both. For example, 1 to 2 over 10 steps adds 0.1 per tick.
            float scaleStep = (scale - TaskTiledSprite.this.getScaleX()) / steps;

            boolean stopMove = false;
            final float directionX = Math.signum(x - TaskTiledSprite.this.getX());
            final float directionY = Math.signum(y - TaskTiledSprite.this.getY());

            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                // Tests stopMove rather than stop, so setStop does not pause this move.
                if (!stopMove) {
                    // Scale is stepped before the arrival check; arrival then sets the target
                    // scale.
                    TaskTiledSprite.this.setScale(TaskTiledSprite.this.getScaleX() + scaleStep);
                    boolean arrivedX = false;
                    if (TaskTiledSprite.this.getX() * directionX + speedX >= x * directionX) {
                        TaskTiledSprite.this.setPosition(x, TaskTiledSprite.this.getY());
                        arrivedX = true;
                    } else
                        TaskTiledSprite.this.setPosition(TaskTiledSprite.this.getX() + speedX * directionX, TaskTiledSprite.this.getY());
                    if (TaskTiledSprite.this.getY() * directionY + speedY >= y * directionY) {
                        TaskTiledSprite.this.setPosition(TaskTiledSprite.this.getX(), y);
                        stopMove = arrivedX;
                    } else
                        TaskTiledSprite.this.setPosition(TaskTiledSprite.this.getX(), TaskTiledSprite.this.getY() + speedY * directionY);
                    if (stopMove) TaskTiledSprite.this.setScale(scale);

                    // Resets even on arrival; the following tick sets stop true and ends by not
                    // resetting.
                    pTimerHandler.reset();
                } else stop = true;
            }
        });

        scene.registerUpdateHandler(timerHandler);
    }

    public void setVisibleWithDelay(Scene scene, final boolean visible, float delay) {
        // Fires once after delay seconds, because it never resets.
        TimerHandler timerHandler = new TimerHandler(delay, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                TaskTiledSprite.this.setVisible(visible);
            }
        });
        scene.registerUpdateHandler(timerHandler);
    }

    public boolean isStop() {
        return stop;
    }

    public void setStop(boolean stop) {
        this.stop = stop;
    }

    public void switchStop() {
        // Flips the shared flag, which pauses or resumes the moves that keep polling. It does not
        // restart motions that have already ended.
        this.stop = !stop;
    }

    @Override
    protected void onInitDraw(GL10 pGL) {
        super.onInitDraw(pGL);
        // Turns on OpenGL dithering as part of each draw setup.
        GLHelper.enableDither(pGL);
    }

    // The color channels follow the alpha value as well
    @Override
    public void setAlpha(float pAlpha) {
        super.setAlpha(pAlpha);
        super.setColor(pAlpha, pAlpha, pAlpha);
    }
}
