/* Stand-in for the Simple Facebook sign-in wrapper: told how publishing a feed ended. */
package com.sromku.simple.fb.listeners;

public interface OnPublishListener {
	public void onThinking();

	public void onComplete(String pPostId);

	public void onFail(String pReason);

	public void onException(Throwable pThrowable);
}
