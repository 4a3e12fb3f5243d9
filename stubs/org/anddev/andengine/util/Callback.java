/* Stand-in for AndEngine GLES1 (nothing is drawn): a callback receiving one value. */
package org.anddev.andengine.util;

public interface Callback<T> {
	public void onCallback(final T pCallbackValue);
}
