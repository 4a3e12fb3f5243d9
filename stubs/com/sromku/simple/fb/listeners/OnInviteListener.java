/* Stand-in for the Simple Facebook sign-in wrapper: told how an invite ended. */
package com.sromku.simple.fb.listeners;

import java.util.List;

public interface OnInviteListener {
	public void onComplete(List<String> pInvitedFriends, String pRequestId);

	public void onCancel();

	public void onFail(String pReason);

	public void onException(Throwable pThrowable);
}
