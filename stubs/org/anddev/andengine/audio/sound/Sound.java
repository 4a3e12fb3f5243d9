/* Stand-in for AndEngine GLES1 (nothing is drawn or played): a sound effect; plays are counted, volume/looping kept as state. */
package org.anddev.andengine.audio.sound;

import org.anddev.andengine.audio.BaseAudioEntity;

public class Sound extends BaseAudioEntity {
	private int mPlayCount;

	Sound(final SoundManager pSoundManager) {
		super(pSoundManager);
	}

	/** How often play() was called. */
	public int getPlayCount() { return this.mPlayCount; }

	/** A sound effect ends by itself, so it is never left "playing" unless it loops. */
	@Override
	public void play() {
		this.mPlayCount++;
		this.mPlaying = this.mLooping;
	}
}
