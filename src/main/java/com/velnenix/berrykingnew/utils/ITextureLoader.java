/*
 * Contract for looking up texture regions by name, either plain or split into a tile grid, and for
 * releasing the loaded textures.
 */
package com.velnenix.berrykingnew.utils;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public interface ITextureLoader {
	TextureRegion getTexture(String textureName);
	TiledTextureRegion getTiledTexture(String textureName, int tileColumns, int tileRows);
	public void unload();
}
