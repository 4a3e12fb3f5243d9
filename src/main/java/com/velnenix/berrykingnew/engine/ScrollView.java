/*
 * Turns vertical drags into a gliding, slowing scroll of a wrapper entity held inside a clipping
 * container. Touches go through onTouchEvent to an AndEngine ScrollDetector. Its onScroll callback
 * turns each drag step into a smoothed speed in accel. A 60 Hz timer calls doSetPos, which moves
 * mCurrentY by that speed, keeps it between -WRAPPER_HEIGHT and 0, and shrinks the speed each
 * tick. mState only tracks the gesture; the glide runs whenever accel is non-zero.
 */
package com.velnenix.berrykingnew.engine;

import android.os.SystemClock;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.ScrollDetector;

public class ScrollView extends Entity implements ScrollDetector.IScrollDetectorListener {

	/**
	 * States read only by isScrolling; doSetPos sets them but never reads them.
	 */
	private final int STATE_WAIT = 0;
	private final int STATE_SCROLLING = 1;
	private final int STATE_MOMENTUM = 2;
	private final int STATE_DISABLE = 3;
	protected int WRAPPER_HEIGHT;
	protected ClippingEntity container;
	protected IEntity mWrapper;
	protected float mCurrentY;
	/**
	 * accel is the smoothed drag speed in pixels per second; accel0 and accel1 hold the two
	 * previous samples for the running average.
	 */
	private double accel, accel0, accel1;
	private long t0;
	private final float MAX_ACCEL = 5000;
	private final double FRICTION = 0.96f;
	private int mState = STATE_DISABLE;

	private ScrollDetector scrollDetector;
	private static final float FREQ_D = 60f;
	private float threshold = 0;
	private TimerHandler thandle;

	private boolean scrollStart;

	public ScrollView(ClippingEntity container) {
		this.container = container;
		this.scrollDetector = new ScrollDetector(this);
		// Repeats every 1/60 s, which is why doSetPos divides the speed by FREQ_D to get the step
		// per tick.
		thandle = new TimerHandler(1f / FREQ_D, true, new ITimerCallback() {					@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				doSetPos();
			}});
		registerUpdateHandler(thandle);
		this.mState = STATE_WAIT;
		mWrapper = new Entity(0,0);
		setWrapper();
	}

	/**
	 * Runs from the ScrollView constructor, so an override of getWrapperHeight is called before a
	 * subclass's own constructor body has run.
	 */
	protected void setWrapper(){
		WRAPPER_HEIGHT = getWrapperHeight();
        container.attachChild(mWrapper);
        attachChild(container);
	}
	
	public void setWrapperHeight(float h){
		WRAPPER_HEIGHT = (int) h;
	}
	
	public boolean onTouchEvent(final TouchEvent touchEvent){
		if (mState != STATE_DISABLE) {
			if (touchEvent.isActionDown()){
				// Starts the timing window for the first onScroll sample and stops any glide by
				// zeroing all speed samples.
				this.t0 = SystemClock.elapsedRealtime();

				accel1 = 0;
				accel0 = 0;
				accel = 0;
				mState = STATE_WAIT;
				
			}else if(touchEvent.isActionUp()){
				// Only a release after real scrolling enters momentum; a plain tap stays in the
				// wait state set on touch down.
				if (mState == STATE_SCROLLING) {
					mState = STATE_MOMENTUM;
				}
			}
			scrollDetector.onTouchEvent(touchEvent);
		}
		return true;
	}
	
	@Override
	public void onScroll(final ScrollDetector pScollDetector, final TouchEvent pTouchEvent, final float pDistanceX, final float pDistanceY) {
		
		if (Math.abs(pDistanceY) < threshold){
			// movement below the threshold is ignored
		}else{
			mState = STATE_SCROLLING;
			long dt = SystemClock.elapsedRealtime() - t0;
			// Samples less than 3 ms apart are skipped, which also avoids dividing by zero; their
			// distance is dropped and t0 keeps its old value.
			if ( dt >= 3){
				// Converts to pixels per second and averages with the two previous samples: 10 px
				// over 20 ms gives 500, so from rest accel becomes (0 + 0 + 500) / 3, about 166.7.
				double s = ((double) pDistanceY )/ (double) dt * 1000;
				accel = ( accel0 + accel1 + s)/3;
				accel0 = accel1;
				accel1 = accel;
				t0 = SystemClock.elapsedRealtime();
				mState = STATE_SCROLLING;
			}			
		}
		
	}

	protected void doSetPos(){
		if (accel != 0) {
			// Clamping comes before the wrapper is moved, so the shown position stays in range;
			// reaching either end also stops the glide.
			if (mCurrentY >0) {
				mCurrentY=0;
				mState = STATE_WAIT;
				accel=0;
				accel1=0;
				accel0=0;
			} 
			if (mCurrentY < -WRAPPER_HEIGHT){
				mCurrentY = -WRAPPER_HEIGHT;
				mState = STATE_WAIT;
				accel=0;
				accel1=0;
				accel0=0;
			}

			// Uses the value from the previous tick; the step computed below appears on the next
			// tick.
			mWrapper.setPosition(0, mCurrentY);
			// Caps speed at 5000 px/s, about 83 px per tick, and fills the history with the cap so
			// the next average stays there.
			if (accel < 0 && accel < -MAX_ACCEL){
				accel = -MAX_ACCEL;
				accel1 = -MAX_ACCEL;
				accel0 = -MAX_ACCEL;
			}
			if (accel > 0 && accel > MAX_ACCEL){
				accel = MAX_ACCEL;
				accel1 = MAX_ACCEL;
				accel0 = MAX_ACCEL;
			}
			double ny = accel / FREQ_D;
            if(!Double.isNaN(ny) && !Double.isInfinite(ny)) {
                mCurrentY = (float) (mCurrentY + ny);
            }
			// Keeps 96% each tick: a speed of 166.7 moves about 2.8 px and drops to 160 for the
			// next tick.
			accel = accel * FRICTION;
		}
	}
	
	public int getWrapperHeight() {
		// to be overriden
		return 200;
	}

	public IEntity getWrapper() {
		return mWrapper;
	}

	public float getCurrentY(){
		return mCurrentY;
	}
	
	public ClippingEntity getContainer(){
		return container;
	}
	
	/**
	 * Momentum lasts until setWait, reset, a new touch down or a bound is hit, not merely until
	 * the glide slows.
	 */
	public boolean isScrolling(){
		return (mState == STATE_SCROLLING || mState == STATE_MOMENTUM);
	}
	
	public void setWait(){
		this.mState = STATE_WAIT;
	}
	
	public void setScrollThreshold(float threshold){
		this.threshold = threshold;
	}
	
	@Override
	public void reset(){
		mState = STATE_WAIT;
		mCurrentY = 0;
		accel1 = 0;
		accel0 = 0;
		accel = 0;
	}
}
