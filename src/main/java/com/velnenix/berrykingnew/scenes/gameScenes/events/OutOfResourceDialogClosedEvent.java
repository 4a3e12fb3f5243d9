/*
 * Event object signalling that an out-of-resource dialog has closed, holding only its source.
 */
package com.velnenix.berrykingnew.scenes.gameScenes.events;

import java.util.EventObject;

public class OutOfResourceDialogClosedEvent extends EventObject {
	public OutOfResourceDialogClosedEvent(Object source) {
		super(source);
	}
}
