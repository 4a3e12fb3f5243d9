/* Stand-in for AndEngine GLES1 (no GL, nothing is drawn): a texture atlas of a fixed power-of-two size that images are placed into. */
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.bitmap.BitmapTexture.BitmapTextureFormat;
import org.anddev.andengine.util.MathUtils;

public class BitmapTextureAtlas extends Texture {
	private final int mWidth, mHeight;
	private final BitmapTextureFormat mBitmapTextureFormat;

	public BitmapTextureAtlas(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this(pWidth, pHeight, BitmapTextureFormat.RGBA_8888, pTextureOptions);
	}

	public BitmapTextureAtlas(final int pWidth, final int pHeight, final BitmapTextureFormat pBitmapTextureFormat, final TextureOptions pTextureOptions) {
		super(pBitmapTextureFormat.getPixelFormat(), pTextureOptions, null);
		if(!MathUtils.isPowerOfTwo(pWidth) || !MathUtils.isPowerOfTwo(pHeight)) {
			throw new IllegalArgumentException("pWidth and pHeight must be a power of 2! (" + pWidth + "x" + pHeight + ")");
		}
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mBitmapTextureFormat = pBitmapTextureFormat;
	}

	@Override public int getWidth() { return this.mWidth; }
	@Override public int getHeight() { return this.mHeight; }
	public BitmapTextureFormat getBitmapTextureFormat() { return this.mBitmapTextureFormat; }

	/**
	 * This stub uploads nothing; AndEngine writes each placed bitmap into the GL texture here.
	 */
	@Override
	protected void writeTextureToHardware(final GL10 pGL) {
	}
}
