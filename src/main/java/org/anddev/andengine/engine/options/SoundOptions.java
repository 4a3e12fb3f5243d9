/*
 * Holds sound settings: whether sound is needed and how many streams may play at once. Each setter
 * returns the same object so calls can be chained.
 */
package org.anddev.andengine.engine.options;

public class SoundOptions {
	// ===========================================================
	// Fields
	// ===========================================================

	private boolean mNeedsSound;
	/**
	 * The default of 5 applies unless setMaxSimultaneousStreams replaces it.
	 */
	private int mMaxSimultaneousStreams = 5;

	// ===========================================================
	// Getter
	// ===========================================================

	public boolean needsSound() {
		// The flag is false until setNeedsSound(true) is called.
		return this.mNeedsSound;
	}

	public int getMaxSimultaneousStreams() {
		return mMaxSimultaneousStreams;
	}

	// ===========================================================
	// Setter
	// ===========================================================

	public SoundOptions setNeedsSound(final boolean pNeedsSound) {
		this.mNeedsSound = pNeedsSound;
		return this;
	}

	public SoundOptions setMaxSimultaneousStreams(int pMaxSimultaneousStreams) {
		// The value is stored as given, with no range check, so zero or negative counts are kept
		// too.
		mMaxSimultaneousStreams = pMaxSimultaneousStreams;
		return this;
	}
}
