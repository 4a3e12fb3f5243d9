/* Stand-in for the Simple Facebook sign-in wrapper: told the friends list, or why there is none. */
package com.sromku.simple.fb.listeners;

import com.sromku.simple.fb.entities.Profile;

import java.util.List;

public interface OnFriendsListener {
	public void onComplete(List<Profile> pFriends);

	public void onFail(String pReason);
}
