/* Stand-in for the AndEngine GLES1 MultiTouch extension (nothing is drawn): one TouchEvent per pointer, with the pointer's id; extra pointers going down/up are downs/ups of their own. */
package org.anddev.andengine.extension.input.touch.controller;

import android.view.MotionEvent;

import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.controller.BaseTouchController;

public class MultiTouchController extends BaseTouchController {
	/**
	 * This constructor never throws, though it declares MultiTouchException; AndEngine's
	 * controller throws it when the Android version lacks multi-touch support.
	 */
	public MultiTouchController() throws MultiTouchException {
	}

	@Override
	public boolean onHandleMotionEvent(final MotionEvent pMotionEvent) {
		final MotionEvent motionEvent = this.prepare(pMotionEvent);
		switch(pMotionEvent.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				return this.firePointer(motionEvent, pMotionEvent.getActionIndex(), TouchEvent.ACTION_DOWN);
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				return this.firePointer(motionEvent, pMotionEvent.getActionIndex(), TouchEvent.ACTION_UP);
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_CANCEL:
				boolean handled = false;
				for(int i = 0; i < pMotionEvent.getPointerCount(); i++) {
					handled |= this.firePointer(motionEvent, i, pMotionEvent.getActionMasked());
				}
				return handled;
			default:
				return false;
		}
	}

	private boolean firePointer(final MotionEvent pMotionEvent, final int pPointerIndex, final int pAction) {
		return this.fireTouchEvent(pMotionEvent.getX(pPointerIndex), pMotionEvent.getY(pPointerIndex), pAction, pMotionEvent.getPointerId(pPointerIndex), pMotionEvent);
	}
}
