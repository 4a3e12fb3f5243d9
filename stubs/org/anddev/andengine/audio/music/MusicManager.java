/* Stand-in for AndEngine GLES1 (nothing is drawn or played): the engine's music tracks and their master volume. */
package org.anddev.andengine.audio.music;

import org.anddev.andengine.audio.BaseAudioManager;

public class MusicManager extends BaseAudioManager<Music> {
	public void release(final Music pMusic) {
		pMusic.release();
		this.remove(pMusic);
	}
}
