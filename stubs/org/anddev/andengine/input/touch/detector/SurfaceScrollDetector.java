/* Stand-in for AndEngine GLES1 (nothing is drawn): a scroll detector measuring on the surface (MotionEvent coordinates), so moving the camera does not feed back into the distances. */
package org.anddev.andengine.input.touch.detector;

import android.view.MotionEvent;

import org.anddev.andengine.input.touch.TouchEvent;

public class SurfaceScrollDetector extends ScrollDetector {
	public SurfaceScrollDetector(final IScrollDetectorListener pScrollDetectorListener) {
		super(pScrollDetectorListener);
	}

	public SurfaceScrollDetector(final float pTriggerScrollMinimumDistance, final IScrollDetectorListener pScrollDetectorListener) {
		super(pTriggerScrollMinimumDistance, pScrollDetectorListener);
	}

	/**
	 * Reads this TouchEvent's own pointer; the library reads the MotionEvent's first pointer.
	 */
	@Override
	protected float getX(final TouchEvent pTouchEvent) {
		final MotionEvent motionEvent = pTouchEvent.getMotionEvent();
		if(motionEvent == null) {
			return pTouchEvent.getX();
		}
		final int index = motionEvent.findPointerIndex(pTouchEvent.getPointerID());
		return index >= 0 ? motionEvent.getX(index) : motionEvent.getX();
	}

	@Override
	protected float getY(final TouchEvent pTouchEvent) {
		final MotionEvent motionEvent = pTouchEvent.getMotionEvent();
		if(motionEvent == null) {
			return pTouchEvent.getY();
		}
		final int index = motionEvent.findPointerIndex(pTouchEvent.getPointerID());
		return index >= 0 ? motionEvent.getY(index) : motionEvent.getY();
	}
}
