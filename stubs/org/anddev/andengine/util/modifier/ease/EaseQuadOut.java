/* Stand-in for AndEngine GLES1 (nothing is drawn): quadratic out easing. */
package org.anddev.andengine.util.modifier.ease;

public class EaseQuadOut implements IEaseFunction {
	private static EaseQuadOut INSTANCE;

	private EaseQuadOut() {
	}

	public static EaseQuadOut getInstance() {
		if(INSTANCE == null) {
			INSTANCE = new EaseQuadOut();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// A zero or negative duration counts as finished here, while AndEngine divides without a
		// check.
		final float t = pDuration <= 0 ? 1 : pSecondsElapsed / pDuration;
		return -t * (t - 2);
	}
}
