/*
 * Calls a callback each time a set interval of engine update time accumulates, and it runs while
 * registered as an IUpdateHandler.
 */
package com.velnenix.berrykingnew.utils;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class Timer implements IUpdateHandler {
	private ITimerCallback mCallback;
	private float mInterval;
	private float mSecondsElapsed;
	
	public Timer(float pInterval, ITimerCallback pCallback) {
		this.mInterval = pInterval;
		this.mCallback = pCallback;
	}
	
	public void setInterval(float pInterval) {
		this.mInterval = pInterval;
	}
	public void onUpdate(float pSecondsElapsed) {
		this.mSecondsElapsed += pSecondsElapsed;
		if(this.mSecondsElapsed >= this.mInterval) {
			// Subtracting the interval keeps the overshoot: with an interval of 1.0, elapsed times
			// of 0.9 then 0.3 give one tick with 0.2 carried over. At most one tick fires per
			// update.
			this.mSecondsElapsed -= this.mInterval;
			
			this.mCallback.onTick();
		}
	}

	public void reset() {
		this.mSecondsElapsed = 0;
	}
	
	
	public static interface ITimerCallback {
		public void onTick();
	}
	
}
