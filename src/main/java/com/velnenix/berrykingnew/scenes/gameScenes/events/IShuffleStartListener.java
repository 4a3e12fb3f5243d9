/*
 * Callback that receives a ShuffleStartEvent when a shuffle begins.
 */
package com.velnenix.berrykingnew.scenes.gameScenes.events;

public interface IShuffleStartListener {
	public void onShuffleStarted(ShuffleStartEvent pShuffleStartEvent);
}
