/*
 * Stand-in for Google Mobile Ads: an interstitial ad with no network. loadAd loads at once; show() shows nothing and
 * reports the ad closed to its listener. Loads and shows are logged with android.util.Log.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private static final String TAG = "Ads";

	private AdListener mAdListener;
	private boolean mLoaded;

	public InterstitialAd(final Context pContext) {
	}

	public void setAdUnitId(final String pAdUnitId) {
	}

	public void setAdListener(final AdListener pAdListener) {
		this.mAdListener = pAdListener;
	}

	/**
	 * Always loads at once, where the real ad may fail.
	 */
	public void loadAd(final AdRequest pAdRequest) {
		this.mLoaded = true;
		Log.i(TAG, "interstitial loaded");
	}

	public boolean isLoaded() {
		return this.mLoaded;
	}

	public void show() {
		if (!this.mLoaded) {
			return;
		}
		this.mLoaded = false;
		Log.i(TAG, "interstitial shown");
		if (this.mAdListener != null) {
			this.mAdListener.onAdClosed();
		}
	}
}
