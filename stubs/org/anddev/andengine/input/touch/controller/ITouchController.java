/* Stand-in for AndEngine GLES1 (nothing is drawn): turns MotionEvents into TouchEvents for the engine's callback. */
package org.anddev.andengine.input.touch.controller;

import android.view.MotionEvent;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.TouchOptions;
import org.anddev.andengine.input.touch.TouchEvent;

public interface ITouchController extends IUpdateHandler {
	public void setTouchEventCallback(final ITouchEventCallback pTouchEventCallback);

	public void applyTouchOptions(final TouchOptions pTouchOptions);

	public boolean onHandleMotionEvent(final MotionEvent pMotionEvent);

	public static interface ITouchEventCallback {
		public boolean onTouchEvent(final TouchEvent pTouchEvent);
	}
}
