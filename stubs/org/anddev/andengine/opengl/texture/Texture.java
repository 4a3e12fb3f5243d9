/* Stand-in for AndEngine GLES1 (no GL, nothing is drawn): texture base with pixel format, options and state listener; nothing is uploaded. */
package org.anddev.andengine.opengl.texture;

import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

public abstract class Texture implements ITexture {
	protected final PixelFormat mPixelFormat;
	protected final TextureOptions mTextureOptions;
	protected final ITextureStateListener mTextureStateListener;

	public Texture(final PixelFormat pPixelFormat, final TextureOptions pTextureOptions, final ITextureStateListener pTextureStateListener) {
		this.mPixelFormat = pPixelFormat;
		this.mTextureOptions = pTextureOptions;
		this.mTextureStateListener = pTextureStateListener;
	}

	public PixelFormat getPixelFormat() { return this.mPixelFormat; }
	@Override public TextureOptions getTextureOptions() { return this.mTextureOptions; }
	public ITextureStateListener getTextureStateListener() { return this.mTextureStateListener; }

	protected abstract void writeTextureToHardware(final GL10 pGL) throws IOException;

	public static enum PixelFormat {
		RGBA_4444, RGBA_8888;
	}
}
