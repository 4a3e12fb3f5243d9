/* Stand-in for the in-app billing helper's purchase record (Play Store billing): the SKU bought and the developer payload. */
package com.velnenix.berrykingnew.utils.billing;

public class Purchase {
	private final String mSku;
	private final String mDeveloperPayload;

	Purchase(final String pSku, final String pDeveloperPayload) {
		this.mSku = pSku;
		this.mDeveloperPayload = pDeveloperPayload;
	}

	public String getSku() {
		return this.mSku;
	}

	public String getDeveloperPayload() {
		return this.mDeveloperPayload;
	}
}
