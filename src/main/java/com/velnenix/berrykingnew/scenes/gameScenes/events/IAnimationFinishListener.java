/*
 * Callback for objects told that an animation has finished playing.
 */
package com.velnenix.berrykingnew.scenes.gameScenes.events;

public interface IAnimationFinishListener {
	public void onAnimationFinished(AnimationFinishEvent pAnimationFinishEvent);
}
