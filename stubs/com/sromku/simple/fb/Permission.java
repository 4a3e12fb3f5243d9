/* Stand-in for the Simple Facebook sign-in wrapper: the permissions the app asks for, read or publish. */
package com.sromku.simple.fb;

public enum Permission {
	/**
	 * Three of the library's many permissions.
	 */
	PUBLIC_PROFILE("public_profile", false),
	USER_FRIENDS("user_friends", false),
	PUBLISH_ACTION("publish_actions", true);

	final String mValue;
	final boolean mPublish;

	private Permission(final String pValue, final boolean pPublish) {
		this.mValue = pValue;
		this.mPublish = pPublish;
	}
}
