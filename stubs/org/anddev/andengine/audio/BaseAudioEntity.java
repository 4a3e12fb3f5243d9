/* Stand-in for AndEngine GLES1 (nothing is drawn or played): a music or sound with playing, volume and looping state. */
package org.anddev.andengine.audio;

public abstract class BaseAudioEntity {
	private final BaseAudioManager<? extends BaseAudioEntity> mAudioManager;
	protected float mLeftVolume = 1.0f;
	protected float mRightVolume = 1.0f;
	protected boolean mPlaying;
	protected boolean mLooping;
	protected boolean mReleased;

	protected BaseAudioEntity(final BaseAudioManager<? extends BaseAudioEntity> pAudioManager) {
		this.mAudioManager = pAudioManager;
	}

	protected BaseAudioManager<? extends BaseAudioEntity> getAudioManager() { return this.mAudioManager; }

	public float getVolume() { return (this.mLeftVolume + this.mRightVolume) * 0.5f; }
	public float getLeftVolume() { return this.mLeftVolume; }
	public float getRightVolume() { return this.mRightVolume; }

	/** Own volume times the manager's master volume. */
	public float getActualVolume() {
		return this.getVolume() * (this.mAudioManager == null ? 1 : this.mAudioManager.getMasterVolume());
	}

	public void setVolume(final float pVolume) {
		this.setVolume(pVolume, pVolume);
	}

	/**
	 * Only stores the two volumes in this stub; AndEngine's music and sounds also pass them on to
	 * the player that makes the sound.
	 */
	public void setVolume(final float pLeftVolume, final float pRightVolume) {
		this.mLeftVolume = pLeftVolume;
		this.mRightVolume = pRightVolume;
	}

	public boolean isPlaying() { return this.mPlaying; }
	public boolean isLooping() { return this.mLooping; }
	public void setLooping(final boolean pLooping) { this.mLooping = pLooping; }
	public boolean isReleased() { return this.mReleased; }

	/**
	 * These only flip the playing flag here; AndEngine's Music and Sound drive a MediaPlayer or
	 * SoundPool, which this stub never touches.
	 */
	public void play() { this.mPlaying = true; }
	public void stop() { this.mPlaying = false; }
	public void pause() { this.mPlaying = false; }
	public void resume() { this.mPlaying = true; }

	public void release() {
		this.mPlaying = false;
		this.mReleased = true;
	}
}
