/* Stand-in for AndEngine GLES1 (no GL, nothing is drawn): a rectangle within a texture, with flip state. */
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.ITexture;

public abstract class BaseTextureRegion {
	protected final ITexture mTexture;
	protected int mTexturePositionX, mTexturePositionY;
	protected int mWidth, mHeight;
	private boolean mFlippedHorizontal, mFlippedVertical;

	public BaseTextureRegion(final ITexture pTexture, final int pTexturePositionX, final int pTexturePositionY, final int pWidth, final int pHeight) {
		this.mTexture = pTexture;
		this.mTexturePositionX = pTexturePositionX;
		this.mTexturePositionY = pTexturePositionY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public abstract BaseTextureRegion deepCopy();

	public ITexture getTexture() { return this.mTexture; }
	public int getTexturePositionX() { return this.mTexturePositionX; }
	public int getTexturePositionY() { return this.mTexturePositionY; }
	public int getWidth() { return this.mWidth; }
	public int getHeight() { return this.mHeight; }

	public boolean isFlippedHorizontal() { return this.mFlippedHorizontal; }
	/**
	 * Only the flag is stored here, while AndEngine also updates the region's texture coordinate
	 * buffer when the flip changes.
	 */
	public void setFlippedHorizontal(final boolean pFlippedHorizontal) { this.mFlippedHorizontal = pFlippedHorizontal; }
	public boolean isFlippedVertical() { return this.mFlippedVertical; }
	public void setFlippedVertical(final boolean pFlippedVertical) { this.mFlippedVertical = pFlippedVertical; }
}
