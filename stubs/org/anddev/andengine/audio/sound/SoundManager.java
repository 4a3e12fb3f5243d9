/* Stand-in for AndEngine GLES1 (nothing is drawn or played): the engine's sounds, their master volume and stream limit. */
package org.anddev.andengine.audio.sound;

import org.anddev.andengine.audio.BaseAudioManager;

public class SoundManager extends BaseAudioManager<Sound> {
	private final int mMaxSimultaneousStreams;

	public SoundManager() {
		this(5);
	}

	public SoundManager(final int pMaxSimultaneousStreams) {
		this.mMaxSimultaneousStreams = pMaxSimultaneousStreams;
	}

	public int getMaxSimultaneousStreams() { return this.mMaxSimultaneousStreams; }

	public void release(final Sound pSound) {
		pSound.release();
		this.remove(pSound);
	}
}
