/* Stand-in for the in-app billing helper's result (Play Store billing): a response code and a message. */
package com.velnenix.berrykingnew.utils.billing;

public class IabResult {
	private final int mResponse;
	private final String mMessage;

	IabResult(final int pResponse, final String pMessage) {
		this.mResponse = pResponse;
		this.mMessage = pMessage;
	}

	public boolean isSuccess() {
		return this.mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !this.isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + this.mMessage + " (response: " + this.mResponse + ")";
	}
}
