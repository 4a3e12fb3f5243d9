package com.velnenix.berrykingnew.scenes.gameScenes.events;

import java.util.EventObject;

/**
 * Fired when the last ice layer of a cell breaks.
 */
public class IceEvent extends EventObject {
	/**
	 * Carries nothing beyond its source; the event itself is the signal.
	 */
	public IceEvent(Object source) {
		super(source);
	}
}
