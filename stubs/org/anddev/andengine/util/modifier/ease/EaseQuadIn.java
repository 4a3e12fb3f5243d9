/* Stand-in for AndEngine GLES1 (nothing is drawn): quadratic in easing. */
package org.anddev.andengine.util.modifier.ease;

public class EaseQuadIn implements IEaseFunction {
	private static EaseQuadIn INSTANCE;

	private EaseQuadIn() {
	}

	public static EaseQuadIn getInstance() {
		if(INSTANCE == null) {
			INSTANCE = new EaseQuadIn();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// A duration at or below 0 gives t = 1 here; AndEngine divides unchecked.
		final float t = pDuration <= 0 ? 1 : pSecondsElapsed / pDuration;
		return t * t;
	}
}
