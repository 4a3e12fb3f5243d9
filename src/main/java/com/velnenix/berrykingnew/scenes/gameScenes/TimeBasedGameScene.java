/*
 * Runs a timed level on top of GameScene. A clock-based timer counts the level's limit down and
 * drives a shrinking, lime-to-red time bar and an m:ss label. When time reaches zero it ends the
 * game once board animations finish. gameStart waits for the goal banner to disappear and then
 * calls startTimer, whose polling handler recomputes timeLeft from SystemClock and leaves out time
 * spent shuffling, under a visible dialog, or in gaps over 250 ms. In the last ten seconds
 * onUpdate plays countdown sounds and pulses the board lines and label, and at 15 seconds or less
 * an offer bar slides in whose touch buys extra seconds for coins through addTime.
 */
package com.velnenix.berrykingnew.scenes.gameScenes;

import android.os.SystemClock;

import com.velnenix.berrykingnew.MainActivity;
import com.velnenix.berrykingnew.engine.AlignedText;
import com.velnenix.berrykingnew.engine.Label;
import com.velnenix.berrykingnew.engine.ReusableMoveModifier;
import com.velnenix.berrykingnew.model.CurrencyAmount;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.objects.dialogs.OutOfTimeDialog;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.scenes.GameScene;
import com.velnenix.berrykingnew.scenes.gameScenes.events.IShuffleFinishListener;
import com.velnenix.berrykingnew.scenes.gameScenes.events.IShuffleStartListener;
import com.velnenix.berrykingnew.scenes.gameScenes.events.ShuffleFinishEvent;
import com.velnenix.berrykingnew.scenes.gameScenes.events.ShuffleStartEvent;
import com.velnenix.berrykingnew.utils.StagePosition;
import com.velnenix.berrykingnew.view.color.Color;
import com.velnenix.berrykingnew.vo.Constants;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.VerticalAlign;
import org.anddev.andengine.util.modifier.ease.EaseQuadOut;

import javax.microedition.khronos.opengles.GL11;

public class TimeBasedGameScene extends GameScene implements IShuffleStartListener, IShuffleFinishListener{

    /**
     * Seconds remaining, as a fraction: startTimer recomputes it from the clock each tick,
     * timeCountDown steps it down by whole seconds, and onUpdate clamps it at 0.
     */
    protected float timeLeft;
	private Sound countdownSounds[];
	private Sound tick1;
	private Sound tick2;
	private TaskSprite topBlinkLine;
	private TaskSprite bottomBlinkLine;
    /**
     * Set between shuffle start and finish; while true, startTimer skips its tick, and the gap is
     * later excluded as a pause.
     */
    private boolean shuffling;

    /**
     * Whole seconds last shown, the ceiling of timeLeft; onUpdate compares against it so sounds
     * and blink restarts fire once per second rather than every tick.
     */
    private int timeLeftInSec;
    private SequenceEntityModifier blinkModifier;
    private SequenceEntityModifier textBlinkModifier;
    // Static, so setInterface, which the GameScene constructor runs before this class's field
    // initializers, reads 11/12 and not 0.
    private static final float fontInitialScale = 11f / 12f;
    private int initialTime;
	private Rectangle timeTabBackground;
	private Rectangle timeTabForeground;
	private TaskSprite timeTab;
	private AlignedText timerText;
	private AlignedText timerTextShadow;
	/**
	 * Seconds bought via addTime; startTimer adds it to initialTime each time it recomputes
	 * timeLeft, so a purchase survives that recomputation.
	 */
	private int additionalTime;
	/**
	 * True while the offer bar is at its hidden x; startTimer only shows the bar while this is
	 * true, which stops it restarting the slide every tick.
	 */
	private boolean extraTimeBarHidden = true;
	private TaskSprite extraTimeOfferSprite;
	private Label extraTimeOfferText;
	private ReusableMoveModifier extraTimeOfferModifier;
	private int extraTimeCost;
	private int extraTime;
	private Color beginBarColor;
	private Color endBarColor;
	/**
	 * Set after one purchase; it blocks both buyExtraTime and any later showExtraTimeBar from
	 * startTimer.
	 */
	private boolean extraTimeUsed;
    protected Sound readyGoSound;
    protected Sound lowOnTimeSound;
    private int elapsedTime;

    public TimeBasedGameScene(MainActivity mainActivity, IResourceManager resourceManager) {
		super(mainActivity, resourceManager);
        // Both listeners are needed for the shuffling flag to toggle; without the finish listener
        // the timer would stay frozen after the first shuffle.
        gameControl.getGameProcessor().addShuffleStartListener(this);
        gameControl.getGameProcessor().addShuffleFinishListener(this);
        initialTime = levelData.getLimitingNumber();
        timeLeft = initialTime;
        // Bar colour at full time; 196/256, 232/256 and 23/256 equal the 0.765625, 0.90625 and
        // 0.08984375 that setInterface gives the foreground rectangle, so the first onUpdate
        // causes no colour jump.
        beginBarColor = new Color(196f/256f, 232f/256f, 23f/256f);
        // Bar colour as timeLeft reaches 0; onUpdate blends linearly between the two.
        endBarColor = new Color(242f/256f, 13f/256f, 13f/256f);
    }
	
	protected void onUpdate(boolean postLevelCountdown){
        // Clamping first keeps the ceiling, bar width and colour blend from going negative, e.g.
        // when timeCountDown subtracts 1 from 0.4.
        if (timeLeft < 0) {
            timeLeft = 0;
        }
        // Rounded up, so 9.2 seconds left still shows and counts as 10 until timeLeft drops to
        // 9.0.
        final int time = (int) Math.ceil(timeLeft);

        // timeCountDown passes true, so the fast drain of leftover seconds plays no warnings or
        // blinks.
        if (!postLevelCountdown && time <= 10) {

            if (time != timeLeftInSec) {

                // At 10 the red text and modifiers are attached; each later second only resets the
                // same modifiers, restarting the 2-second pulse so only its first second plays.
                if (time == 10) {
                    timerText.setColor(1, 0, 0);
                    timerTextShadow.setColor(0,0,0);
                    topBlinkLine.registerEntityModifier(blinkModifier);
                    bottomBlinkLine.registerEntityModifier(blinkModifier);
                    timerText.registerEntityModifier(textBlinkModifier);
                    timerTextShadow.registerEntityModifier(textBlinkModifier);
                    blinkModifier.reset();
                    textBlinkModifier.reset();
                } else {
                    blinkModifier.reset();
                    textBlinkModifier.reset();
                }

                if (time >= 0 && time <= 10) {
                    // Index is 10 - time: 10 seconds left plays the sound loaded as
                    // SoundCountdown0, and 0 left plays SoundCountdown10, matching the 11 slots
                    // from initSounds.
                    countdownSounds[10 - time].play();
                }
                tick1.play();
            }
        }

        // Stored after the check so later ticks in this second see it as already announced.
        timeLeftInSec = time;

        // Width follows the remaining fraction: with initialTime 60 and timeLeft 45 the bar is
        // 0.75 of its base width, coloured 75% begin and 25% end.
        timeTabForeground.setWidth(timeTabForeground.getBaseWidth() * (timeLeft / initialTime));
        timeTabForeground.setColor(beginBarColor.r * (timeLeft / initialTime) + endBarColor.r*(1f - timeLeft / initialTime),
                beginBarColor.g * (timeLeft / initialTime) + endBarColor.g*(1f - timeLeft / initialTime),
                beginBarColor.b * (timeLeft / initialTime) + endBarColor.b*(1f - timeLeft / initialTime));
        // Minutes and zero-padded seconds: 75 becomes 1:15 and 9 becomes 0:09.
        timerText.setText(String.valueOf(timeLeftInSec/60) + ":" + String.format("%02d", (timeLeftInSec%60)));
        timerTextShadow.setText(String.valueOf(timeLeftInSec / 60) + ":" + String.format("%02d", (timeLeftInSec % 60)));
	}

	@Override
	protected void setInterface(){
        super.setInterface();

        // Derived from the clouds' z-index; the topBar.sortChildren call at the end of this method
        // applies these z-indices.
        int zIndexTab = clouds.getZIndex() - 1;

            // Dark strip behind the bar; the foreground below has the same bounds and narrows over
            // it, uncovering this colour as time runs out.
            timeTabBackground = new Rectangle(StagePosition.applyH(13),
                    StagePosition.applyV(90.0f),
                    StagePosition.applyH(453),
                    StagePosition.applyV(33.0f));
            timeTabBackground.setColor(0.25f, 0.1328125f, 0);

            timeTabBackground.setZIndex(zIndexTab);
            topBar.attachChild(timeTabBackground);

            timeTabForeground = new Rectangle(StagePosition.applyH(13),
                    StagePosition.applyV(90.0f),
                    StagePosition.applyH(453),
                    StagePosition.applyV(33.0f));

            timeTabForeground.setColor(0.765625f, 0.90625f, 0.08984375f);
            timeTabForeground.setZIndex(zIndexTab);
            topBar.attachChild(timeTabForeground);

            timeTab = new TaskSprite(0, 20,
                    (TextureRegion) resourceManager.getResourceValue("TimeBar"),
                    zIndexTab);

        topBar.attachChild(timeTab);

        // Blink lines start fully transparent; only the alpha modifiers from onUpdate make them
        // visible, and addTime sets them back to 0.
        topBlinkLine = new TaskSprite(0, 110, (TextureRegion) resourceManager.getResourceValue("BoardLineBlinked"));
        topBlinkLine.setBlendFunction(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        topBlinkLine.setAlpha(0f);
        topBar.attachChild(topBlinkLine);

        bottomBlinkLine = new TaskSprite(0, 594, (TextureRegion) resourceManager.getResourceValue("BoardLineBlinked"));
        bottomBlinkLine.setBlendFunction(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        bottomBlinkLine.setAlpha(0f);
        bottomBar.attachChild(bottomBlinkLine);

        boostersBar.detachSelf();
        bottomBar.attachChild(boostersBar);

        // Alpha pulse from 0.5 to 1 in 0.1 s, then back to 0.5 over 1.9 s; keeping it registered
        // after finishing lets onUpdate restart it with reset instead of registering it again.
        blinkModifier = new SequenceEntityModifier(new AlphaModifier(0.1f, 0.5f, 1f),new AlphaModifier(1.9f, 1f, 0.5f));
        blinkModifier.setRemoveWhenFinished(false);

        // One instance is shared by the text and its shadow, so both double in size and shrink
        // back together.
        textBlinkModifier = new SequenceEntityModifier(new ScaleModifier(0.1f, 1f, 2f),new ScaleModifier(1.9f, 2f, 1f));   // for blinking on last seconds
        textBlinkModifier.setRemoveWhenFinished(false);

        initialTime = levelData.getLimitingNumber();
        // The shadow sits one unit lower than timerText, is grey and is attached first.
        timerTextShadow = new AlignedText(StagePosition.applyH(241),
                StagePosition.applyV(92f),
                poetsenFont24,
                "23:32",
                HorizontalAlign.CENTER,
                5);

        // Shows the full limit before the timer starts, e.g. 90 gives 1:30; the "23:32"
        // placeholder is replaced right away.
        timerTextShadow.setText(String.valueOf((int) Math.ceil(initialTime)/60) + ":" + String.format("%02d", ((int) Math.ceil(initialTime) % 60)));
        timerTextShadow.setColor(0.5f, 0.5f, 0.50196078F);
        timerTextShadow.setScale(fontInitialScale);
        topBar.attachChild(timerTextShadow);

        timerText = new AlignedText(StagePosition.applyH(241),
                StagePosition.applyV(91f),
                poetsenFont24,
                "23:32",
                HorizontalAlign.CENTER,
                5);

        timerText.setText(String.valueOf((int) Math.ceil(initialTime) / 60) + ":" + String.format("%02d", ((int) Math.ceil(initialTime) % 60)));
        timerText.setColor(1, 1, 1);
        timerText.setScale(fontInitialScale);

        topBar.attachChild(timerText);

        // setPurchaseInfo gets the same 15 and 5 that buildExtraTimeOfferBar assigns to extraTime
        // and extraTimeCost.
        outOfResourceDialog = new OutOfTimeDialog(this, resourceManager);
        outOfResourceDialog.setPurchaseInfo(15, 5);
        attachChild(outOfResourceDialog);

        // The offer bar is attached before sortChildren so its z-index of 10 is applied with the
        // rest.
        buildExtraTimeOfferBar();
        topBar.attachChild(extraTimeOfferSprite);

            topBar.sortChildren();
	}

	@Override
	protected void initSounds(){
		super.initSounds();
        readyGoSound = (Sound) resourceManager.getResourceValue("SoundReadyGo");
        // The low-time warning reuses the resource keyed SoundLowOnMoves.
        lowOnTimeSound = (Sound) resourceManager.getResourceValue("SoundLowOnMoves");
		// Eleven slots, indexed in onUpdate by 10 minus the whole seconds left.
		countdownSounds = new Sound[11];

        for (int i = 0; i <= 10; i++) {
            countdownSounds[i] = (Sound) resourceManager.getResourceValue("SoundCountdown" + i);
        }

		tick1 = (Sound) resourceManager.getResourceValue("SoundTimerTick1");
		tick2 = (Sound) resourceManager.getResourceValue("SoundTimerTick2");
	}

	@Override
	public void gameStart(){
        super.gameStart();
		// Polls about every 33 ms (0.3/9 s) while the goal banner is visible; the branch that
		// starts the timer skips the reset, so the timer starts once.
		this.sceneContainer.registerUpdateHandler(new TimerHandler(0.3f/9f, new ITimerCallback()
        {

			@Override
			public void onTimePassed(final TimerHandler timerHandler){
                if (!levelGoalBanner.isVisible()) {
                    readyGoSound.play();
                    goPopUp.show();
                    startTimer();
                } else {
                    timerHandler.reset();
                }
			}
        }));
	}

    protected void startTimer() {
        // Clock state lives in the callback's fields, so each startTimer call counts from the
        // moment it was made.
        this.sceneContainer.registerUpdateHandler(new TimerHandler(0.3f/9f, new ITimerCallback() {
            long pauseTime;
            long startTime = SystemClock.elapsedRealtime();
            long prevRealtime = startTime;
            long currRealtime = startTime;
            long elapsedTime;

            @Override
            public void onTimePassed(final TimerHandler timerHandler) {

                // The handler keeps firing until gameFinished, so once time is at zero it retries
                // onGameFinished each tick until animations finish.
                if (!gameFinished) {
                    timerHandler.reset();
                }

                // While shuffling or a dialog is visible, prevRealtime is not advanced, so the
                // whole frozen span shows up as one gap when ticking resumes.
                if (!shuffling && (currentDialog == null || !currentDialog.isVisible())) {
                    currRealtime = SystemClock.elapsedRealtime();
                    // a long gap between ticks is treated as a pause and excluded from the elapsed time
                    if (currRealtime - prevRealtime > 250) {
                        // A 5 s dialog gives a gap of about 5033 ms, all added to pauseTime, so
                        // timeLeft resumes where it stopped; gaps under 250 ms count as play time.
                        pauseTime += SystemClock.elapsedRealtime() - prevRealtime;
                    }

                    elapsedTime = SystemClock.elapsedRealtime() - startTime - pauseTime;
                    // Recomputed from the clock rather than decremented, so missed frames cause no
                    // drift: initialTime 60, additionalTime 15 and 50 000 ms counted give 25 s.
                    timeLeft = initialTime + additionalTime - (elapsedTime) / 1000F;
                    prevRealtime = currRealtime;
                    onUpdate(false);
                    if (timeLeft <= 0.0F) {
                        timeLeft = 0.0F;
                        if (!extraTimeBarHidden) {
                            hideExtraTimeBar();
                        }
                        // Finishing waits for board animations; the reset at the top of this
                        // callback retries it each tick.
                        if (gameControl.isAnimationFinished()) {
                            onGameFinished();
                        }
                    } else if (timeLeft <= 15.0F && !goalReached() && extraTimeBarHidden && !extraTimeUsed && !offerIsShown) {
                        showExtraTimeBar();
                    }
                }
            }
        }));
    }

    /**
     * Raises the base that startTimer counts from, then undoes the last-seconds styling: white
     * text, grey shadow, initial scale and transparent blink lines.
     */
    public void addTime(int time) {
		additionalTime += time;
		timerText.setColor(1,1,1);
		timerText.setScale(fontInitialScale);
		timerTextShadow.setColor(0.5f, 0.5f, 0.50196078F);
		timerTextShadow.setScale(fontInitialScale);
		topBlinkLine.setAlpha(0);
		bottomBlinkLine.setAlpha(0);
	}

	@Override
	protected boolean resourcesConsumed() {
		// Time is the resource used up here, so this is true once timeLeft reaches 0.
		return timeLeft <= 0;
	}

    @Override
    public void timeCountDown(final float leftTime) {
        // Ticks every 10 ms but acts only once 30 ms have passed, taking one whole second per
        // step; 20.4 s drains in 21 steps, the last reaching -0.6, which onUpdate clamps to 0.
        this.sceneContainer.registerUpdateHandler(new TimerHandler(0.3f / 30, new ITimerCallback() {
            long startTime = SystemClock.elapsedRealtime();
            long step = 30;

            @Override
            public void onTimePassed(final TimerHandler timerHandler) {
                if (SystemClock.elapsedRealtime() - startTime >= step) {

                    if (timeLeft > 0) {
                        timeLeft -= 1;
                    }
                    onUpdate(true);

                    timerHandler.reset();
                    // Moves startTime forward by one step and keeps any overshoot, so steps stay
                    // 30 ms apart on average: started at 1000 and checked at 1042, the next step
                    // is due at 1060.
                    startTime = SystemClock.elapsedRealtime() - (SystemClock.elapsedRealtime() - startTime - step);
                }
                timerHandler.reset();
            }
        }));
    }

    @Override
    public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
        // An x below the camera width means the bar has slid at least partly into view; the touch
        // is still passed on to the superclass.
        if (pSceneTouchEvent.isActionDown() &&
                extraTimeOfferSprite.getX() < Constants.CAMERA_WIDTH &&
                extraTimeOfferSprite.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
            buyExtraTime();
        }
        return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
    }

    private void buildExtraTimeOfferBar() {
        // Offers 15 seconds for 5 coins; buyExtraTime checks the coin balance against
        // extraTimeCost.
        extraTime = 15;
		extraTimeCost = 5;
		extraTimeOfferSprite = new TaskSprite(500, 47,
                (TextureRegion) resourceManager.getResourceValue("ExtraOfferBar"), 10);
        extraTimeOfferText = new Label(84.0f, 23.0f, (Font) resourceManager.getResourceValue("PoetsenFont24"), "", HorizontalAlign.CENTER, VerticalAlign.CENTER, 30, true);
		extraTimeOfferText.setColor(110f/256F, 61f/256F, 15f/256F);
        extraTimeOfferText.setScale(5f/6f);
        extraTimeOfferText.setShadowConfig(0, StagePosition.applyV(1), new Color(230f/256F, 255f/256F, 71f/256F));

		// The run of spaces leaves room for the acorn icon attached at x 100, so the label reads
		// "+15 for      5".
		extraTimeOfferText.setText(String.format("+%d for      %d", extraTime, extraTimeCost));
		extraTimeOfferSprite.attachChild(extraTimeOfferText);

        TaskSprite goldBar = new TaskSprite(100.0f, 12.0f, 23.0f, 21.0f,
                (TextureRegion) resourceManager.getResourceValue("AcornIcon"), 11);
		extraTimeOfferSprite.attachChild(goldBar);

		// Registered once and reused: showExtraTimeBar and hideExtraTimeBar restart it with new
		// endpoints, each slide taking 0.2 s with quadratic ease-out.
		extraTimeOfferModifier = new ReusableMoveModifier(0.2f, EaseQuadOut.getInstance());

        extraTimeOfferSprite.registerEntityModifier(extraTimeOfferModifier);

        // Every 33 ms or so for the rest of the scene, hides the bar while the goal is reached, so
        // reaching the goal withdraws the offer.
        sceneContainer.registerUpdateHandler(new TimerHandler(0.3f / 9f, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler timerHandler) {
				if(goalReached()){
					hideExtraTimeBar();
				}
				timerHandler.reset();
			}
		}));
	}

	private void buyExtraTime() {
		// Buys only with enough coins and no earlier purchase; any other touch on the bar shows
		// the not-enough-acorns dialog.
		if(getActivity().getModel().getCoinsAmount() >= extraTimeCost && !extraTimeUsed){
			addTime(extraTime);
            model.spendCurrency(new CurrencyAmount(extraTimeCost, 0));
			extraTimeUsed = true;
			hideExtraTimeBar();
		} else {
			showNotEnoughAcornsDialog();
		}
	}

	protected void showExtraTimeBar() {
        lowOnTimeSound.play();
        // Slides from applyH(500) to applyH(331) at a constant y.
        extraTimeOfferModifier.restart(StagePosition.applyH(500),
                StagePosition.applyH(331),
                extraTimeOfferSprite.getY(),
                extraTimeOfferSprite.getY());
        extraTimeBarHidden = false;
	}

	protected void hideExtraTimeBar() {
        // Starts from the current x, so hiding in the middle of a slide does not jump.
        extraTimeOfferModifier.restart(extraTimeOfferSprite.getX(),
                StagePosition.applyH(500),
                extraTimeOfferSprite.getY(),
                extraTimeOfferSprite.getY());
        extraTimeBarHidden = true;
	}

    @Override
    public void onShuffleFinished(ShuffleFinishEvent event) {
        // Lets startTimer resume counting; the frozen span is then treated as a pause.
        shuffling = false;
    }

    @Override
    public void onShuffleStarted(ShuffleStartEvent event) {
        // Freezes startTimer's countdown until the matching finish event.
        shuffling = true;
    }

}
