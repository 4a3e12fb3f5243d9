package com.velnenix.berrykingnew.scenes.gameScenes.events;

import java.util.EventObject;

/**
 * Carries the id of the item collected.
 */
public class ExtraModeEvent extends EventObject {
	/**
	 * The id of the collected item, stored unchanged for every listener.
	 */
	private final int message;

	public ExtraModeEvent(Object source, int message) {
		super(source);
		this.message = message;
	}

	public int getMessage() {
		return message;
	}
}
