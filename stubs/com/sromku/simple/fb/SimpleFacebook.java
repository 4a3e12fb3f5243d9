/*
 * Stand-in for the Simple Facebook sign-in wrapper: no network. While the stand-in session (com.facebook.Session) is
 * open, publishing a feed completes with a post id, the invitable friends are a list that starts empty and that only
 * a test fills (setInvitableFriends), and an invite completes with the ids it was given. Signed out, each call fails.
 * Listeners are called at once, on the caller's thread (the game calls from the UI thread).
 */
package com.sromku.simple.fb;

import android.app.Activity;
import android.content.Intent;

import com.facebook.Session;
import com.sromku.simple.fb.entities.Feed;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnFriendsListener;
import com.sromku.simple.fb.listeners.OnInviteListener;
import com.sromku.simple.fb.listeners.OnPublishListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SimpleFacebook {
	private static final String NOT_LOGGED_IN = "You are not logged in";

	private static SimpleFacebook sInstance;
	private static SimpleFacebookConfiguration sConfiguration;
	private static final List<Profile> sInvitableFriends = new ArrayList<Profile>();

	private int mCount;

	private SimpleFacebook() {
	}

	public static synchronized void setConfiguration(final SimpleFacebookConfiguration pConfiguration) {
		sConfiguration = pConfiguration;
	}

	public static synchronized SimpleFacebook getInstance(final Activity pActivity) {
		if (sInstance == null) {
			sInstance = new SimpleFacebook();
		}
		return sInstance;
	}

	/** Test hook: replaces the invitable friends with these (none: the list is empty again). */
	public static synchronized void setInvitableFriends(final Profile... pFriends) {
		sInvitableFriends.clear();
		sInvitableFriends.addAll(Arrays.asList(pFriends));
	}

	/**
	 * pFeed and pWithDialog are ignored here.
	 */
	public void publish(final Feed pFeed, final boolean pWithDialog, final OnPublishListener pListener) {
		if (!isLogin()) {
			pListener.onFail(NOT_LOGGED_IN);
			return;
		}
		pListener.onComplete("standin_post_" + (++this.mCount));
	}

	public boolean onActivityResult(final Activity pActivity, final int pRequestCode, final int pResultCode, final Intent pData) {
		// Always false here; the real wrapper hands the result to the session.
		return false;
	}

	/**
	 * pProperties is ignored; the real wrapper fetches those fields.
	 */
	public void getInvitableFriends(final Profile.Properties pProperties, final OnFriendsListener pListener) {
		if (!isLogin()) {
			pListener.onFail(NOT_LOGGED_IN);
			return;
		}
		final List<Profile> friends;
		synchronized (SimpleFacebook.class) {
			friends = new ArrayList<Profile>(sInvitableFriends);
		}
		pListener.onComplete(friends);
	}

	/** pTo holds the chosen friends' ids, separated by commas. */
	public void invite(final String pTo, final String pMessage, final OnInviteListener pListener, final String pData) {
		if (!isLogin()) {
			pListener.onFail(NOT_LOGGED_IN);
			return;
		}
		final List<String> invited = new ArrayList<String>();
		for (final String id : pTo.split(",")) {
			if (id.trim().length() > 0) {
				invited.add(id.trim());
			}
		}
		pListener.onComplete(invited, "standin_request_" + (++this.mCount));
	}

	private static boolean isLogin() {
		final Session session = Session.getActiveSession();
		return session != null && session.isOpened();
	}
}
