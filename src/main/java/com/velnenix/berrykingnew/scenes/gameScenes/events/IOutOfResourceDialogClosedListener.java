/*
 * Callback run when an out-of-resource dialog closes; it receives an AnimationFinishEvent.
 */
package com.velnenix.berrykingnew.scenes.gameScenes.events;

public interface IOutOfResourceDialogClosedListener {
	public void onOutOfResourceDialogClosed(AnimationFinishEvent pOutOfResourceDialogClosedEvent);
}
