/* Stand-in for AndEngine GLES1 (nothing is drawn): a rectangle showing a texture region; the region is swappable, flipping is kept on the region. */
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;

public abstract class BaseSprite extends RectangularShape {
	protected BaseTextureRegion mTextureRegion;

	public BaseSprite(final float pX, final float pY, final float pWidth, final float pHeight, final BaseTextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight);
		this.mTextureRegion = pTextureRegion;
	}

	public BaseTextureRegion getTextureRegion() {
		return this.mTextureRegion;
	}

	public boolean isFlippedHorizontal() { return this.mTextureRegion.isFlippedHorizontal(); }
	public void setFlippedHorizontal(final boolean pFlippedHorizontal) { this.mTextureRegion.setFlippedHorizontal(pFlippedHorizontal); }
	public boolean isFlippedVertical() { return this.mTextureRegion.isFlippedVertical(); }
	public void setFlippedVertical(final boolean pFlippedVertical) { this.mTextureRegion.setFlippedVertical(pFlippedVertical); }

	@Override
	public void reset() {
		super.reset();
		this.setFlippedHorizontal(false);
		this.setFlippedVertical(false);
	}
}
