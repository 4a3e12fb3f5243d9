/* Stand-in for Google Analytics v4: hands out trackers that log their hits, and logs activity starts and stops. */
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {
	static final String TAG = "Analytics";

	private static GoogleAnalytics sInstance;

	private GoogleAnalytics() {
	}

	public static synchronized GoogleAnalytics getInstance(final Context pContext) {
		if (sInstance == null) {
			sInstance = new GoogleAnalytics();
		}
		return sInstance;
	}

	public Tracker newTracker(final int pConfigResId) {
		// The config resource is ignored here.
		return new Tracker();
	}

	public void reportActivityStart(final Activity pActivity) {
		Log.i(TAG, "activity start: " + pActivity.getClass().getSimpleName());
	}

	public void reportActivityStop(final Activity pActivity) {
		Log.i(TAG, "activity stop: " + pActivity.getClass().getSimpleName());
	}
}
