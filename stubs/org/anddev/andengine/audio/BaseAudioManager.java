/* Stand-in for AndEngine GLES1 (nothing is drawn or played): keeps the audio entities it made and a master volume. */
package org.anddev.andengine.audio;

import java.util.ArrayList;

public abstract class BaseAudioManager<T extends BaseAudioEntity> {
	protected final ArrayList<T> mAudioEntities = new ArrayList<T>();
	protected float mMasterVolume = 1.0f;

	public float getMasterVolume() { return this.mMasterVolume; }

	public void setMasterVolume(final float pMasterVolume) {
		this.mMasterVolume = pMasterVolume;
	}

	public synchronized void add(final T pAudioEntity) {
		this.mAudioEntities.add(pAudioEntity);
	}

	public synchronized boolean remove(final T pAudioEntity) {
		return this.mAudioEntities.remove(pAudioEntity);
	}
}
