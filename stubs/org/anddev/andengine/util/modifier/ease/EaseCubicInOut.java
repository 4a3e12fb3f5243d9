/* Stand-in for AndEngine GLES1 (nothing is drawn): cubic in-out easing. */
package org.anddev.andengine.util.modifier.ease;

public class EaseCubicInOut implements IEaseFunction {
	private static EaseCubicInOut INSTANCE;

	private EaseCubicInOut() {
	}

	public static EaseCubicInOut getInstance() {
		if(INSTANCE == null) {
			INSTANCE = new EaseCubicInOut();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// A duration of 0 or less gives t = 1 here; AndEngine divides by it unguarded.
		final float t = pDuration <= 0 ? 1 : pSecondsElapsed / pDuration;
		if(t < 0.5f) {
			return 4 * t * t * t;
		}
		final float u = 2 * t - 2;
		return 0.5f * u * u * u + 1;
	}
}
