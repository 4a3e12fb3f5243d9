/* Stand-in for AndEngine GLES1 (nothing is drawn): reports the moves of one pointer, once it has gone past the trigger distance, in the event's own coordinates. */
package org.anddev.andengine.input.touch.detector;

import org.anddev.andengine.input.touch.TouchEvent;

public class ScrollDetector extends BaseDetector {
	protected static final float TRIGGER_SCROLL_MINIMUM_DISTANCE_DEFAULT = 10;
	private static final int NO_POINTER = -1;

	private float mTriggerScrollMinimumDistance;
	private final IScrollDetectorListener mScrollDetectorListener;
	private boolean mTriggered;
	private int mPointerID = NO_POINTER;
	private float mLastX;
	private float mLastY;

	public ScrollDetector(final IScrollDetectorListener pScrollDetectorListener) {
		this(TRIGGER_SCROLL_MINIMUM_DISTANCE_DEFAULT, pScrollDetectorListener);
	}

	public ScrollDetector(final float pTriggerScrollMinimumDistance, final IScrollDetectorListener pScrollDetectorListener) {
		this.mTriggerScrollMinimumDistance = pTriggerScrollMinimumDistance;
		this.mScrollDetectorListener = pScrollDetectorListener;
	}

	public float getTriggerScrollMinimumDistance() { return this.mTriggerScrollMinimumDistance; }
	public void setTriggerScrollMinimumDistance(final float pDistance) { this.mTriggerScrollMinimumDistance = pDistance; }
	public boolean isScrolling() { return this.mTriggered; }

	@Override
	protected boolean onManagedTouchEvent(final TouchEvent pTouchEvent) {
		final float x = this.getX(pTouchEvent);
		final float y = this.getY(pTouchEvent);
		switch(pTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				this.start(pTouchEvent, x, y);
				return true;
			case TouchEvent.ACTION_MOVE:
				if(this.mPointerID == NO_POINTER) {
					this.start(pTouchEvent, x, y);
				} else if(this.mPointerID == pTouchEvent.getPointerID()) {
					this.move(pTouchEvent, x, y);
				}
				return true;
			case TouchEvent.ACTION_UP:
			case TouchEvent.ACTION_CANCEL:
				if(this.mPointerID == pTouchEvent.getPointerID()) {
					if(this.mTriggered && (x != this.mLastX || y != this.mLastY)) {
						this.mScrollDetectorListener.onScroll(this, pTouchEvent, x - this.mLastX, y - this.mLastY);
					}
					this.mTriggered = false;
					this.mPointerID = NO_POINTER;
				}
				return true;
			default:
				return false;
		}
	}

	private void start(final TouchEvent pTouchEvent, final float pX, final float pY) {
		this.mPointerID = pTouchEvent.getPointerID();
		this.mLastX = pX;
		this.mLastY = pY;
		this.mTriggered = false;
	}

	private void move(final TouchEvent pTouchEvent, final float pX, final float pY) {
		final float distanceX = pX - this.mLastX;
		final float distanceY = pY - this.mLastY;
		if(!this.mTriggered && (Math.abs(distanceX) >= this.mTriggerScrollMinimumDistance || Math.abs(distanceY) >= this.mTriggerScrollMinimumDistance)) {
			this.mTriggered = true;
		}
		if(this.mTriggered) {
			this.mLastX = pX;
			this.mLastY = pY;
			this.mScrollDetectorListener.onScroll(this, pTouchEvent, distanceX, distanceY);
		}
	}

	protected float getX(final TouchEvent pTouchEvent) { return pTouchEvent.getX(); }
	protected float getY(final TouchEvent pTouchEvent) { return pTouchEvent.getY(); }

	public static interface IScrollDetectorListener {
		public void onScroll(final ScrollDetector pScollDetector, final TouchEvent pTouchEvent, final float pDistanceX, final float pDistanceY);
	}
}
