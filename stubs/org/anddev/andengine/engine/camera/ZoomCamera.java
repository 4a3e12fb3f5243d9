/* Stand-in for AndEngine GLES1 (nothing is drawn): a bound camera with a zoom factor (visible size = size / zoom). */
package org.anddev.andengine.engine.camera;

public class ZoomCamera extends BoundCamera {
	protected float mZoomFactor = 1.0f;

	public ZoomCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public float getZoomFactor() { return this.mZoomFactor; }

	public void setZoomFactor(final float pZoomFactor) {
		this.mZoomFactor = pZoomFactor;
		this.ensureInBounds();
	}

	@Override
	public float getWidth() { return super.getWidth() / this.mZoomFactor; }

	@Override
	public float getHeight() { return super.getHeight() / this.mZoomFactor; }
}
