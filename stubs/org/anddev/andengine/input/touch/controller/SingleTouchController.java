/* Stand-in for AndEngine GLES1 (nothing is drawn): the default controller, one TouchEvent (first pointer) per MotionEvent; extra pointers going down/up count as moves. */
package org.anddev.andengine.input.touch.controller;

import android.view.MotionEvent;

import org.anddev.andengine.input.touch.TouchEvent;

public class SingleTouchController extends BaseTouchController {
	@Override
	public boolean onHandleMotionEvent(final MotionEvent pMotionEvent) {
		int action = pMotionEvent.getActionMasked();
		if(action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
			action = TouchEvent.ACTION_MOVE;
		}
		return this.fireTouchEvent(pMotionEvent.getX(), pMotionEvent.getY(), action, pMotionEvent.getPointerId(0), this.prepare(pMotionEvent));
	}
}
