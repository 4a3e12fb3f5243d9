/* Stand-in for AndEngine GLES1 (no GL, nothing is drawn): texture filter options and whether alpha is premultiplied. */
package org.anddev.andengine.opengl.texture;

import javax.microedition.khronos.opengles.GL10;

public class TextureOptions {
	public static final TextureOptions NEAREST = new TextureOptions(GL10.GL_NEAREST, GL10.GL_NEAREST, false);
	public static final TextureOptions BILINEAR = new TextureOptions(GL10.GL_LINEAR, GL10.GL_LINEAR, false);
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions(GL10.GL_LINEAR, GL10.GL_LINEAR, true);
	public static final TextureOptions DEFAULT = NEAREST;

	public final int mMinFilter;
	public final int mMagFilter;
	public final boolean mPreMultipyAlpha;

	/**
	 * Only the filters and the premultiplied-alpha flag are kept; AndEngine's options also carry
	 * wrap modes and a texture environment.
	 */
	public TextureOptions(final int pMinFilter, final int pMagFilter, final boolean pPreMultiplyAlpha) {
		this.mMinFilter = pMinFilter;
		this.mMagFilter = pMagFilter;
		this.mPreMultipyAlpha = pPreMultiplyAlpha;
	}
}
