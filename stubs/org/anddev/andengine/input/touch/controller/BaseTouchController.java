/* Stand-in for AndEngine GLES1 (nothing is drawn): hands TouchEvents to the callback at once, or queues them for the next update when the touch options say so. */
package org.anddev.andengine.input.touch.controller;

import java.util.ArrayList;

import android.view.MotionEvent;

import org.anddev.andengine.engine.options.TouchOptions;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class BaseTouchController implements ITouchController {
	private ITouchEventCallback mTouchEventCallback;
	private boolean mRunOnUpdateThread;
	private final ArrayList<TouchEvent> mQueuedTouchEvents = new ArrayList<TouchEvent>();

	@Override
	public void setTouchEventCallback(final ITouchEventCallback pTouchEventCallback) {
		this.mTouchEventCallback = pTouchEventCallback;
	}

	@Override
	public void applyTouchOptions(final TouchOptions pTouchOptions) {
		this.mRunOnUpdateThread = pTouchOptions.isRunOnUpdateThread();
	}

	@Override
	public void reset() {
		synchronized(this.mQueuedTouchEvents) {
			this.mQueuedTouchEvents.clear();
		}
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		final ArrayList<TouchEvent> touchEvents;
		synchronized(this.mQueuedTouchEvents) {
			if(this.mQueuedTouchEvents.isEmpty()) {
				return;
			}
			touchEvents = new ArrayList<TouchEvent>(this.mQueuedTouchEvents);
			this.mQueuedTouchEvents.clear();
		}
		for(final TouchEvent touchEvent : touchEvents) {
			this.deliver(touchEvent);
		}
	}

	/** pMotionEvent must stay valid until delivery: callers pass a copy when queueing. */
	protected boolean fireTouchEvent(final float pX, final float pY, final int pAction, final int pPointerID, final MotionEvent pMotionEvent) {
		final TouchEvent touchEvent = TouchEvent.obtain(pX, pY, pAction, pPointerID, pMotionEvent);
		if(this.mRunOnUpdateThread) {
			synchronized(this.mQueuedTouchEvents) {
				this.mQueuedTouchEvents.add(touchEvent);
			}
			return true;
		}
		return this.deliver(touchEvent);
	}

	/** The event the TouchEvents refer to: a copy when they are queued (the caller may recycle its own). */
	protected MotionEvent prepare(final MotionEvent pMotionEvent) {
		return this.mRunOnUpdateThread ? MotionEvent.obtain(pMotionEvent) : pMotionEvent;
	}

	private boolean deliver(final TouchEvent pTouchEvent) {
		return this.mTouchEventCallback != null && this.mTouchEventCallback.onTouchEvent(pTouchEvent);
	}
}
