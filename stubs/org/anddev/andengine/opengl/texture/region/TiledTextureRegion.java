/* Stand-in for AndEngine GLES1 (no GL, nothing is drawn): a region cut into columns x rows equal tiles; it holds the current tile index. */
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.ITexture;

public class TiledTextureRegion extends BaseTextureRegion {
	private final int mTileColumns, mTileRows;
	private int mCurrentTileIndex;

	public TiledTextureRegion(final ITexture pTexture, final int pTexturePositionX, final int pTexturePositionY, final int pWidth, final int pHeight, final int pTileColumns, final int pTileRows) {
		super(pTexture, pTexturePositionX, pTexturePositionY, pWidth, pHeight);
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
	}

	@Override
	public TiledTextureRegion deepCopy() {
		final TiledTextureRegion copy = new TiledTextureRegion(this.mTexture, this.mTexturePositionX, this.mTexturePositionY, this.mWidth, this.mHeight, this.mTileColumns, this.mTileRows);
		copy.setFlippedHorizontal(this.isFlippedHorizontal());
		copy.setFlippedVertical(this.isFlippedVertical());
		copy.mCurrentTileIndex = this.mCurrentTileIndex;
		return copy;
	}

	public int getTileColumns() { return this.mTileColumns; }
	public int getTileRows() { return this.mTileRows; }
	public int getTileCount() { return this.mTileColumns * this.mTileRows; }
	public int getTileWidth() { return this.mWidth / this.mTileColumns; }
	public int getTileHeight() { return this.mHeight / this.mTileRows; }
	public int getCurrentTileIndex() { return this.mCurrentTileIndex; }
	/**
	 * Any index is stored here; AndEngine's ignores one not below the tile count.
	 */
	public void setCurrentTileIndex(final int pTileIndex) { this.mCurrentTileIndex = pTileIndex; }
}
