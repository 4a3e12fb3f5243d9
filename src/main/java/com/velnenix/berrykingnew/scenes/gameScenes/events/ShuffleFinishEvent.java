/*
 * The int is stored as given and returned by getMessage; EventObject rejects a null source with
 * IllegalArgumentException.
 */
package com.velnenix.berrykingnew.scenes.gameScenes.events;

import java.util.EventObject;

/**
 * Carries a value the listeners ignore.
 */
public class ShuffleFinishEvent extends EventObject {
	private final int message;

	public ShuffleFinishEvent(Object source, int message) {
		super(source);
		this.message = message;
	}

	public int getMessage() {
		return message;
	}
}
