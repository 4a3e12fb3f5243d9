/*
 * Callback that receives a ShuffleFinishEvent once a shuffle completes.
 */
package com.velnenix.berrykingnew.scenes.gameScenes.events;

public interface IShuffleFinishListener {
	public void onShuffleFinished(ShuffleFinishEvent pShuffleFinishEvent);
}
