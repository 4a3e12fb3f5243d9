/* Stand-in for AndEngine GLES1 (nothing is drawn): quartic in easing. */
package org.anddev.andengine.util.modifier.ease;

public class EaseQuartIn implements IEaseFunction {
	private static EaseQuartIn INSTANCE;

	private EaseQuartIn() {
	}

	public static EaseQuartIn getInstance() {
		if(INSTANCE == null) {
			INSTANCE = new EaseQuartIn();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// A zero or negative duration counts as finished here, while AndEngine divides without a
		// check.
		final float t = pDuration <= 0 ? 1 : pSecondsElapsed / pDuration;
		return t * t * t * t;
	}
}
