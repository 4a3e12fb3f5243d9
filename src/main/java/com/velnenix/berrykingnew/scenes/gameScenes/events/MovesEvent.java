package com.velnenix.berrykingnew.scenes.gameScenes.events;

import java.util.EventObject;

/**
 * Carries the number of swipes to add.
 */
public class MovesEvent extends EventObject {
	/**
	 * The swipes to add, stored as given and never changed afterwards.
	 */
	private final int message;

	public MovesEvent(Object source, int message) {
		super(source);
		this.message = message;
	}

	public int getMessage() {
		return message;
	}
}
