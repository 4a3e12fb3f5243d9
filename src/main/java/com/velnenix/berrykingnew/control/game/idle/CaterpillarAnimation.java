/*
 * Idle decoration that, after a random delay, makes a caterpillar sprite crawl across the board,
 * one pass after another. start arms a one-shot timer on the scene. When the timer fires, move
 * picks a random direction, row and duration, runs a crawl-then-pause sequence, and calls move
 * again when that sequence finishes. stop removes the timer and, if the sprite is animating, sends
 * it quickly off toward endX and hides it there. startX and endX are shared between move and stop,
 * so stop knows which edge the sprite is heading for.
 */
package com.velnenix.berrykingnew.control.game.idle;

import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.objects.TaskAnimatedSprite;
import com.velnenix.berrykingnew.utils.EntityModifierListenerAdapter;
import com.velnenix.berrykingnew.utils.StagePosition;
import com.velnenix.berrykingnew.view.BoardView;

import java.util.Random;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseBackIn;

public class CaterpillarAnimation  extends IdleAnimation {

    private TimerHandler startTimeHandler;

    /**
     * Times are in seconds: a pass lasts 4 to 8 seconds, and the first appearance comes 7 to 10
     * seconds after start.
     */
    private float maxMoveTime = 8;
    private float minMoveTime = 4;
    private float minTimeToAppear = 7;
    private float maxTimeToAppear = 10;
    private float startX;
    private float endX;

    private TaskAnimatedSprite caterpillarSprite;

    private BoardView boardView;
    private BoardModel boardModel;

    private Random r;

    public CaterpillarAnimation(BoardModel boardModel, BoardView boardView){
        this.boardView = boardView;
        this.boardModel = boardModel;

        Entity boardUnderItemLayer = boardView.getBoard().getUnderGemLayer();
        // The sprite is created once, hidden, and attached to the board's under-gem layer. move
        // only repositions and shows it.
        caterpillarSprite = new TaskAnimatedSprite(0, 0,(TiledTextureRegion) boardView.getResourceManager().getResourceValue("Caterpillar"),0,0);
        caterpillarSprite.setVisible(false);
        boardUnderItemLayer.attachChild(caterpillarSprite);
        r = new Random();
    }

    @Override
    public void start() {
        isAnimationPlay = true;

        // With nextFloat() = 0.5, the delay is 7 + 0.5 * 3 = 8.5 seconds.
        float timeToAppear = minTimeToAppear + r.nextFloat() * (maxTimeToAppear - minTimeToAppear);

        startTimeHandler = new TimerHandler(timeToAppear, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                move();
            }
        });
        boardView.getScene().registerUpdateHandler(startTimeHandler);
    }

    public void move(){

        // The frame loop, at 100 ms per frame, is started only if it is not already running, so
        // repeated passes keep one continuous animation.
        if (!caterpillarSprite.isAnimationRunning()){
            caterpillarSprite.animate(100, true);
        }
        caterpillarSprite.setVisible(true);

        int direction = r.nextBoolean() ? 1 : -1;
        // The sprite is mirrored when it travels right to left.
        caterpillarSprite.setFlippedHorizontal(direction != 1 ? true : false);

        // Going right, startX = -w and endX = -w + (W + w) = W. Going left, startX = W and endX =
        // -w. Either way the sprite starts and ends fully outside the board.
        startX = direction == 1 ? 0 - caterpillarSprite.getWidth() : boardView.getBoard().getWidth();
        endX = startX + direction * (boardView.getBoard().getWidth() + caterpillarSprite.getWidth());
        // The row falls between first + 1 and first + size - 2. With size 8 and first index 1,
        // nextInt(6) + 2 gives rows 2 to 7. A board size of 2 or less makes nextInt throw.
        int y = r.nextInt(boardModel.getSizeOfBoard() - 2) + boardModel.getFistIndexofProcessing() + 1;
        // Only the y of the cell coordinate is used, raised by 10 scaled units.
        float posY = (boardView.getCoordinates(0, y)).y - StagePosition.applyV(10);
        float duration = minMoveTime + r.nextFloat() * (maxMoveTime - minMoveTime);

        caterpillarSprite.setPosition(startX, posY);
        // Each finished crawl-and-pause sequence calls move again, so passes repeat until stop
        // clears the modifiers.
        caterpillarSprite.registerEntityModifier(new SequenceEntityModifier(new EntityModifierListenerAdapter(){
            @Override
            public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
                move();
            }
        }, new MoveXModifier(duration, startX, endX),
                new DelayModifier(0.5f)
        )
        );
    }

    @Override
    public void stop() {
        isAnimationPlay = false;
        boardView.getScene().unregisterUpdateHandler(startTimeHandler);
        // If the timer has not fired yet, the sprite was never animated, so there is nothing to
        // move and it stays hidden.
        if (caterpillarSprite.isAnimationRunning()){
            caterpillarSprite.clearEntityModifiers();
            caterpillarSprite.stopAnimation(2);
            float speed = StagePosition.applyH(1500);
            // The duration is the remaining distance divided by the speed. For example, 300 px
            // left to travel at a speed of 1500 takes 0.2 seconds.
            caterpillarSprite.registerEntityModifier(new MoveXModifier(Math.abs(caterpillarSprite.getX() - endX) / speed, caterpillarSprite.getX(), endX, new EntityModifierListenerAdapter(){
                @Override
                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity item) {
                    // stopAnimation(2) freezes the sprite on frame 2, and the exit run then shows
                    // frame 3.
                    caterpillarSprite.setCurrentTileIndex(3);
                }
                @Override
                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity item) {
                    caterpillarSprite.setVisible(false);
                }
            }, EaseBackIn.getInstance()));
        }
    }
}
