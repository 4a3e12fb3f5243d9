/*
 * Wraps Google Play in-app billing through IabHelper so that bought shop items turn into in-game
 * currency. The constructor starts setup, and once setup succeeds it queries the inventory and
 * consumes any owned purchase of a known SKU. buy starts a new purchase, and a successful purchase
 * is consumed the same way. Every successful consume ends in consumePurchase, which credits the
 * reward to the model. Each callback first checks mHelper, so after onDestroy late callbacks do
 * nothing.
 */
package com.velnenix.berrykingnew.utils;

import android.app.Activity;
import android.content.Intent;

import com.velnenix.berrykingnew.MainActivity;
import com.velnenix.berrykingnew.model.CurrencyAmount;
import com.velnenix.berrykingnew.scenes.shop.Goods;
import com.velnenix.berrykingnew.scenes.shop.ShopItem;
import com.velnenix.berrykingnew.utils.billing.IabHelper;
import com.velnenix.berrykingnew.utils.billing.IabResult;
import com.velnenix.berrykingnew.utils.billing.Inventory;
import com.velnenix.berrykingnew.utils.billing.Purchase;

import java.util.ArrayList;

public class PurchaseHelper {
    private IabHelper mHelper;
    private Activity activity;
    /**
     * Holds the SKUs of every shop item in Goods.items, built once in the constructor, and only
     * these SKUs are checked in the inventory.
     */
    private final ArrayList<String> skuList;

    private final IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

            if (mHelper == null || result.isFailure()) {
                return;
            }

            // consume all purchases that weren't consumed yet
            for(String sku: skuList) {
                Purchase purchase = inventory.getPurchase(sku);
                if(purchase != null && verifyDeveloperPayload(purchase)) {
                    mHelper.consumeAsync(inventory.getPurchase(sku), mConsumeFinishedListener);
                }
            }
        }
    };
    private final IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {

            // Currency is granted only after the consume succeeds, so a failed consume leaves the
            // purchase owned and a later inventory query picks it up again.
            if (mHelper == null || !result.isSuccess()) {
                return;
            }
            consumePurchase(purchase);
        }
    };

    private final IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase info) {
            if (mHelper == null || result.isFailure()) {
                return;
            }
            if(verifyDeveloperPayload(info)) {
                // consume the purchase without popup
                mHelper.consumeAsync(info, mConsumeFinishedListener);
            }
        }
    };

    /**
     * Goods.items must already be populated, because the SKU list is copied from it here and never
     * refreshed.
     */
    public PurchaseHelper(Activity activity) {
        this.activity = activity;
        skuList = new ArrayList<String>();
        for(ShopItem item: Goods.items) {
            skuList.add(item.getSku());
        }
        initInAppPurchase();
    }

    private void initInAppPurchase() {
        if (mHelper == null) {
            String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
            mHelper = new IabHelper(activity, base64EncodedPublicKey);
            mHelper.enableDebugLogging(true);
            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                public void onIabSetupFinished(IabResult result) {
                    if (result.isSuccess() && mHelper != null) {
                        mHelper.queryInventoryAsync(mGotInventoryListener);
                    }
                }
            });
        }
    }

    private boolean verifyDeveloperPayload(Purchase purchase) {
        purchase.getDeveloperPayload();
        return true;
    }

    /**
     * Nulling mHelper after dispose is what makes the listeners and onActivityResult ignore later
     * events.
     */
    public void onDestroy() {
        if (mHelper != null) {
            mHelper.dispose();
        }
        mHelper = null;
    }

    /**
     * The hosting activity has to forward its activity results here so that IabHelper can complete
     * a purchase flow started by buy.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mHelper != null) {
            mHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Any exception from starting the flow, including a null helper after onDestroy, is printed
     * and otherwise ignored, so the caller gets no failure signal.
     */
    public void buy(String purchaseSKU) {
        String payload = "";
        try{
            mHelper.launchPurchaseFlow(activity, purchaseSKU, 10001, mPurchaseFinishedListener, payload);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Grants the reward of the first shop item whose SKU matches, as the first CurrencyAmount
     * value with 0 as the second, and an unknown SKU grants nothing. The activity must be a
     * MainActivity or the cast throws.
     */
    private void consumePurchase(Purchase purchase) {
        // Give the needed currency
        String sku = purchase.getSku();
        for(ShopItem item: Goods.items) {
            if (item.getSku().equals(sku)) {
                ((MainActivity)activity).getModel().addCurrency(new CurrencyAmount(item.getReward(), 0));
                break;
            }
        }
    }
}
