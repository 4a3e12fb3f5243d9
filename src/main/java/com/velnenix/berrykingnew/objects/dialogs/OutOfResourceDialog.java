/*
 * Shared base for the popups shown when a level runs out of a resource. It builds a close button,
 * a buy button, a countdown circle and a sliding bear, and leaves the purchase itself to onBuy in
 * the subclasses. Callers set the offer through setPurchaseInfo. show starts the countdown timer
 * and the bear animation, and hide stops the timer. Closing with the X button or by letting the
 * countdown run out notifies the listeners added through addAnimationFinishListener; a purchase
 * only hides the dialog.
 */
package com.velnenix.berrykingnew.objects.dialogs;

import com.velnenix.berrykingnew.engine.Label;
import com.velnenix.berrykingnew.objects.TaskAnimatedSprite;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.scenes.GameScene;
import com.velnenix.berrykingnew.scenes.gameScenes.events.AnimationFinishEvent;
import com.velnenix.berrykingnew.scenes.gameScenes.events.IOutOfResourceDialogClosedListener;
import com.velnenix.berrykingnew.utils.Modifiers;
import com.velnenix.berrykingnew.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.VerticalAlign;
import org.anddev.andengine.util.modifier.ease.EaseBackIn;

public abstract class OutOfResourceDialog extends Dialog {
    private TaskAnimatedSprite countdownSprite;
    private final TimerHandler countdown;
    /**
     * Seconds still to display. It counts from 15 down to 0, and once it drops below zero the next
     * timer tick closes the dialog.
     */
    private int seconds = 15;
    private TaskSprite countdownBackSprite;
    private Label countdownText;
    private TaskSprite buyBtnSprite;
    private TaskSprite acornSprite;
    private Label buyText;
    private TaskSprite closeBtnSprite;
    protected TaskSprite titleSprite;
    private TaskSprite characterBear;
    private Label continuePlayingText;
    /**
     * The moves or seconds granted and the acorn price of the offer. setPurchaseInfo writes them
     * and the subclass onBuy reads them.
     */
    protected int bonusValue;
    protected int bonusPrice;
    /**
     * Nothing in this class removes listeners; fireClosed calls them in the order they were added.
     */
    private ArrayList<IOutOfResourceDialogClosedListener> closedListeners = new ArrayList<IOutOfResourceDialogClosedListener>();

    public OutOfResourceDialog(final GameScene gameScene, IResourceManager resourceManager) {
        super((TextureRegion) resourceManager.getResourceValue("PopupBackOutOfResource"), true);

        closeBtnSprite = new TaskSprite(218f, -65f, (TextureRegion) resourceManager.getResourceValue("PopupBtnCloseX"), 1) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // The close button acts on touch down, not on release. It both hides the dialog
                // and notifies listeners, which a purchase does not do.
                if (pSceneTouchEvent.isActionDown()){
                    OutOfResourceDialog.this.hide();
                    OutOfResourceDialog.this.fireClosed();
                }
                return true;
            }
        };
        backgroundSprite.attachChild(closeBtnSprite);
        final IEntityModifier bounceAnimation = Modifiers.bounceAnimation;
        buyBtnSprite = new TaskSprite(42f, 152f, (TextureRegion) resourceManager.getResourceValue("PopupBtnBuyExtra"), 1){
            @Override
            public boolean onAreaTouched(TouchEvent touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // A press restarts the shared bounce modifier on this button. A release runs onBuy
                // and then plays the tap sound.
                if(touchEvent.isActionDown()){
                    bounceAnimation.reset();
                    registerEntityModifier(bounceAnimation);
                } else if(touchEvent.isActionUp()){
                    OutOfResourceDialog.this.onBuy();
                    OutOfResourceDialog.this.tapSound.play();
                }
                return true;
            }
        };
        backgroundSprite.attachChild(buyBtnSprite);

        countdownBackSprite = new TaskSprite(283f, 61f,  (TextureRegion) resourceManager.getResourceValue("PopupCircleEntity"));
        backgroundSprite.attachChild(countdownBackSprite);

        countdownSprite = new TaskAnimatedSprite(3f, 2f, (TiledTextureRegion) resourceManager.getResourceValue("PopupCountdown"), 0, 1);
        countdownBackSprite.attachChild(countdownSprite);

        Font poetsenFont32 = (Font) resourceManager.getResourceValue("PoetsenFont32");
        continuePlayingText = new Label(181.5f, 102f, poetsenFont32, "CONTINUE\nPLAYING?", HorizontalAlign.CENTER, VerticalAlign.CENTER, 20);

        backgroundSprite.attachChild(continuePlayingText);


        countdownText = new Label(40f, 40f, poetsenFont32, "10", HorizontalAlign.CENTER, VerticalAlign.CENTER, 2);
        countdownBackSprite.attachChild(countdownText);


        buyText = new Label(235f, 197f, poetsenFont32, "", HorizontalAlign.CENTER, VerticalAlign.CENTER, 30, true);
        buyText.setColor(0.3046875f, 0.13671875f, 0f);
        backgroundSprite.attachChild(buyText);

        acornSprite = new TaskSprite(285f, 175f, 47f, 46f, (TextureRegion)resourceManager.getResourceValue("AcornIconBig"));
        backgroundSprite.attachChild(acornSprite);
        // The first tick comes 1/30 s after registration, so the first number appears almost at
        // once. After that the handler re-arms itself at 1 s.
        countdown = new TimerHandler(1f/30, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                if (seconds >= 0) {
                    // While another dialog is current, the timer keeps re-arming without counting
                    // down, so the countdown holds instead of running out. Trace: show sets 15,
                    // the ticks display 15, 14, ..., 0 over about 15 s, seconds is then -1, and
                    // the tick after that closes the dialog.
                    if (gameScene.getCurrentDialog() == OutOfResourceDialog.this) {
                        countdownText.setText(String.valueOf(seconds));
                        countdownSprite.animate(125);
                        seconds--;
                    }
                    pTimerHandler.setTimerSeconds(1f);
                    pTimerHandler.reset();
                } else {
                    hide();
                    fireClosed();
                }
            }
        });

        // The bear is attached to the dialog itself, not to the background. It starts at y 800,
        // and the animation in show slides it up into view.
        characterBear = new TaskSprite(101f, 800, (TextureRegion) resourceManager.getResourceValue("BearLose"), 10);
        attachChild(characterBear);

    }

    @Override
    public void show() {
        super.show();
        // Both the count and the timer are reset on every show, so a reopened dialog starts the
        // full countdown again from the quick first tick.
        seconds = 15;
        countdown.setTimerSeconds(1f/30);
        countdown.reset();
        registerUpdateHandler(countdown);

        // The first two targets subtract the dialog's Y because the bear's coordinates are
        // relative to the dialog. The bear rises over 1 s to stage y 430, waits 2 s, then drops
        // over 1 s to applyV(800) with a back-in ease.
        characterBear.registerEntityModifier(new SequenceEntityModifier(
                new MoveYModifier(1f, characterBear.getY(), StagePosition.applyV(430f) - getY()),
                new DelayModifier(2f),
                new MoveYModifier(1f, StagePosition.applyV(430f) - getY(), StagePosition.applyV(800f), EaseBackIn.getInstance())
        ));
    }

    @Override
    public void hide() {
        // Removing the handler first stops any later tick from calling hide and fireClosed again
        // on a dialog that is already hidden.
        unregisterUpdateHandler(countdown);
        super.hide();
    }

    public void setPurchaseInfo(int moves, int price) {
        bonusValue = moves;
        bonusPrice = price;
        String extraSpace = "";
        // One-digit counts get a leading space so they take as many characters as two-digit ones.
        // For example, moves 5 and price 20 give " +5 Buy for      20".
        if (moves < 10){
            extraSpace = " ";
        }
        buyText.setText(extraSpace+"+"+String.valueOf(moves)+" Buy for      "+String.valueOf(price));
    }

    public void addAnimationFinishListener(IOutOfResourceDialogClosedListener listener) {
        closedListeners.add(listener);
    }

    public void fireClosed() {
        // One event object, with this dialog as its source, is passed to every listener.
        AnimationFinishEvent ev = new AnimationFinishEvent(this);

        for (IOutOfResourceDialogClosedListener listener : closedListeners) {
            listener.onOutOfResourceDialogClosed(ev);
        }
    }

    /**
     * Called when the buy button is released. The subclasses here check the balance, apply
     * bonusValue and hide the dialog themselves.
     */
    public abstract void onBuy();
}
