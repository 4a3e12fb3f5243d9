/* Stand-in for AndEngine GLES1 (nothing is drawn): elastic out (springs around the end value) easing. */
package org.anddev.andengine.util.modifier.ease;

public class EaseElasticOut implements IEaseFunction {
	private static EaseElasticOut INSTANCE;

	private EaseElasticOut() {
	}

	public static EaseElasticOut getInstance() {
		if(INSTANCE == null) {
			INSTANCE = new EaseElasticOut();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// A duration at or below 0 gives t = 1, so 1 is returned; AndEngine divides unchecked.
		final float t = pDuration <= 0 ? 1 : pSecondsElapsed / pDuration;
		if(t == 0 || t == 1) {
			return t;
		}
		final float p = 0.3f;
		return (float) (Math.pow(2, -10 * t) * Math.sin((t - p / 4) * (2 * Math.PI) / p) + 1);
	}
}
