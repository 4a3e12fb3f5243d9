/*
 * Holds one flag saying whether music is needed; its setter returns the same object so settings
 * can be chained.
 */
package org.anddev.andengine.engine.options;

public class MusicOptions {
	// ===========================================================
	// Fields
	// ===========================================================

	private boolean mNeedsMusic;

	// ===========================================================
	// Getter
	// ===========================================================

	public boolean needsMusic() {
		// The flag is false until setNeedsMusic(true) is called, since boolean fields start false.
		return this.mNeedsMusic;
	}

	// ===========================================================
	// Setter
	// ===========================================================

	public MusicOptions setNeedsMusic(final boolean pNeedsMusic) {
		this.mNeedsMusic = pNeedsMusic;
		return this;
	}
}
