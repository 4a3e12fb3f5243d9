/*
 * Idle decoration that flies an eagle-shadow sprite across the scene on a random straight line,
 * playing a hawk sound, and repeats after a random pause while the animation is active. start
 * schedules the first flight with a one-shot timer. move attaches the sprite to the scene, picks a
 * direction, heights and a duration, and chains the next flight from the sequence's finish
 * callback only while isAnimationPlay is true. stop removes the timer, clears the running
 * modifiers and sends the sprite on toward its current endX and endY at a fixed speed.
 */
package com.velnenix.berrykingnew.control.game.idle;

import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.utils.EntityModifierListenerAdapter;
import com.velnenix.berrykingnew.utils.GameSceneSounds;
import com.velnenix.berrykingnew.utils.StagePosition;
import com.velnenix.berrykingnew.view.BoardView;
import com.velnenix.berrykingnew.vo.Constants;

import java.util.Random;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class EagleAnimation  extends IdleAnimation {

    private TaskSprite eagleSprite;

    private TimerHandler startTimeHandler;

    /**
     * Durations and delays are in seconds. A flight takes 0.75 to 1.5 seconds, with 7 to 15
     * seconds between flights.
     */
    private float maxMoveTime = 1.5f;
    private float minMoveTime = .75f;
    private float minTimeToAppear = 7;
    private float maxTimeToAppear = 10;
    private float minDelay = 7;
    private float maxDelay = 15;

    /**
     * These offsets are scaled to the screen by StagePosition and bound the vertical range of a
     * flight.
     */
    private float minPaddingTop = StagePosition.applyV(150);
    private float minPaddingBottom = StagePosition.applyV(300);
    private float maxVerticalDelta = StagePosition.applyV(200);

    private float startX;
    private float endX;
    private float startY;
    private float endY;

    private BoardView boardView;

    private Random r;

    public EagleAnimation(BoardView boardView){

        this.boardView = boardView;
        eagleSprite = new TaskSprite(0, 0, (TextureRegion) boardView.getResourceManager().getResourceValue("EagleShadow"));
        eagleSprite.setVisible(false);
        r = new Random();
    }

    @Override
    public void start() {
        isAnimationPlay = true;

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

        // Detaching first prevents attaching the sprite to a second parent. Re-adding it places it
        // at the end of the scene's child list.
        if (eagleSprite.hasParent()){
            eagleSprite.detachSelf();
        }
        boardView.getScene().attachChild(eagleSprite);
        eagleSprite.setVisible(true);

        boolean directionLabel = r.nextBoolean();

        float padding = StagePosition.applyH(50);
        // When directionLabel is true, the flight goes right to left, from padding beyond the
        // board's right edge to padding past the sprite's width on the left; otherwise the
        // reverse.
        startX = directionLabel ? boardView.getBoard().getWidth() + padding : - eagleSprite.getWidth() - padding;
        endX = directionLabel ? - eagleSprite.getWidth() - padding : boardView.getBoard().getWidth() + padding;
        // startY falls between minPaddingTop and CAMERA_HEIGHT minus minPaddingBottom.
        startY = minPaddingTop + r.nextFloat() * (Constants.CAMERA_HEIGHT - (minPaddingTop + minPaddingBottom));
        // endY differs from startY by at most maxVerticalDelta, up or down.
        endY = startY + (r.nextBoolean() ? 1 : -1) * r.nextFloat() * maxVerticalDelta;
        endY = startY < endY ? endY : endY;


        float duration = minMoveTime + r.nextFloat() * (maxMoveTime - minMoveTime);

        eagleSprite.setFlippedHorizontal(true);
        // The rotation follows the flight line. For a flight straight to the left (dx negative, dy
        // 0), atan2 gives 180 degrees.
        eagleSprite.setRotation((float) Math.toDegrees(Math.atan2(endY - startY, endX - startX)));
        eagleSprite.setPosition(startX, startY);
        eagleSprite.registerEntityModifier(new SequenceEntityModifier(new EntityModifierListenerAdapter(){
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity item) {
                // The sound plays once at the start of each flight-and-pause sequence.
                GameSceneSounds.hawkSound.play();
            }
            @Override
            public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
                // After stop sets the flag to false, the next finished sequence does not start
                // another flight.
                if (isAnimationPlay){
                    move();
                }
            }
        }, new MoveModifier(duration, startX, endX, startY, endY),
                new DelayModifier(minDelay + r.nextFloat() * (maxDelay - minDelay))
        )
        );
    }

    @Override
    public void stop() {
        isAnimationPlay = false;
        boardView.getScene().unregisterUpdateHandler(startTimeHandler);
        eagleSprite.clearEntityModifiers();

        float speed = StagePosition.applyH(1500);

        // As with the caterpillar, the duration is the horizontal distance left divided by the
        // scaled speed of 1500.
        eagleSprite.registerEntityModifier(new MoveModifier(Math.abs(eagleSprite.getX() - endX) / speed, eagleSprite.getX(), endX, eagleSprite.getY(), endY));
    }


}
