/*
 * Stand-in for the Facebook SDK 3 sign-in service: a local session with no network. Opening signs in a stand-in user
 * at once; the status callback is then called on the main thread with the OPENED state, as after a login screen.
 */
package com.facebook;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Session {
	private static Session sActiveSession;

	private final List<String> mPermissions;
	private SessionState mState;

	public interface StatusCallback {
		public void call(Session pSession, SessionState pState, Exception pException);
	}

	private Session(final List<String> pPermissions) {
		this.mPermissions = new ArrayList<String>(pPermissions);
		this.mState = SessionState.OPENED;
	}

	public static synchronized Session getActiveSession() {
		return sActiveSession;
	}

	public static synchronized void setActiveSession(final Session pSession) {
		sActiveSession = pSession;
	}

	public static Session openActiveSession(final Activity pActivity, final boolean pAllowLoginUI, final List<String> pPermissions, final StatusCallback pCallback) {
		// pActivity and pAllowLoginUI are ignored. This always opens, where the SDK may show a
		// login first.
		final Session session = new Session(pPermissions);
		setActiveSession(session);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				pCallback.call(session, SessionState.OPENED, null);
			}
		});
		return session;
	}

	public synchronized boolean isOpened() {
		return this.mState == SessionState.OPENED;
	}

	public synchronized boolean isClosed() {
		return this.mState == SessionState.CLOSED;
	}

	public synchronized SessionState getState() {
		return this.mState;
	}

	public List<String> getPermissions() {
		return new ArrayList<String>(this.mPermissions);
	}

	public synchronized void closeAndClearTokenInformation() {
		this.mState = SessionState.CLOSED;
	}
}
