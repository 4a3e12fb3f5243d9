/* Stand-in for the AndEngine GLES1 MultiTouch extension (nothing is drawn): reports the zoom factor (finger spacing / spacing at start) while two pointers are down. */
package org.anddev.andengine.extension.input.touch.detector;

import android.view.MotionEvent;

import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.BaseDetector;

public class PinchZoomDetector extends BaseDetector {
	private final IPinchZoomDetectorListener mPinchZoomDetectorListener;
	private boolean mZooming;
	private float mInitialDistance;
	private float mCurrentZoomFactor = 1;

	/**
	 * This constructor never throws, though it declares MultiTouchException; AndEngine's detector
	 * throws it when multi-touch is not supported.
	 */
	public PinchZoomDetector(final IPinchZoomDetectorListener pPinchZoomDetectorListener) throws MultiTouchException {
		this.mPinchZoomDetectorListener = pPinchZoomDetectorListener;
	}

	public boolean isZooming() { return this.mZooming; }

	@Override
	public void setEnabled(final boolean pEnabled) {
		super.setEnabled(pEnabled);
		if(!pEnabled) {
			this.mZooming = false;
		}
	}

	@Override
	protected boolean onManagedTouchEvent(final TouchEvent pTouchEvent) {
		final MotionEvent motionEvent = pTouchEvent.getMotionEvent();
		if(motionEvent == null) {
			return this.mZooming;
		}
		switch(motionEvent.getActionMasked()) {
			case MotionEvent.ACTION_POINTER_DOWN:
				if(!this.mZooming && motionEvent.getPointerCount() >= 2) {
					this.mInitialDistance = distance(motionEvent);
					if(this.mInitialDistance > 0) {
						this.mZooming = true;
						this.mCurrentZoomFactor = 1;
						this.mPinchZoomDetectorListener.onPinchZoomStarted(this, pTouchEvent);
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// A move gives one TouchEvent per pointer: only the first pointer's counts.
				if(this.mZooming && motionEvent.getPointerCount() >= 2 && pTouchEvent.getPointerID() == motionEvent.getPointerId(0)) {
					this.mCurrentZoomFactor = distance(motionEvent) / this.mInitialDistance;
					this.mPinchZoomDetectorListener.onPinchZoom(this, pTouchEvent, this.mCurrentZoomFactor);
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if(this.mZooming) {
					this.mZooming = false;
					this.mPinchZoomDetectorListener.onPinchZoomFinished(this, pTouchEvent, this.mCurrentZoomFactor);
				}
				break;
		}
		return this.mZooming;
	}

	private static float distance(final MotionEvent pMotionEvent) {
		final float dx = pMotionEvent.getX(0) - pMotionEvent.getX(1);
		final float dy = pMotionEvent.getY(0) - pMotionEvent.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	public static interface IPinchZoomDetectorListener {
		public void onPinchZoomStarted(final PinchZoomDetector pPinchZoomDetector, final TouchEvent pSceneTouchEvent);

		public void onPinchZoom(final PinchZoomDetector pPinchZoomDetector, final TouchEvent pTouchEvent, final float pZoomFactor);

		public void onPinchZoomFinished(final PinchZoomDetector pPinchZoomDetector, final TouchEvent pTouchEvent, final float pZoomFactor);
	}
}
