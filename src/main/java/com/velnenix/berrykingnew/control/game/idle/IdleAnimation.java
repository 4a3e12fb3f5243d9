/*
 * Base for idle animations. process restarts an animation, calling stop first when isAnimationPlay
 * shows it running. The shown subclasses set isAnimationPlay in start and stop.
 */
package com.velnenix.berrykingnew.control.game.idle;

public abstract class IdleAnimation {

    public abstract void start();

    public abstract void stop();

    protected final float maxTimeForSpiderAppear = 10;
    protected final float minTimeForSpiderAppear = 7;

    protected boolean isAnimationPlay = false;

    public IdleAnimation(){

    }

    public void process(){
        if (isAnimationPlay){
            stop();
        }
        start();
    }

}
