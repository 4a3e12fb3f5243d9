/* Stand-in for the Facebook SDK 3 sign-in service: the states of a local session. */
package com.facebook;

public enum SessionState {
	/**
	 * Three of the SDK's states; OPENING and failures are absent.
	 */
	CREATED_TOKEN_LOADED,
	OPENED,
	CLOSED
}
