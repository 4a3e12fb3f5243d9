/* Stand-in for Google Mobile Ads: a request for an ad (carries nothing). */
package com.google.android.gms.ads;

public class AdRequest {
	private AdRequest() {
	}

	public static class Builder {
		/**
		 * Takes no settings, unlike the real AdRequest.Builder.
		 */
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
