/* Stand-in for AndEngine GLES1 (no GL, nothing is drawn): the GL helpers the game calls do nothing. */
package org.anddev.andengine.opengl.util;

import javax.microedition.khronos.opengles.GL10;

import android.graphics.Bitmap;

import org.anddev.andengine.opengl.texture.Texture.PixelFormat;

public final class GLHelper {
	private GLHelper() {
	}

	/**
	 * Both bodies are empty here; AndEngine's make the GL calls.
	 */
	public static void enableDither(final GL10 pGL) {
	}

	public static void glTexImage2D(final GL10 pGL, final int pTarget, final int pLevel, final Bitmap pBitmap, final int pBorder, final PixelFormat pPixelFormat) {
	}
}
