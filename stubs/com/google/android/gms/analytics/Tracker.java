/* Stand-in for Google Analytics v4: a tracker that logs each hit with android.util.Log instead of sending it. */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
	Tracker() {
	}

	public void send(final Map<String, String> pParams) {
		Log.i(GoogleAnalytics.TAG, "hit: " + pParams);
	}
}
