/*
 * Runs a fortune-wheel dialog that grants one free spin every 12 hours and sells extra spins for
 * 10 coins. show() checks the model's last spin time and updateSpinStatus() switches between the
 * spin label and a countdown, starting a per-frame timer while no spin is available. Releasing the
 * spin button calls Wheel.spin(), which picks a slot by weighted random and rotates the wheel.
 * When the rotation ends, the callback stores the spin time, clears spinAvailable and opens
 * RewardDialog. Pressing its get-reward button applies the reward, saves and hides, and the hide
 * callback runs updateSpinStatus() again.
 */
package com.velnenix.berrykingnew.objects.dialogs;

import android.os.SystemClock;

import com.velnenix.berrykingnew.engine.Label;
import com.velnenix.berrykingnew.model.CurrencyAmount;
import com.velnenix.berrykingnew.model.Model;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.objects.UnseenButton;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.scenes.IScene;
import com.velnenix.berrykingnew.scenes.MapScene;
import com.velnenix.berrykingnew.utils.EntityModifierListenerAdapter;
import com.velnenix.berrykingnew.utils.Modifiers;
import com.velnenix.berrykingnew.utils.StagePosition;
import com.velnenix.berrykingnew.vo.Constants;

import java.util.Random;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.Callback;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.VerticalAlign;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseElasticOut;
import org.anddev.andengine.util.modifier.ease.EaseQuartOut;

public class WheelOfFortuneDialog extends Dialog {

    /**
     * Kept so the coin-shortage branch can cast it to MapScene and the reward button can reach the
     * activity for saving.
     */
    private IScene scene;

    private Model model;
    /**
     * The countdown handler that is currently registered; startTimer() unregisters it before
     * making a new one, so at most one countdown runs.
     */
    private TimerHandler spinCountdown;
    /**
     * True while a spin may be started; set by the availability check, a paid spin, a respin
     * reward or the countdown reaching zero, and cleared when a spin finishes.
     */
    private boolean spinAvailable;
    private Sound spinningSound;
    private Sound rewardSound;

    //  buy spins mechanics
    private UnseenButton spinNowTouchArea;
    private TaskSprite spinNow;
    private Label nextSpinLabel;
    private Label countdownLabel;

    //  wheel mechanics fields
    private Callback<Reward> onSpinFinishCallback;
    private TaskSprite pointer;
    private TaskSprite spinBtnLabel;
    private TaskSprite spinBtnLeafs;
    private TaskSprite spinBtn;
    private TaskSprite wheelLeafs;
    private Wheel wheel;

    //  reward dialog
    private RewardDialog rewardDialog;


    /**
     * Builds every sprite and label once and attaches it to backgroundSprite, or to spinBtn for
     * the labels drawn over the button; later code only changes visibility, text and modifiers.
     */
    public WheelOfFortuneDialog(final IScene scene, IResourceManager resourceManager) {
        super(resourceManager);

        this.scene = scene;
        model = scene.getActivity().getModel();

        spinningSound = (Sound) resourceManager.getResourceValue("SoundWheelSpinning");
        rewardSound = (Sound) resourceManager.getResourceValue("SoundWheelReward");

        spinBtnLeafs = new TaskSprite(49, 362, (TextureRegion) resourceManager.getResourceValue("PopupLeafsBig"));
        spinBtnLeafs.setRotationCenter(spinBtnLeafs.getWidth() / 2, spinBtnLeafs.getHeight() / 2);
        backgroundSprite.attachChild(spinBtnLeafs);

        //  spin now button mechanics
        final IEntityModifier bounceAnimation = Modifiers.bounceAnimation.deepCopy();
        final IEntityModifier shatterAnimation = Modifiers.shatterAnimation.deepCopy();

        spinBtn = new TaskSprite(92, 409, (TextureRegion) resourceManager.getResourceValue("BtnClear")) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // Touches are ignored while the wheel turns or no spin is available, so a spin
                // cannot start twice or without being earned.
                if (!wheel.isInAction() && spinAvailable) {
                    if (pSceneTouchEvent.isActionDown()) {
                        tapSound.play();
                        spinBtnLeafs.clearEntityModifiers();
                        shatterAnimation.reset();
                        spinBtnLeafs.registerEntityModifier(shatterAnimation);

                        spinBtn.clearEntityModifiers();
                        bounceAnimation.reset();
                        spinBtn.registerEntityModifier(bounceAnimation);
                    } else if (pSceneTouchEvent.isActionUp()) {

                        // The close button stays hidden for the whole spin and comes back only in
                        // the spin-finish callback, so the dialog cannot be closed halfway through
                        // a spin.
                        closeBtnSprite.setVisible(false);
                        wheel.spin();
                        return true;
                    }
                }
                return false;
            }

        };
        backgroundSprite.attachChild(spinBtn);

        spinBtnLabel = new TaskSprite(79, 18, (TextureRegion) resourceManager.getResourceValue("PopupSpinLabel"));
        spinBtn.attachChild(spinBtnLabel);

        wheelLeafs = new TaskSprite(0, -62, (TextureRegion) resourceManager.getResourceValue("FortuneWheelLeafs"));
        backgroundSprite.attachChild(wheelLeafs);

        //  spinning mechanic

        onSpinFinishCallback = new Callback<Reward>() {
            @Override
            public void onCallback(Reward reward) {
                // The finish time becomes the start of the 12-hour wait; updateSpinStatus() is not
                // called here but runs when the reward dialog hides, which then starts the
                // countdown.
                model.setLastSpinTime(SystemClock.elapsedRealtime());
                spinAvailable = false;
                rewardDialog.show(reward);
                closeBtnSprite.setVisible(true);
            }
        };

        wheel = new Wheel();
        wheel.setPosition(StagePosition.applyH(9f), StagePosition.applyV(-60f));
        wheel.setOnSpinFinishCallback(onSpinFinishCallback);

        backgroundSprite.attachChild(wheel);

        pointer = new TaskSprite(173, -90, (TextureRegion) resourceManager.getResourceValue("FortuneWheelPointer"));
        backgroundSprite.attachChild(pointer);


        //  spin buy mechanic
        Font font = (Font) resourceManager.getResourceValue("Grobold24");
        nextSpinLabel = new Label(132, 31, font, "Next spin in", HorizontalAlign.CENTER, VerticalAlign.CENTER, 12, true);
        nextSpinLabel.setShadowColor(0f, 0f, 0f);
        nextSpinLabel.setVisible(false);
        spinBtn.attachChild(nextSpinLabel);

        countdownLabel = new Label(132, 60, font, "10:48:53", HorizontalAlign.CENTER, VerticalAlign.CENTER, 8, true);
        countdownLabel.setShadowColor(0f, 0f, 0f);
        countdownLabel.setVisible(false);
        spinBtn.attachChild(countdownLabel);

        spinNow = new TaskSprite(78, 403, (TextureRegion) resourceManager.getResourceValue("FortuneWheelSpinNow"));
        spinNow.setScaleCenterY(0f);
        spinNow.setVisible(false);
        backgroundSprite.attachChild(spinNow);

        // Invisible touch rectangle over the buy-a-spin panel; it returns true for every touch, so
        // touches inside it never reach anything underneath.
        spinNowTouchArea = new UnseenButton(97, 518, 267, 74, getZIndex()) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // Reacts only on press, and only while the spin-now panel is shown, that is while
                // no free spin is available.
                if (pSceneTouchEvent.isActionDown() && spinNow.isVisible()) {
                    tapSound.play();
                    // With at least 10 coins, 10 are spent and the spin is unlocked at once;
                    // updateSpinStatus() then hides the panel and resets the stored spin time to
                    // 0.
                    if (model.getCoinsAmount() >= 10) {
                        model.spendCurrency(new CurrencyAmount(10, 0));
                        spinAvailable = true;
                        updateSpinStatus();
                    } else {
                        // With fewer than 10 coins the wheel closes and the coin shop opens; this
                        // branch needs the scene to be a MapScene, or the cast throws.
                        hide();
                        ((MapScene) scene).showCoinsBuyDialog();
                    }
                }
                return true;
            }
        };
        // Alpha 0 keeps the area invisible, while setVisible(true) keeps it in place for touches.
        spinNowTouchArea.setAlpha(0f);
        spinNowTouchArea.setVisible(true);
        backgroundSprite.attachChild(spinNowTouchArea);

        //  reward dialog
        rewardDialog = new RewardDialog(resourceManager);
        // Each time a reward is dismissed the spin state is refreshed, which either starts the
        // countdown or, after a respin reward, re-enables the button.
        rewardDialog.setOnDialogHideCallback(new Callback() {
            @Override
            public void onCallback(Object pCallbackValue) {
                updateSpinStatus();
            }
        });

        //  positioning
        closeBtnSprite.setPosition(closeBtnSprite.getX() + StagePosition.applyH(5f),
                closeBtnSprite.getY() - StagePosition.applyH(30f));  //  position close btn
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, float x, float y) {
        // While a reward is on screen all touches go to it, so the wheel's buttons cannot react
        // under it.
        if (rewardDialog.isVisible()) {
            return rewardDialog.onAreaTouched(touchEvent, x, y);
        }
        return super.onAreaTouched(touchEvent, x, y);
    }

    @Override
    public void show() {
        super.show();
        // The reward dialog is attached to this dialog's parent on the first show only; the null
        // check stops a second attach on later shows, and super.show() must run first so that
        // getParent() is set.
        if (rewardDialog.getParent() == null) {
            getParent().attachChild(rewardDialog);
        }

        checkSpinAvailable();
    }

    private void checkSpinAvailable() {
        // A stored time of 0 means a spin is free now; otherwise a spin is free once more than
        // 43200000 ms (12 h) have passed since the last one, e.g. 43200001 ms after it.
        if (model.getLastSpinTime() == 0) {
            spinAvailable = true;
        } else {
            //  12 hours between free spins
            spinAvailable = !(SystemClock.elapsedRealtime() - model.getLastSpinTime()
                    <= 43200000L);
        }
        updateSpinStatus();
    }

    /**
     * Replaces any running countdown, so repeated calls from updateSpinStatus() do not stack
     * handlers.
     */
    private void startTimer() {
        if (spinCountdown != null) {
            unregisterUpdateHandler(spinCountdown);
        }

        spinCountdown = new TimerHandler(1f / 60f, new ITimerCallback() {

            // Tick state lives in the callback: elapsedTime starts as the time already passed
            // since the last spin and grows by the real time between ticks, not by the fixed 1/60
            // s interval.
            long prevTickTime = SystemClock.elapsedRealtime();
            long deltaTime = 0;
            long elapsedTime = SystemClock.elapsedRealtime() - model.getLastSpinTime();
            long respinTime = 43200000L;

            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                // Once a spin is available the handler is not reset, so it stops firing.
                if (!spinAvailable) {
                    deltaTime = SystemClock.elapsedRealtime() - prevTickTime;
                    elapsedTime += deltaTime;

                    // On reaching 12 h the spin unlocks and the handler is not re-armed; otherwise
                    // reset() schedules the next tick.
                    if (respinTime - elapsedTime <= 0) {
                        spinAvailable = true;
                        updateSpinStatus();
                    } else {
                        pTimerHandler.reset();
                    }

                    updateSpinCountdown(respinTime - elapsedTime);
                }

                // Updated on every tick, so the next delta measures only the time since this tick.
                prevTickTime = SystemClock.elapsedRealtime();
            }
        });
        registerUpdateHandler(spinCountdown);

    }

    /**
     * Keeps the button label, the countdown labels and the spin-now panel consistent with
     * spinAvailable; it is called after every change of that flag except in the spin-finish
     * callback.
     */
    private void updateSpinStatus() {
        spinBtnLabel.setVisible(spinAvailable);
        nextSpinLabel.setVisible(!spinAvailable);
        countdownLabel.setVisible(!spinAvailable);
        if (!spinAvailable) {
            startTimer();
            // The panel grows from 25% to full height over 0.25 s with an elastic ease;
            // setScaleCenterY(0) in the constructor anchors it at its top edge, and it is made
            // visible as the animation starts.
            spinNow.registerEntityModifier(
                    new ScaleModifier(0.25f, 1.00f, 1.00f, 0.25f, 1.00f, new EntityModifierListenerAdapter() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> modifier, IEntity entity) {
                            entity.setVisible(true);
                        }

                    }, EaseElasticOut.getInstance())
            );
        } else {
            // Resets the stored time so a later checkSpinAvailable() sees 0 and treats the spin as
            // free; the panel then shrinks to zero height in 0.15 s and is hidden at the end.
            model.setLastSpinTime(0);
            spinNow.registerEntityModifier(new ScaleModifier(0.15f, 1.00f, 1.00f, 1.00f, 0f,
                    new EntityModifierListenerAdapter() {

                        @Override
                        public void onModifierFinished(IModifier<IEntity> modifier, IEntity entity) {
                            entity.setVisible(false);
                        }
                    }));
        }
    }

    /**
     * Formats milliseconds as HH:MM:SS one digit at a time, with the tens of hours taken mod 2;
     * e.g. 3725000 ms gives 0,1 : 62/10→0,62%10→2 : 372%6→0,3725%10→5, that is "01:02:05", and
     * 43200000 ms gives "12:00:00".
     */
    private void updateSpinCountdown(long time) {
        String countdownText;
        countdownText = "" + (int) (time / (1000 * 60 * 60 * 10) % 2)
                + (int) (time / (1000 * 60 * 60) % 10) + ":"
                + (int) (time / (1000 * 60 * 10) % 6)
                + (int) (time / (1000 * 60) % 10) + ":"
                + (int) (time / (1000 * 10) % 6)
                + (int) (time / 1000 % 10);
        countdownLabel.setText(countdownText);
    }

    /*****************
     *****************
     *****************
     ****************  WHEEL OF FORTUNE INNER
     *****************
     *****************
     *****************/

    private class Slot {

        private Reward reward;
        /**
         * Relative weight of the slot; spin() draws in proportion to these weights through their
         * running totals.
         */
        private float chance;

        Slot(Reward reward, float chance) {
            this.reward = reward;
            this.chance = chance;
        }

        public Reward getReward() {
            return reward;
        }

        public float getChance() {
            return chance;
        }
    }

    /**
     * Entity holding the rotating wheel, its shadow and the fixed axis; spin() animates the wheel
     * and shadow to an angle chosen from the drawn slot, and the lights attached to the wheel turn
     * with it.
     */
    private class Wheel extends Entity {

        private Callback<Reward> onSpinFinishCallback;
        private TaskSprite wheelSprite;
        private TaskSprite shadowSprite;
        private TaskSprite axisSprite;
        /**
         * Twelve slots in wheel order; a slot's index sets the final rotation angle, so changing
         * the order or count changes where the wheel stops.
         */
        private Slot[] slots;
        private TaskSprite[][] lights;
        /**
         * Running totals of the slot chances; entry i is the upper bound of slot i's share of the
         * draw.
         */
        private float[] rewardsAllocation;

        private Random random;

        /**
         * Set when the rotation sequence starts and cleared after the finish callback; the spin
         * button checks it.
         */
        private boolean inAction;

        Wheel() {
            super();

            wheelSprite = new TaskSprite(0, 0, (TextureRegion) resourceManager.getResourceValue("FortuneWheel"));
            wheelSprite.setRotationCenter(wheelSprite.getWidth() / 2, wheelSprite.getHeight() / 2);

            shadowSprite = new TaskSprite(-4, 7, (TextureRegion) resourceManager.getResourceValue("FortuneWheelShadow"));
            shadowSprite.setRotationCenter(shadowSprite.getWidth() / 2, shadowSprite.getHeight() / 2);

            axisSprite = new TaskSprite(0, 0, (TextureRegion) resourceManager.getResourceValue("FortuneWheelAxis"));
            axisSprite.setPosition(wheelSprite.getRotationCenterX() - (axisSprite.getWidth() / 2),
                    wheelSprite.getRotationCenterY() - (axisSprite.getHeight() / 2));

            attachChild(shadowSprite);
            attachChild(wheelSprite);
            attachChild(axisSprite);

            // The rarer prizes get fixed chances, and the eight other slots split the rest evenly:
            // (1 − (2/30 + 1/60 + 1/120)) / 8 = (109/120) / 8 ≈ 0.1135 each, so the 12 weights add
            // up to 1.
            float acorns20Chance = 1f / 30f;
            float acorns50Chance = 1f / 60f;
            float acorns100Chance = 1f / 120f;

            float othersChance = (1f - (2 * acorns20Chance + acorns50Chance + acorns100Chance)) / 8;

            slots = new Slot[]{
                    new Slot(new AcornsReward(10), othersChance),
                    new Slot(new AcornsReward(20), acorns20Chance),
                    new Slot(new EnergyReward(5), othersChance),
                    new Slot(new AcornsReward(10), othersChance),
                    new Slot(new EnergyReward(5), othersChance),
                    new Slot(new AcornsReward(50), acorns50Chance),
                    new Slot(new AcornsReward(20), acorns20Chance),
                    new Slot(new RespinReward(), othersChance),
                    new Slot(new AcornsReward(10), othersChance),
                    new Slot(new AcornsReward(100), acorns100Chance),
                    new Slot(new EnergyReward(1), othersChance),
                    new Slot(new AcornsReward(1), othersChance),
            };

            rewardsAllocation = new float[slots.length];
            for (int i = 0; i < rewardsAllocation.length; i++) {
                // E.g. the first entries are 0.1135, 0.1135 + 1/30 ≈ 0.1469, then ≈ 0.2604, and
                // the last is about 1.
                rewardsAllocation[i] = (i > 0 ? rewardsAllocation[i - 1] : 0) + slots[i].getChance();
            }

            // The lights sit on a circle of radius 199 around (223, 223) in the wheel sprite's
            // coordinates, one per slot, each centred by subtracting half its texture size; e.g. j
            // = 0 is placed at x = 223 + 199 − w/2.
            final float lightsCircleRadius = 199;
            String textureName = "";
            // Three rows of lights (red, green, blue), each with one light per slot; they are
            // children of wheelSprite, so they rotate with it.
            lights = new TaskSprite[3][slots.length];
            for (int i = 0; i < lights.length; i++) {
                switch (i) {
                    case 0:
                        textureName = "FortuneWheelLightRed";
                        break;
                    case 1:
                        textureName = "FortuneWheelLightGreen";
                        break;
                    case 2:
                        textureName = "FortuneWheelLightBlue";
                        break;
                }
                for (int j = 0; j < slots.length; j++) {
                    // Integer division gives 360 / 12 = 30° steps, which is exact only when 360 is
                    // divisible by the slot count.
                    float angleBetween = (float) Math.toRadians(360 / slots.length * j);
                    TextureRegion texture = (TextureRegion) resourceManager.getResourceValue(textureName);
                    lights[i][j] = new TaskSprite(223 + (float) (lightsCircleRadius * Math.cos(angleBetween)) - (texture.getWidth() / 2),
                            223 + (float) (lightsCircleRadius * Math.sin(angleBetween)) - (texture.getHeight() / 2),
                            texture);

                    wheelSprite.attachChild(lights[i][j]);
                    // Only the red row starts visible, and animateLights() changes only that row.
                    if (i != 0) {
                        lights[i][j].setVisible(false);
                    }
                }
            }

            random = new Random();

            animateLights();
        }

        void spin() {

            int slotIndex = 0;

            Reward reward;
            // Scaling by the last running total keeps the draw inside the total weight even if the
            // float sum is not exactly 1.
            float rand = random.nextFloat() * rewardsAllocation[rewardsAllocation.length - 1];

            slotSearch:
            for (int i = 0; i < rewardsAllocation.length; i++) {
                // Picks the first slot whose interval [previous total, total] holds the draw; e.g.
                // 0.12 misses slot 0 (≤ 0.1135) and falls in slot 1 (0.1135–0.1469), 20 acorns.
                if ((i > 0 ? rewardsAllocation[i - 1] : 0) <= rand && rand <= rewardsAllocation[i]) {
                    slotIndex = i;
                    break slotSearch;
                }
            }

            // While the global flag is unset, the draw is overridden with slot 6 (20 acorns) and
            // the flag is set, so this happens once per value of the flag.
            if (!Constants.FIRST_SPIN_DONE) {
                slotIndex = 6;
                Constants.FIRST_SPIN_DONE = true;
            }

            reward = slots[slotIndex].getReward();

            final float timesAround = 5f;
            // Five full turns plus 30° × (12 − index) minus half a sector (15°), which stops the
            // wheel halfway across a sector; e.g. slot 6 gives 1800 + 180 − 15 = 1965°, which is
            // 165° mod 360.
            final float rotateOnAngle = (float) 360 * timesAround + (360f / slots.length) * (slots.length - slotIndex)
                    - ((360f / slots.length) / 2);

            // The end angle is absolute, so the current rotation is reduced mod 360 first;
            // otherwise the angle left over from earlier spins would shorten or reverse the next
            // rotation. The shadow is set to the same angle.
            wheelSprite.setRotation(wheelSprite.getRotation() % 360f);
            shadowSprite.setRotation(wheelSprite.getRotation());

            // A 0.2 s wind-up of 30° backwards, then a 7 s quartic ease-out to the target angle;
            // the listener plays the sound and marks the wheel busy at the start, and reports the
            // reward at the end.
            IEntityModifier rotationModifier = new SequenceEntityModifier(new EntityModifierListenerAdapter() {

                @Override
                public void onModifierStarted(IModifier<IEntity> modifier, IEntity entity) {
                    spinningSound.play();
                    inAction = true;
                }

                @Override
                public void onModifierFinished(IModifier<IEntity> modifier, IEntity entity) {
                    // The reward is reported before inAction is cleared, so the spin button stays
                    // blocked until the finish callback has cleared spinAvailable.
                    if (onSpinFinishCallback != null) {
                        onSpinFinishCallback.onCallback(reward);
                    }
                    inAction = false;
                }
            }, new RotationModifier(0.2f, wheelSprite.getRotation(), wheelSprite.getRotation() - 30f),
                    new RotationModifier(7f, wheelSprite.getRotation() - 30f, rotateOnAngle, EaseQuartOut.getInstance()));

            wheelSprite.registerEntityModifier(rotationModifier);
            // The shadow gets its own copy because a modifier keeps its own progress, so one
            // instance cannot drive two entities.
            shadowSprite.registerEntityModifier(rotationModifier.deepCopy());

        }

        public boolean isInAction() {
            return inAction;
        }

        public void setOnSpinFinishCallback(Callback<Reward> callback) {
            onSpinFinishCallback = callback;
        }

        /**
         * Runs a chaser every 1/12 s that lights two pairs of adjacent lamps on opposite sides of
         * the wheel and moves each lamp one slot onward per tick.
         */
        public void animateLights() {
            registerUpdateHandler(new TimerHandler((1f / 12f), new ITimerCallback() {

                // Indices shown on the next tick; 0,1 and 6,7 are half of 12 slots apart, so the
                // pairs stay opposite each other.
                int[] activeLights = new int[]{0, 1, 6, 7};

                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {

                    // All red lights are hidden first, so only the four current ones stay lit.
                    for (int i = 0; i < slots.length; i++) {
                        lights[0][i].setVisible(false);
                    }

                    for (int i = 0; i < activeLights.length; i++) {
                        lights[0][activeLights[i]].setVisible(true);
                        // Each index moves one slot forward after being shown, wrapping at the
                        // slot count; e.g. after the first tick the set is 1,2,7,8.
                        activeLights[i] = (activeLights[i] + 1) % slots.length;
                    }
                    // reset() re-arms the handler, so the chase never stops.
                    pTimerHandler.reset();
                }
            }));
        }
    }


    /*****************
     *****************
     *****************
     ****************  REWARDS INNER
     *****************
     *****************
     *****************/

    private interface Reward {
        /**
         * Applies the prize; it is called once, when the get-reward button is released, before the
         * data is saved.
         */
        void consume();
    }

    /**
     * Base class for prizes with a count; RewardDialog.show() reads amount directly to fill in the
     * label.
     */
    private abstract class EnumReward implements Reward {
        protected int amount;

        EnumReward(int amount) {
            this.amount = amount;
        }
    }

    private class AcornsReward extends EnumReward {

        AcornsReward(int amount) {
            super(amount);
        }

        @Override
        public void consume() {
            // Acorn prizes go to the model's currency, and the reward button saves right after.
            model.addCurrency(amount);
        }
    }

    private class EnergyReward extends EnumReward {

        EnergyReward(int amount) {
            super(amount);
        }

        @Override
        public void consume() {
            // Energy prizes are added to the model's energy.
            model.addEnergy(amount);
        }
    }

    private class RespinReward implements Reward {

        @Override
        public void consume() {
            // Unlocks another spin; when the reward dialog then hides, updateSpinStatus() keeps
            // the button enabled and resets the stored spin time to 0.
            spinAvailable = true;
        }
    }

    /**
     * Overlay shown after a spin with the prize icon and amount; it has no close button, so it can
     * only be dismissed with the get-reward button, which applies the prize.
     */
    private class RewardDialog extends Dialog {

        private TaskSprite acornSprite;
        private Label acornAmountLabel;

        private TaskSprite energySprite;
        private Label energyAmountLabel;

        private TaskSprite respinSprite;

        private Reward reward;

        RewardDialog(IResourceManager resourceManager) {
            super(resourceManager);
            // Without a close button the reward cannot be dismissed without being applied.
            enableCloseBtn(false);

            final IEntityModifier bounceAnimation = Modifiers.bounceAnimation.deepCopy();
            final IEntityModifier shatterAnimation = Modifiers.shatterAnimation.deepCopy();

            // The background is fully transparent, so only the label, the icons and the button are
            // drawn over the wheel.
            backgroundSprite.setAlpha(0f);

            TaskSprite youWonLabel = new TaskSprite(45 + 58, 81 + 40,
                    (TextureRegion) resourceManager.getResourceValue("PopupYouWonLabel"));
            backgroundSprite.attachChild(youWonLabel);

            final TaskSprite btnLeafs = new TaskSprite(45 + 12, 81 + 238, (TextureRegion) resourceManager.getResourceValue("PopupLeafsBig"));
            btnLeafs.setRotationCenter(btnLeafs.getWidth() / 2, btnLeafs.getHeight() / 2);
            backgroundSprite.attachChild(btnLeafs);

            TaskSprite getRewardBtn = new TaskSprite(45 + 44, 81 + 295, (TextureRegion) resourceManager.getResourceValue("PopupBtnGetReward")) {
                @Override
                public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                    // Press plays the leaf burst and button bounce; release applies the reward,
                    // saves it and hides the dialog, which triggers the outer hide callback.
                    if (pSceneTouchEvent.isActionDown()) {
                        tapSound.play();
                        btnLeafs.clearEntityModifiers();
                        shatterAnimation.reset();
                        btnLeafs.registerEntityModifier(shatterAnimation);

                        clearEntityModifiers();
                        bounceAnimation.reset();
                        registerEntityModifier(bounceAnimation);
                    } else if (pSceneTouchEvent.isActionUp()) {
                        // Consume runs before saveData() so the saved state already includes the
                        // prize.
                        reward.consume();
                        scene.getActivity().saveData();
                        RewardDialog.this.hide();
                        return true;
                    }
                    return false;
                }
            };
            backgroundSprite.attachChild(getRewardBtn);

            Font font = (Font) resourceManager.getResourceValue("Grobold32");
            acornSprite = new TaskSprite(45 + 87, 81 + 100,
                    (TextureRegion) resourceManager.getResourceValue("AcornIconXBig"));
            backgroundSprite.attachChild(acornSprite);

            acornAmountLabel = new Label(91.5f, 106.5f, font, "10", HorizontalAlign.CENTER, VerticalAlign.CENTER, 5, true);
            acornAmountLabel.setColor(0.359375f, 0.2421875f, 0.0078125f);
            acornAmountLabel.setShadowColor(0.9921875f, 0.875f, 0.4453125f);
            acornSprite.attachChild(acornAmountLabel);

            energySprite = new TaskSprite(45 + 121, 81 + 106, 124, 164,
                    (TextureRegion) resourceManager.getResourceValue("WaterIconBig"));
            backgroundSprite.attachChild(energySprite);

            energyAmountLabel = new Label(60f, 104f, font, "10", HorizontalAlign.CENTER, VerticalAlign.CENTER, 5, true);
            energyAmountLabel.setColor(1f, 1f, 1f);
            energyAmountLabel.setShadowColor(0f, 0.578125f, 0.8671875f);
            energySprite.attachChild(energyAmountLabel);

            respinSprite = new TaskSprite(45 + 113, 81 + 127,
                    (TextureRegion) resourceManager.getResourceValue("FortuneWheelRespinIcon"));
            backgroundSprite.attachChild(respinSprite);


        }

        public void show(Reward reward) {
            this.reward = reward;

            // All three icons are hidden first, so only the one that matches the current reward is
            // shown, whatever the previous reward was.
            acornSprite.setVisible(false);
            energySprite.setVisible(false);
            respinSprite.setVisible(false);

            // The amount is read through the EnumReward base class; a RespinReward has no amount
            // and shows only its icon.
            if (reward instanceof EnumReward) {
                int amount = ((EnumReward) reward).amount;
                if (reward instanceof AcornsReward) {
                    acornSprite.setVisible(true);
                    acornAmountLabel.setText("" + amount);
                } else if (reward instanceof EnergyReward) {
                    energySprite.setVisible(true);
                    energyAmountLabel.setText("" + amount);
                }
            } else if (reward instanceof RespinReward) {
                respinSprite.setVisible(true);
            }

            // The reward sound plays and the dialog appears only after the icon and text are set.
            rewardSound.play();
            super.show();
        }

    }


}
