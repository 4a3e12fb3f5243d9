/*
 * Immutable after construction: getMessage returns the int exactly as given, zero or negative
 * included, and EventObject rejects a null source.
 */
package com.velnenix.berrykingnew.scenes.gameScenes.events;

import java.util.EventObject;

/**
 * Carries the points to add.
 */
public class PointsEvent extends EventObject {
	private final int message;

	public PointsEvent(Object source, int message) {
		super(source);
		this.message = message;
	}

	public int getMessage() {
		return message;
	}
}
