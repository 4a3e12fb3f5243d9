/*
 * Event object raised when an animation finishes, carrying only its source.
 */
package com.velnenix.berrykingnew.scenes.gameScenes.events;

import java.util.EventObject;

public class AnimationFinishEvent extends EventObject {
	public AnimationFinishEvent(Object source) {
		super(source);
	}
}
