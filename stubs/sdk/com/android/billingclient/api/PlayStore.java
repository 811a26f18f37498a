// Stand-in for the Google Play store on the device (billing service): one store for the device,
// whose products and owned purchases every BillingClient shares. It answers a purchase flow as
// unpaid (the user cancels) unless a test's own call has set the next purchase to be paid.
package com.android.billingclient.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class PlayStore {
    private static PlayStore sStore;
    private final Context mDevice;
    private final List<Purchase> mOwned = new ArrayList<Purchase>();
    private boolean mIsNextPurchasePaid = false;
    private int mOrderCount = 0;

    private PlayStore(Context device) {
        mDevice = device;
    }

    /**
     * The store of the device that the context runs on: a new application is a new device.
     */
    static synchronized PlayStore of(Context context) {
        Context device = context.getApplicationContext();
        if (sStore == null || sStore.mDevice != device) {
            sStore = new PlayStore(device);
        }
        return sStore;
    }

    /**
     * For a test's own call only: the next purchase flow on this device is paid. That flow uses
     * the flag up, whatever it answers.
     */
    public static synchronized void setNextPurchasePaid(Context context) {
        of(context).mIsNextPurchasePaid = true;
    }

    synchronized List<SkuDetails> skuDetails(List<String> skus, String type) {
        List<SkuDetails> found = new ArrayList<SkuDetails>();
        for (String[] product : StoreProducts.PRODUCTS) {
            if (skus.contains(product[0]) && product[1].equals(type)) {
                found.add(new SkuDetails(product[0], product[1], product[2]));
            }
        }
        return found;
    }

    synchronized List<Purchase> owned(String type) {
        List<Purchase> owned = new ArrayList<Purchase>();
        for (Purchase purchase : mOwned) {
            if (purchase.mType.equals(type)) {
                owned.add(purchase);
            }
        }
        return owned;
    }

    synchronized Purchase ownedWithToken(String purchaseToken) {
        for (Purchase purchase : mOwned) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                return purchase;
            }
        }
        return null;
    }

    synchronized int buy(BillingFlowParams params, List<Purchase> bought) {
        SkuDetails skuDetails = params.mSkuDetails;
        boolean isPaid = mIsNextPurchasePaid;
        mIsNextPurchasePaid = false;
        for (Purchase purchase : mOwned) {
            if (purchase.getSkus().contains(skuDetails.getSku())) {
                return BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED;
            }
        }
        if (!isPaid) {
            return BillingClient.BillingResponseCode.USER_CANCELED;
        }
        if (params.mSubscriptionUpdateParams != null) {
            mOwned.remove(ownedWithToken(params.mSubscriptionUpdateParams.mOldPurchaseToken));
        }
        mOrderCount++;
        Purchase purchase = new Purchase("token-" + mOrderCount + "-" + skuDetails.getSku(), skuDetails, System.currentTimeMillis());
        mOwned.add(purchase);
        bought.add(purchase);
        return BillingClient.BillingResponseCode.OK;
    }

    synchronized boolean consume(String purchaseToken) {
        Purchase purchase = ownedWithToken(purchaseToken);
        if (purchase == null || !purchase.mType.equals(BillingClient.SkuType.INAPP)) {
            return false;
        }
        return mOwned.remove(purchase);
    }
}
