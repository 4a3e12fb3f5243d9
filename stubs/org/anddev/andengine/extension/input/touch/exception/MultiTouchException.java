/* Stand-in for the AndEngine GLES1 MultiTouch extension (nothing is drawn): thrown when multi-touch is not available (checked). */
package org.anddev.andengine.extension.input.touch.exception;

public class MultiTouchException extends Exception {
	private static final long serialVersionUID = 1L;

	public MultiTouchException() {
	}
}
