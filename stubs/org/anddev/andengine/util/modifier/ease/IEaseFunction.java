/* Stand-in for AndEngine GLES1 (nothing is drawn): maps elapsed time within a duration to a progress percentage (0 at start, 1 at end). */
package org.anddev.andengine.util.modifier.ease;

public interface IEaseFunction {
	public float getPercentage(final float pSecondsElapsed, final float pDuration);
}
