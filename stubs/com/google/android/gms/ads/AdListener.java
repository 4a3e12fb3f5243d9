/* Stand-in for Google Mobile Ads: told when an interstitial ad closes or sends the user out of the app. */
package com.google.android.gms.ads;

/**
 * Two callbacks only; the real one also has onAdLoaded.
 */
public abstract class AdListener {
	public void onAdClosed() {
	}

	public void onAdLeftApplication() {
	}
}
