/* Stand-in for AndEngine GLES1 (no GL, nothing is drawn): creates texture regions from asset images, sized by the real image bounds. */
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import java.io.IOException;
import java.io.InputStream;

import android.content.Context;
import android.graphics.BitmapFactory;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.StreamUtils;

public final class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";
	private static boolean sCreateTextureRegionBuffersManaged;

	private BitmapTextureAtlasTextureRegionFactory() {
	}

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static void setCreateTextureRegionBuffersManaged(final boolean pCreateTextureRegionBuffersManaged) {
		sCreateTextureRegionBuffersManaged = pCreateTextureRegionBuffersManaged;
	}

	/**
	 * Unlike AndEngine, which adds an asset source to the atlas and only logs an unreadable asset,
	 * this stub adds nothing to the atlas and throws IllegalArgumentException when the image
	 * bounds cannot be read.
	 */
	public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
		final String path = sAssetBasePath + pAssetPath;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = null;
		try {
			in = pContext.getAssets().open(path);
			BitmapFactory.decodeStream(in, null, options);
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading image asset: " + path, e);
		} finally {
			StreamUtils.close(in);
		}
		final int width = options.outWidth, height = options.outHeight;
		if(width <= 0 || height <= 0) {
			throw new IllegalArgumentException("Could not read the size of image asset: " + path);
		}
		if(pTexturePositionX + width > pBitmapTextureAtlas.getWidth() || pTexturePositionY + height > pBitmapTextureAtlas.getHeight()) {
			throw new IllegalArgumentException("Image asset " + path + " (" + width + "x" + height + ") does not fit into the atlas at " + pTexturePositionX + "," + pTexturePositionY);
		}
		return new TextureRegion(pBitmapTextureAtlas, pTexturePositionX, pTexturePositionY, width, height);
	}
}
