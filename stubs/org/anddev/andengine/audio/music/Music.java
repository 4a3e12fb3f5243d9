/* Stand-in for AndEngine GLES1 (nothing is drawn or played): a music track; play/stop/pause/resume/seek/looping/volume kept as state. */
package org.anddev.andengine.audio.music;

import org.anddev.andengine.audio.BaseAudioEntity;

public class Music extends BaseAudioEntity {
	private int mPositionMilliseconds;
	private int mPlayCount;

	Music(final MusicManager pMusicManager) {
		super(pMusicManager);
	}

	public int getCurrentPosition() { return this.mPositionMilliseconds; }
	/** How often play() was called. */
	public int getPlayCount() { return this.mPlayCount; }

	@Override
	public void play() {
		super.play();
		this.mPlayCount++;
	}

	@Override
	public void stop() {
		super.stop();
		this.mPositionMilliseconds = 0;
	}

	public void seekTo(final int pMilliseconds) {
		this.mPositionMilliseconds = pMilliseconds;
	}
}
