/*
 * Stand-in for the in-app billing helper over the Play Store (the form whose async calls and dispose() declare no
 * checked exception). No store, no key, no network: setup succeeds, the inventory is empty, and a purchase flow ends
 * unpaid with the result of a purchase the user cancelled. Only a test may make one purchase flow end paid, through
 * queuePaidPurchase. Every listener is called back later on the main thread, as the store's answers would be.
 */
package com.velnenix.berrykingnew.utils.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class IabHelper {
	static final int BILLING_RESPONSE_RESULT_OK = 0;
	static final int IABHELPER_USER_CANCELLED = -1005;

	private static final String TAG = "IabHelper";

	/** SKU that the next purchase flow completes paid with; set only by a test. */
	private static String sPaidSku;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mDebugLog;
	private int mPurchaseRequestCode;
	private Runnable mPendingPurchaseFlow;

	public interface OnIabSetupFinishedListener {
		public void onIabSetupFinished(IabResult pResult);
	}

	public interface QueryInventoryFinishedListener {
		public void onQueryInventoryFinished(IabResult pResult, Inventory pInventory);
	}

	public interface OnConsumeFinishedListener {
		public void onConsumeFinished(Purchase pPurchase, IabResult pResult);
	}

	public interface OnIabPurchaseFinishedListener {
		public void onIabPurchaseFinished(IabResult pResult, Purchase pPurchase);
	}

	/**
	 * pContext and pBase64PublicKey are ignored, unlike the Play Store helper, which keeps the key
	 * to check purchase signatures.
	 */
	public IabHelper(final Context pContext, final String pBase64PublicKey) {
	}

	/**
	 * Test hook: the next launchPurchaseFlow ends paid with a Purchase for this SKU, if it is launched for this SKU
	 * (any next flow uses up the hook). null clears it.
	 */
	public static synchronized void queuePaidPurchase(final String pSku) {
		sPaidSku = pSku;
	}

	private static synchronized String takePaidSku() {
		final String sku = sPaidSku;
		sPaidSku = null;
		return sku;
	}

	public void enableDebugLogging(final boolean pEnable) {
		this.mDebugLog = pEnable;
	}

	public void startSetup(final OnIabSetupFinishedListener pListener) {
		this.mHandler.post(new Runnable() {
			@Override
			public void run() {
				pListener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
			}
		});
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener pListener) {
		this.mHandler.post(new Runnable() {
			@Override
			public void run() {
				pListener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refreshed."), new Inventory());
			}
		});
	}

	public void consumeAsync(final Purchase pPurchase, final OnConsumeFinishedListener pListener) {
		this.mHandler.post(new Runnable() {
			@Override
			public void run() {
				pListener.onConsumeFinished(pPurchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + pPurchase.getSku()));
			}
		});
	}

	/**
	 * pActivity is unused and no purchase screen opens, unlike the Play Store helper.
	 */
	public void launchPurchaseFlow(final Activity pActivity, final String pSku, final int pRequestCode, final OnIabPurchaseFinishedListener pListener, final String pExtraData) {
		if (this.mPendingPurchaseFlow != null) {
			throw new IllegalStateException("A purchase flow is already in progress.");
		}
		final boolean paid = pSku != null && pSku.equals(takePaidSku());
		this.mPurchaseRequestCode = pRequestCode;
		this.mPendingPurchaseFlow = new Runnable() {
			@Override
			public void run() {
				IabHelper.this.mPendingPurchaseFlow = null;
				if (paid) {
					IabHelper.this.log("Purchase successful: " + pSku);
					pListener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), new Purchase(pSku, pExtraData));
				} else {
					IabHelper.this.log("Purchase canceled: " + pSku);
					pListener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
				}
			}
		};
		this.mHandler.post(this.mPendingPurchaseFlow);
	}

	/** Ends a purchase flow still pending for this request code; any other request code is not ours. */
	public boolean handleActivityResult(final int pRequestCode, final int pResultCode, final Intent pData) {
		final Runnable flow = this.mPendingPurchaseFlow;
		if (flow == null || pRequestCode != this.mPurchaseRequestCode) {
			return false;
		}
		this.mHandler.removeCallbacks(flow);
		flow.run();
		return true;
	}

	public void dispose() {
		this.mHandler.removeCallbacksAndMessages(null);
		this.mPendingPurchaseFlow = null;
	}

	private void log(final String pMessage) {
		if (this.mDebugLog) {
			Log.d(TAG, pMessage);
		}
	}
}
