/* Stand-in for AndEngine GLES1 (nothing is drawn): a gesture detector fed TouchEvents, which it ignores while disabled. */
package org.anddev.andengine.input.touch.detector;

import org.anddev.andengine.input.touch.TouchEvent;

public abstract class BaseDetector {
	private boolean mEnabled = true;

	public boolean isEnabled() { return this.mEnabled; }
	public void setEnabled(final boolean pEnabled) { this.mEnabled = pEnabled; }

	public boolean onTouchEvent(final TouchEvent pTouchEvent) {
		return this.mEnabled && this.onManagedTouchEvent(pTouchEvent);
	}

	protected abstract boolean onManagedTouchEvent(final TouchEvent pTouchEvent);
}
