/*
 * Picks one of three idle animations at random and runs it, after stopping whichever one was
 * running before. The available flag only gates starting: process still stops the current
 * animation when the processor is unavailable.
 */
package com.velnenix.berrykingnew.control.game.idle;

import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.view.BoardView;

import java.util.ArrayList;
import java.util.Random;

public class IdleProcessor {

    private boolean isAvailable = true;
    public void setAvailable(boolean isAvailable){
        this.isAvailable = isAvailable;
    }

    private Random r;

    /**
     * This stays null until the first pick, which is why stop checks for null.
     */
    public IdleAnimation currentIdleAnimation = null;

    public ArrayList<IdleAnimation> idleAnimations = new ArrayList<IdleAnimation> ();

    public IdleProcessor(BoardModel boardModel, BoardView boardView){

        idleAnimations.add(new SpiderAnimation(boardView));
        idleAnimations.add(new EagleAnimation(boardView));
        idleAnimations.add(new CaterpillarAnimation(boardModel, boardView));
        r = new Random();
    }

    public void process(){
        stop();
        if (isAvailable){
            // The choice is uniform, so the same animation can be picked twice in a row. Because
            // stop has already run, its process then simply starts it again.
            currentIdleAnimation = idleAnimations.get(r.nextInt(idleAnimations.size()));
            currentIdleAnimation.process();
        }
    }

    public void stop(){
        // An animation whose flag is already false is not stopped a second time.
        if (currentIdleAnimation != null && currentIdleAnimation.isAnimationPlay){
            currentIdleAnimation.stop();
        }
    }
}
