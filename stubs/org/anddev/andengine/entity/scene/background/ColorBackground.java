/* Stand-in for AndEngine GLES1 (nothing is drawn): a plain colour background (state only). */
package org.anddev.andengine.entity.scene.background;

public class ColorBackground implements IBackground {
	private float mRed;
	private float mGreen;
	private float mBlue;
	/**
	 * Alpha stays 1 here; AndEngine's ColorBackground can also set alpha.
	 */
	private float mAlpha = 1.0f;

	public ColorBackground(final float pRed, final float pGreen, final float pBlue) {
		this.setColor(pRed, pGreen, pBlue);
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public float getRed() { return this.mRed; }
	public float getGreen() { return this.mGreen; }
	public float getBlue() { return this.mBlue; }
	public float getAlpha() { return this.mAlpha; }
}
