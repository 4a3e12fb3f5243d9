/* Stand-in for AndEngine GLES1 (nothing is drawn): quadratic in-out easing. */
package org.anddev.andengine.util.modifier.ease;

public class EaseQuadInOut implements IEaseFunction {
	private static EaseQuadInOut INSTANCE;

	private EaseQuadInOut() {
	}

	public static EaseQuadInOut getInstance() {
		if(INSTANCE == null) {
			INSTANCE = new EaseQuadInOut();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// A zero or negative duration counts as finished here, while AndEngine divides without a
		// check.
		final float t = pDuration <= 0 ? 1 : pSecondsElapsed / pDuration;
		return t < 0.5f ? 2 * t * t : -2 * t * t + 4 * t - 1;
	}
}
