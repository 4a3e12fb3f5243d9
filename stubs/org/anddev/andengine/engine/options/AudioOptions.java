/* Stand-in for AndEngine GLES1 (nothing is drawn): holds the project's MusicOptions and SoundOptions. */
package org.anddev.andengine.engine.options;

public class AudioOptions {
	private final MusicOptions mMusicOptions = new MusicOptions();
	private final SoundOptions mSoundOptions = new SoundOptions();

	public MusicOptions getMusicOptions() { return this.mMusicOptions; }
	public SoundOptions getSoundOptions() { return this.mSoundOptions; }
	public boolean needsMusic() { return this.mMusicOptions.needsMusic(); }
	public boolean needsSound() { return this.mSoundOptions.needsSound(); }

	public AudioOptions setNeedsMusic(final boolean pNeedsMusic) {
		this.mMusicOptions.setNeedsMusic(pNeedsMusic);
		return this;
	}

	public AudioOptions setNeedsSound(final boolean pNeedsSound) {
		this.mSoundOptions.setNeedsSound(pNeedsSound);
		return this;
	}
}
