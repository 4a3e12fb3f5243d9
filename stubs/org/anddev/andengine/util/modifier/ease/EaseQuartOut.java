/* Stand-in for AndEngine GLES1 (nothing is drawn): quartic out easing. */
package org.anddev.andengine.util.modifier.ease;

public class EaseQuartOut implements IEaseFunction {
	private static EaseQuartOut INSTANCE;

	private EaseQuartOut() {
	}

	public static EaseQuartOut getInstance() {
		if(INSTANCE == null) {
			INSTANCE = new EaseQuartOut();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// A zero or negative duration counts as finished here, while AndEngine divides without a
		// check.
		final float t = pDuration <= 0 ? 1 : pSecondsElapsed / pDuration;
		final float u = t - 1;
		return 1 - u * u * u * u;
	}
}
