/* Stand-in for the Facebook SDK 3 sign-in service: who sees what the app posts. */
package com.facebook;

public enum SessionDefaultAudience {
	/**
	 * Only FRIENDS here; the SDK also has NONE, ONLY_ME, EVERYONE.
	 */
	FRIENDS
}
