/* Stand-in for AndEngine GLES1 (no GL, nothing is drawn): keeps track of which textures are loaded. */
package org.anddev.andengine.opengl.texture;

import java.util.HashSet;

public class TextureManager {
	private final HashSet<ITexture> mTexturesLoaded = new HashSet<ITexture>();

	public TextureManager() {
	}

	public synchronized boolean isTextureLoaded(final ITexture pTexture) {
		return this.mTexturesLoaded.contains(pTexture);
	}

	/**
	 * A texture counts as loaded at once here; AndEngine only queues it, and reports it loaded
	 * after uploading it on the GL thread.
	 */
	public synchronized boolean loadTexture(final ITexture pTexture) {
		if(pTexture == null) {
			throw new IllegalArgumentException("pTexture must not be null!");
		}
		return this.mTexturesLoaded.add(pTexture);
	}

	public synchronized boolean unloadTexture(final ITexture pTexture) {
		return this.mTexturesLoaded.remove(pTexture);
	}

	public synchronized void unloadTextures(final ITexture... pTextures) {
		for(final ITexture texture : pTextures) {
			this.unloadTexture(texture);
		}
	}
}
