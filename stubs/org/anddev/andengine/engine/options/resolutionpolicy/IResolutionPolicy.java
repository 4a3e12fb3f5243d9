/* Stand-in for AndEngine GLES1 (nothing is drawn): decides the surface view's measured size. */
package org.anddev.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
	/** @return {width, height} for the given View measure specs. */
	public int[] measure(final int pWidthMeasureSpec, final int pHeightMeasureSpec);
}
