/*
 * Wraps an AndEngine sprite whose position and size pass through StagePosition scaling, and
 * animates it with fades, spins, shakes, straight moves and circular orbits. Each motion method
 * clears the shared stop flag and registers a TimerHandler on the given scene or parent entity
 * that ticks every 0.01 or 0.1 seconds. The handler resets itself to repeat until its target is
 * reached or the flag is set. A move that reaches its target sets stop to true, which also ends
 * fades, rotations, shakes and orbits still running on this sprite. Starting any new motion clears
 * the flag again, so move handlers still polling while stopped resume too. Two ObjectData slots
 * and an int index ride along for callers.
 */
package com.velnenix.berrykingnew.objects;

import android.opengl.GLES20;

import com.velnenix.berrykingnew.engine.Sprite;
import com.velnenix.berrykingnew.utils.StagePosition;
import com.velnenix.berrykingnew.vo.Constants;
import com.velnenix.berrykingnew.vo.ObjectData;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

    /**
     * Every animation below shares the one stop flag. Each callback resets its own handler, and
     * setStop(true) halts every running motion of this sprite at once.
     */
    public class TaskSprite extends Sprite{
        /**
         * Payload objects and index are only stored and returned here; setData returns this so a
         * constructor call can be chained.
         */
        private ObjectData data;
        private ObjectData extraData;
        /**
         * Starts true so nothing is marked running until a motion method clears it.
         */
        private boolean stop = true;
        private int index;

        /**
         * Size comes from the texture region rather than from arguments, so the sprite matches its
         * image after stage scaling.
         */
        public TaskSprite(float pX, float pY, TextureRegion pTextureRegion, int zIndex){
            super(StagePosition.applyH(pX), StagePosition.applyV(pY), pTextureRegion);
            setZIndex(zIndex);
            // low-res assets are scaled back up to the reference size
            if (Constants.ASSETS_PLACEMENT.equals("gfx_low/"))
                setSize(StagePosition.applyH(pTextureRegion.getWidth()/0.6666f), StagePosition.applyV(pTextureRegion.getHeight()/0.6666f));
            else
                setSize(StagePosition.applyH(pTextureRegion.getWidth()), StagePosition.applyV(pTextureRegion.getHeight()));
        }

        /**
         * Same as the region-sized constructor with z-index 0.
         */
        public TaskSprite(float pX, float pY, TextureRegion pTextureRegion){
            this(pX, pY,pTextureRegion,0);
        }

        public TaskSprite(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion){
            this(pX,pY,pWidth,pHeight,pTextureRegion,0);
        }

        /**
         * Width and height pass through applyH and applyV just like the position, so callers give
         * sizes in unscaled units.
         */
        public TaskSprite(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion, int zIndex){
            super(StagePosition.applyH(pX), StagePosition.applyV(pY),StagePosition.applyH(pWidth), StagePosition.applyV(pHeight), pTextureRegion);
            setZIndex(zIndex);
        }

        public TaskSprite(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion, int zIndex, float rotate){
            super(StagePosition.applyH(pX), StagePosition.applyV(pY),StagePosition.applyH(pWidth), StagePosition.applyV(pHeight), pTextureRegion);
            setZIndex(zIndex);
            // Rotation is applied around the entity's default rotation center, since no center is
            // set here.
            setRotation(rotate);
        }

        public ObjectData getData() {
            return data;
        }

        public TaskSprite setData(ObjectData data) {
            this.data = data;
            return this;
        }

        public void hide(){
            // Standard alpha blending is set so the fade below actually shows through.
            this.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            IEntityModifier modifier;
            // AlphaModifier goes from alpha 1 to 0 over one second and is removed from the entity
            // once finished.
            modifier = new AlphaModifier(1f,1f,0f);
            modifier.setRemoveWhenFinished(true);
            this.registerEntityModifier(modifier);
        }

        public void setAlpha(Scene scene, final float duration, final float fromAlpha, final float toAlpha){
            stop = false;
            // The handler fires every 0.1 s, so a fade lasting duration seconds takes 10*duration
            // ticks; e.g. duration 2 from 0 to 1 gives a step of 0.05 over 20 ticks.
            final float alphaStep = (toAlpha-fromAlpha)/(10*duration);
            ITimerCallback callback = new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    if (!stop){
                        // This calls the one-argument override, so the colour channels follow the
                        // alpha too.
                        setAlpha(getAlpha()+alphaStep);
                        pTimerHandler.reset();
                    }
                    // Multiplying both sides by the fade's sign makes one test cover fading up and
                    // fading down; when fromAlpha equals toAlpha the sign is 0, the test holds and
                    // stop is set after the first tick.
                    if (Math.signum(toAlpha - fromAlpha)*getAlpha()>=Math.signum(toAlpha - fromAlpha)*toAlpha) stop = true;
                }
            };
            // If stop is already true when a tick fires, the handler is not reset and the fade
            // ends.
            scene.registerUpdateHandler(new TimerHandler(0.1f, callback));
        }

        public ObjectData getExtraData() {
            return extraData;
        }

        public void setExtraData(ObjectData extraData) {
            this.extraData = extraData;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void rotate(Scene scene, final float pSpeed, final float rotationCenterX, final float rotationCenterY){
            stop = false;
            // The rotation center is in the sprite's local coordinates and stays set after the
            // motion ends.
            this.setRotationCenter(rotationCenterX,rotationCenterY);
            // Adds pSpeed degrees every 0.01 s with no end point; only the stop flag ends it.
            scene.registerUpdateHandler(new TimerHandler(0.01f, new ITimerCallback() {
                float speed = pSpeed;
                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    if(!stop) {
                        setRotation(getRotation() + speed);
                        pTimerHandler.reset();
                    }
                }
            }));
        }

        public void shake(Scene scene, final float pSpeed){
            stop = false;
            scene.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() {
                float speed = pSpeed;
                boolean check = false;
                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    if(!stop) {
                        // The center is reset each tick so the shake pivots on the sprite's middle
                        // even if its size has changed.
                        setRotationCenter(getWidth()/2, getHeight()/2);
                        // Alternates +speed and -speed, so the sprite rocks between its start
                        // angle and speed degrees below it.
                        if (check)setRotation(getRotation() + speed);
                        else setRotation(getRotation() - speed);
                        check = !check;
                        pTimerHandler.reset();
                    }
                }
            }));
        }

        public void moveYTaskSprite(Scene scene, final float y, final float pSpeed, final float pAcceleration){
            stop = false;
            scene.registerUpdateHandler(new TimerHandler(0.01f, new ITimerCallback() {
                // Speed and acceleration are converted to stage units once, when the handler is
                // built.
                float speed = StagePosition.applyV(pSpeed);
                float acceleration = StagePosition.applyV(pAcceleration);
                boolean stopMove = false;
                // Direction is fixed from the start position, so moving the sprite during the
                // motion does not reverse it; if the sprite already sits at y, direction is 0 and
                // the first tick snaps and finishes.
                final float direction = Math.signum(y - getY());
                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    if(!stop){
                        // Worked trace: at Y 100 with target 130 and speed 10, 110 is not past 130
                        // so it steps to 110; once a step would pass the target, the sprite snaps
                        // to y instead of overshooting.
                        if (getY()*direction + speed> y*direction) {
                            setPosition(getX(),y);
                            stopMove = true;
                        }
                        else {
                            setPosition(getX(),getY()+speed*direction);
                            // Acceleration is added only while the result stays positive, so a
                            // negative value slows the move but never stalls or reverses it.
                            if (speed+acceleration > 0) speed = speed+acceleration;
                        }
                    }
                    // Unlike rotate and shake, this keeps resetting while stop is true, so the
                    // move pauses and resumes when the flag is cleared again.
                    if (!stopMove) pTimerHandler.reset();
                    else stop = true;
                }
            }));
        }

        public void moveXTaskSpriteWithRotation(Scene scene, final float x, final float pSpeed, final float pAcceleration){
            stop = false;
            scene.registerUpdateHandler(new TimerHandler(0.01f, new ITimerCallback() {
                float position;
                float speed = StagePosition.applyH(pSpeed);
                float acceleration = StagePosition.applyH(pAcceleration);
                boolean stopMove = false;
                // Uses the same stepping, snapping and acceleration rules as the Y move, along the
                // X axis.
                final float direction = Math.signum(x - getX());
                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    if(!stop){
                        // The X before this tick's step is kept so the rotation below uses the
                        // distance actually moved, including the final snap.
                        position = getX();
                        if (getX()*direction + speed> x*direction) {
                            setPosition(x,getY());
                            stopMove = true;
                        }
                        else {
                            setPosition(getX()+speed*direction,getY());
                            if (speed+acceleration > 0) speed = speed+acceleration;
                        }
                        // roll like a wheel: rotation follows the distance travelled
                        setRotation(getRotation() + (float) (-360f*(position - getX()) / (6.28*StagePosition.applyH(80f))));
                    }
                    if (!stopMove) pTimerHandler.reset();
                    else stop = true;
                }
            }));
        }

        public void moveXTaskSprite(Scene scene, final float x, final float pSpeed, final float pAcceleration){
            stop = false;
            scene.registerUpdateHandler(new TimerHandler(0.01f, new ITimerCallback() {
                float speed = StagePosition.applyH(pSpeed);
                float acceleration = StagePosition.applyH(pAcceleration);
                boolean stopMove = false;
                // Straight horizontal version of the rolling move, without the rotation.
                final float direction = Math.signum(x - getX());
                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    if(!stop){
                        if (getX()*direction + speed> x*direction) {
                            setPosition(x,getY());
                            stopMove = true;
                        }
                        else {
                            setPosition(getX()+speed*direction,getY());
                            if (speed+acceleration > 0) speed = speed+acceleration;
                        }
                    }
                    if (!stopMove) pTimerHandler.reset();
                    else stop = true;
                }
            }));
        }

        public void moveTaskSprite(Entity parentEntity, final float x, final float y, final float speed, final float acceleration){
            // With the sprite already at the target, steps would be 0 and both per-axis speeds
            // 0/0, so no handler is registered then.
            if (x!=getX() || y!=getY()) {
                stop = false;
                parentEntity.registerUpdateHandler(new TimerHandler(0.01f, new ITimerCallback() {
                    // Steps is distance divided by speed, and each axis gets its share so both
                    // axes arrive on the same tick; e.g. from (0,0) to (30,40) at speed 5 gives 10
                    // steps, 3 per tick in X and 4 in Y before stage scaling.
                    float steps = (float)Math.sqrt((x-getX())*(x-getX()) + (y-getY())*(y-getY())) / speed;
                    float speedX = StagePosition.applyH(Math.abs(x - getX())/steps);
                    float speedY = StagePosition.applyV(Math.abs(y - getY())/steps);
                    boolean stopMove = false;
                    final float directionX = Math.signum(x - getX());
                    // An axis with no distance has direction 0, so its check passes every tick and
                    // it counts as arrived.
                    final float directionY = Math.signum(y - getY());

                    @Override
                    public void onTimePassed(TimerHandler pTimerHandler) {
                        if(!stop){
                            // The axes are checked separately. The motion ends once both axes
                            // have reached the target.
                            boolean arrivedX = false;
                            if (getX()*directionX + speedX>= x*directionX) {
                                setPosition(x,getY());
                                arrivedX = true;
                            }
                            else {
                                setPosition(getX()+speedX*directionX,getY());
                            }
                            if (getY()*directionY + speedY>= y*directionY) {
                                setPosition(getX(),y);
                                // If Y arrived on an earlier tick, its check passes again here, so
                                // stopMove becomes true on the tick X arrives.
                                stopMove = arrivedX;
                            }
                            else {
                                setPosition(getX(),getY()+speedY*directionY);
                            }
                        }
                        if (!stopMove) pTimerHandler.reset();
                        else stop = true;
                    }
                }));
            }
        }

        public void moveWithScaleTaskSprite(Entity parentEntity, final float x, final float y, final float speed, final float acceleration, final float scale){
            if (x!=getX() || y!=getY()) {
                stop = false;
                parentEntity.registerUpdateHandler(new TimerHandler(0.01f, new ITimerCallback() {
                    float steps = (float)Math.sqrt((x-getX())*(x-getX()) + (y-getY())*(y-getY())) / speed;
                    float speedX = StagePosition.applyH(Math.abs(x - getX())/steps);
                    float speedY = StagePosition.applyV(Math.abs(y - getY())/steps);
                    // The scale change is spread over the same step count as the move; e.g. scale
                    // 1 to 2 over 10 steps adds 0.1 per tick. Only scaleX is read, while setScale
                    // sets both axes.
                    float scaleFactor = (scale-getScaleX())/steps;
                    boolean stopMove = false;
                    final float directionX = Math.signum(x - getX());
                    final float directionY = Math.signum(y - getY());
                    @Override
                    public void onTimePassed(TimerHandler pTimerHandler) {
                        if(!stop){
                            // Scale is applied before the position checks; the final tick then
                            // sets the target scale.
                            setScale(getScaleX()+scaleFactor);
                            boolean arrivedX = false;
                            if (getX()*directionX + speedX>= x*directionX) {
                                setPosition(x,getY());
                                arrivedX = true;
                            }
                            else {
                                setPosition(getX()+speedX*directionX,getY());
                            }
                            if (getY()*directionY + speedY>= y*directionY) {
                                setPosition(getX(),y);
                                stopMove = arrivedX;
                            }
                            else {
                                setPosition(getX(),getY()+speedY*directionY);
                            }
                            // Snapping to the exact target scale removes any float drift left by
                            // the per-tick increments.
                            if (stopMove) setScale(scale);
                        }
                        if (!stopMove) pTimerHandler.reset();
                        else stop = true;
                    }
                }));
            }
        }

        public void setVisibleWithDelay(Scene scene, final boolean visible, float delayInSeconds) {
            // The handler is never reset, so it fires once after the delay; it does not read or
            // change the stop flag.
            scene.registerUpdateHandler(new TimerHandler(delayInSeconds, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    setVisible(visible);
                }
            }));
        }

        public void spin(Scene scene, final float pRotationCenterX, final float pRotationCenterY, final float pRadius, final float pSpeed){
            stop = false;
            scene.registerUpdateHandler(new TimerHandler(0.01f, new ITimerCallback() {
                float y;
                float rotationCenterX = pRotationCenterX;
                float rotationCenterY = pRotationCenterY;
                float radius = pRadius;
                float step = pSpeed;
                // The orbit starts at the left edge of the circle, at rotationCenterX - radius.
                float x = -radius+rotationCenterX;
                boolean right = true;

                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    if(!stop){
                        // Clamping x to the edge keeps the square root below from getting a
                        // negative argument; at each edge the step reverses and the half-circle
                        // flips.
                        if (x > radius+rotationCenterX) {
                            x = radius+rotationCenterX;
                            step = -step;
                            right = !right;
                        }
                        if (x < -radius+rotationCenterX) {
                            x = -radius+rotationCenterX;
                            step = -step;
                            right = right ? false : true;
                        }

                        // The + root traces one half of the circle while x rises, the - root the
                        // other half on the way back, giving a full loop; since x moves in equal
                        // steps, the sprite goes faster along the arc near the edges.
                        if (right) y = (float)(Math.sqrt(radius*radius - (x-rotationCenterX)*(x-rotationCenterX))+rotationCenterY);
                        else y = (float)(-Math.sqrt(radius*radius - (x-rotationCenterX)*(x-rotationCenterX))+rotationCenterY);

                        // The computed point is the sprite's center, so half its size is
                        // subtracted to get the top-left position.
                        setPosition(x-getWidth()/2, y-getHeight()/2);

                        x += step;
                        pTimerHandler.reset();
                    }
                }
            }));
        }

        public void polarSpin(Scene scene, final float pRotationCenterX, final float pRotationCenterY, final float pRadius, final float pSpeed){
            stop = false;
            scene.registerUpdateHandler(new TimerHandler(0.01f, new ITimerCallback() {
                float y;
                float rotationCenterX = pRotationCenterX;
                float rotationCenterY = pRotationCenterY;
                float radius = pRadius;
                float step = pSpeed;
                float phi = 0;
                float x = -radius+rotationCenterX;
                boolean right = true;

                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    if(!stop){
                        // Math.cos and Math.sin read phi in radians, so step is the angle added
                        // per 0.01 s tick.
                        x = (float)(radius* Math.cos(phi));
                        y = (float)(radius* Math.sin(phi));

                        // The orbit is computed around the origin and then shifted to the rotation
                        // center, with the sprite centered on the point.
                        setPosition(x-getWidth()/2 + rotationCenterX, y-getHeight()/2 + rotationCenterY);

                        phi += step;
                        phi = phi % 360;
                        pTimerHandler.reset();
                    }
                }
            }));
        }

        /**
         * Shared by every animation of this sprite, so reading true means either nothing started
         * or the last move finished or was stopped.
         */
        public boolean isStop() {
            return stop;
        }

        public void setStop(boolean stop) {
            this.stop = stop;
        }

        /**
         * Flipping to false also resumes any move handler still polling.
         */
        public void switchStop() {
            this.stop = !stop;
        }

        /**
         * Hidden sprites also skip their own updates and modifiers; handlers registered on a scene
         * or parent entity by the motion methods keep ticking.
         */
        public void setActive(boolean bool){
            this.setVisible(bool);
            this.setIgnoreUpdate(!bool);
        }

        public void setTextureRegion(TextureRegion textureRegion){
            // Only the region is swapped; width and height stay as they were.
            this.mTextureRegion = textureRegion;
        }

        @Override
        public void setAlpha(float pAlpha) {
            super.setAlpha(pAlpha);
            // The colour channels are set to the alpha value, so alpha 0.5 also gives colour (0.5,
            // 0.5, 0.5) and replaces any tint.
            super.setColor(pAlpha, pAlpha, pAlpha);
        }

        public void setAlpha(float pAlpha, boolean withBlending){
            // With true only alpha changes and the colour is kept; with false the override above
            // darkens the colour as well.
            if (withBlending)super.setAlpha(pAlpha);
            else setAlpha(pAlpha);
        }
    }
