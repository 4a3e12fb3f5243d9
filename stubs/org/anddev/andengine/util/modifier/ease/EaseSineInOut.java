/* Stand-in for AndEngine GLES1 (nothing is drawn): sine in-out easing. */
package org.anddev.andengine.util.modifier.ease;

public class EaseSineInOut implements IEaseFunction {
	private static EaseSineInOut INSTANCE;

	private EaseSineInOut() {
	}

	public static EaseSineInOut getInstance() {
		if(INSTANCE == null) {
			INSTANCE = new EaseSineInOut();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// A zero or negative duration counts as finished here, while AndEngine divides without a
		// check.
		final float t = pDuration <= 0 ? 1 : pSecondsElapsed / pDuration;
		return (float) (0.5 - 0.5 * Math.cos(Math.PI * t));
	}
}
