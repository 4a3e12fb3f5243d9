/* Stand-in for AndEngine GLES1 (nothing is drawn): back in (pulls back before moving) easing. */
package org.anddev.andengine.util.modifier.ease;

public class EaseBackIn implements IEaseFunction {
	private static EaseBackIn INSTANCE;

	private EaseBackIn() {
	}

	public static EaseBackIn getInstance() {
		if(INSTANCE == null) {
			INSTANCE = new EaseBackIn();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// A duration at or below 0 gives t = 1 here; AndEngine divides by it unchecked.
		final float t = pDuration <= 0 ? 1 : pSecondsElapsed / pDuration;
		final float s = 1.70158f;
		return t * t * ((s + 1) * t - s);
	}
}
