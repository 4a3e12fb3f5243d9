/* Stand-in for AndEngine GLES1 (no GL, nothing is drawn): bitmap texture base; the game uses its BitmapTextureFormat. */
package org.anddev.andengine.opengl.texture.bitmap;

import android.graphics.Bitmap;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;

/**
 * Only two formats are declared here; AndEngine's enum also has RGB_565 and A_8.
 */
public abstract class BitmapTexture extends Texture {
	public BitmapTexture(final BitmapTextureFormat pBitmapTextureFormat, final TextureOptions pTextureOptions, final ITextureStateListener pTextureStateListener) {
		super(pBitmapTextureFormat.getPixelFormat(), pTextureOptions, pTextureStateListener);
	}

	public static enum BitmapTextureFormat {
		RGBA_8888(Bitmap.Config.ARGB_8888, PixelFormat.RGBA_8888),
		RGBA_4444(Bitmap.Config.ARGB_4444, PixelFormat.RGBA_4444);

		private final Bitmap.Config mBitmapConfig;
		private final PixelFormat mPixelFormat;

		private BitmapTextureFormat(final Bitmap.Config pBitmapConfig, final PixelFormat pPixelFormat) {
			this.mBitmapConfig = pBitmapConfig;
			this.mPixelFormat = pPixelFormat;
		}

		public Bitmap.Config getBitmapConfig() { return this.mBitmapConfig; }
		public PixelFormat getPixelFormat() { return this.mPixelFormat; }
	}
}
