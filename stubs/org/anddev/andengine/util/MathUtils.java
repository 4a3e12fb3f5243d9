/* Stand-in for AndEngine GLES1 (nothing is drawn): the math helpers the game calls. */
package org.anddev.andengine.util;

public final class MathUtils {
	private MathUtils() {
	}

	public static float distance(final float pX1, final float pY1, final float pX2, final float pY2) {
		final float dX = pX2 - pX1, dY = pY2 - pY1;
		return (float) Math.sqrt(dX * dX + dY * dY);
	}

	public static boolean isPowerOfTwo(final int n) {
		return n > 0 && (n & (n - 1)) == 0;
	}

	public static int nextPowerOfTwo(final float f) {
		return nextPowerOfTwo((int) Math.ceil(f));
	}

	public static int nextPowerOfTwo(final int n) {
		int k = 1;
		while(k < n) {
			k <<= 1;
		}
		return k;
	}

	/** pTarget[i] = (pValues[0] + ... + pValues[i]) * pFactor. */
	public static void arraySumInto(final long[] pValues, final long[] pTargetValues, final long pFactor) {
		long sum = 0;
		for(int i = 0; i < pValues.length; i++) {
			sum += pValues[i] * pFactor;
			pTargetValues[i] = sum;
		}
	}
}
