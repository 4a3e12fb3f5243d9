/* Stand-in for AndEngine GLES1 (nothing is drawn): a camera whose visible area is kept inside bounds when enabled. */
package org.anddev.andengine.engine.camera;

public class BoundCamera extends Camera {
	protected boolean mBoundsEnabled;
	protected float mBoundsMinX;
	protected float mBoundsMaxX;
	protected float mBoundsMinY;
	protected float mBoundsMaxY;

	public BoundCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public boolean isBoundsEnabled() { return this.mBoundsEnabled; }

	public void setBoundsEnabled(final boolean pBoundsEnabled) {
		this.mBoundsEnabled = pBoundsEnabled;
		this.ensureInBounds();
	}

	public void setBounds(final float pBoundMinX, final float pBoundMaxX, final float pBoundMinY, final float pBoundMaxY) {
		this.mBoundsMinX = pBoundMinX;
		this.mBoundsMaxX = pBoundMaxX;
		this.mBoundsMinY = pBoundMinY;
		this.mBoundsMaxY = pBoundMaxY;
		this.ensureInBounds();
	}

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		super.setCenter(pCenterX, pCenterY);
		this.ensureInBounds();
	}

	protected void ensureInBounds() {
		if(this.mBoundsEnabled) {
			this.mCenterX = clamp(this.mCenterX, this.mBoundsMinX, this.mBoundsMaxX, this.getWidth() * 0.5f);
			this.mCenterY = clamp(this.mCenterY, this.mBoundsMinY, this.mBoundsMaxY, this.getHeight() * 0.5f);
		}
	}

	private static float clamp(final float pCenter, final float pMin, final float pMax, final float pHalf) {
		if(pMax - pMin < 2 * pHalf) {
			return (pMin + pMax) * 0.5f;
		}
		return Math.max(pMin + pHalf, Math.min(pMax - pHalf, pCenter));
	}
}
