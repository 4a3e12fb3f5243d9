package com.velnenix.berrykingnew.utils;

/**
 * Callback holding a piece of work to run.
 */
public interface TaskCallback {
	/**
	 * The work to do.
	 */
	void workToDo();
}
