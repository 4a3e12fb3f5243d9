/* Stand-in for AndEngine GLES1 (nothing is drawn): a shape with width and height; contains() tests scene coordinates through all transforms. */
package org.anddev.andengine.entity.shape;

public abstract class RectangularShape extends Shape {
	protected float mBaseWidth, mBaseHeight;
	protected float mWidth, mHeight;

	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.mBaseWidth = this.mWidth = pWidth;
		this.mBaseHeight = this.mHeight = pHeight;
		this.mRotationCenterX = this.mScaleCenterX = pWidth * 0.5f;
		this.mRotationCenterY = this.mScaleCenterY = pHeight * 0.5f;
	}

	@Override public float getWidth() { return this.mWidth; }
	@Override public float getHeight() { return this.mHeight; }
	@Override public float getBaseWidth() { return this.mBaseWidth; }
	@Override public float getBaseHeight() { return this.mBaseHeight; }

	public void setWidth(final float pWidth) { this.updateSize(pWidth, this.mHeight); }
	public void setHeight(final float pHeight) { this.updateSize(this.mWidth, pHeight); }
	public void setSize(final float pWidth, final float pHeight) { this.updateSize(pWidth, pHeight); }

	public void setBaseSize() {
		this.updateSize(this.mBaseWidth, this.mBaseHeight);
	}

	/** Resizes; rotation and scale centres that sat at the old middle move to the new middle. */
	protected final void updateSize(final float pWidth, final float pHeight) {
		final float oldMiddleX = this.mWidth * 0.5f, oldMiddleY = this.mHeight * 0.5f;
		final float newMiddleX = pWidth * 0.5f, newMiddleY = pHeight * 0.5f;
		if(this.mRotationCenterX == oldMiddleX && this.mRotationCenterY == oldMiddleY) {
			this.mRotationCenterX = newMiddleX;
			this.mRotationCenterY = newMiddleY;
		}
		if(this.mScaleCenterX == oldMiddleX && this.mScaleCenterY == oldMiddleY) {
			this.mScaleCenterX = newMiddleX;
			this.mScaleCenterY = newMiddleY;
		}
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public float[] getSceneCenterCoordinates() {
		return this.convertLocalToSceneCoordinates(this.mWidth * 0.5f, this.mHeight * 0.5f);
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= this.mWidth && local[1] >= 0 && local[1] <= this.mHeight;
	}
}
