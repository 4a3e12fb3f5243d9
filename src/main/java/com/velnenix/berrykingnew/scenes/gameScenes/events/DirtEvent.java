/*
 * Immutable after construction; a null source makes the EventObject constructor throw
 * IllegalArgumentException.
 */
package com.velnenix.berrykingnew.scenes.gameScenes.events;

import java.util.EventObject;

/**
 * Carries the metres dug.
 */
public class DirtEvent extends EventObject {
	private final int message;

	public DirtEvent(Object source, int message) {
		super(source);
		this.message = message;
	}

	public int getMessage() {
		return message;
	}
}
