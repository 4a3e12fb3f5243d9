package com.velnenix.berrykingnew.utils;

/**
 * Callback for asynchronous tasks: the work to do and a completion notification.
 */
public interface IAsyncCallback {
	/**
	 * The work to do.
	 */
	void workToDo();
	/**
	 * Called on completion.
	 */
	void onComplete();
}
