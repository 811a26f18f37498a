// Stand-in for Google Play Billing's Purchase (billing service): a paid order the store owns.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    public interface PurchaseState {
        int PURCHASED = 1;
    }

    private final String mPurchaseToken;
    private final String mSku;
    final String mType;
    private final long mPurchaseTime;
    boolean mIsAcknowledged = false;

    Purchase(String purchaseToken, SkuDetails skuDetails, long purchaseTime) {
        mPurchaseToken = purchaseToken;
        mSku = skuDetails.getSku();
        mType = skuDetails.getType();
        mPurchaseTime = purchaseTime;
    }

    /**
     * Always PURCHASED here; the real class reads the state from the order and can report PENDING.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    public List<String> getSkus() {
        return Collections.singletonList(mSku);
    }

    public long getPurchaseTime() {
        return mPurchaseTime;
    }

    public boolean isAcknowledged() {
        return mIsAcknowledged;
    }

    public String getOriginalJson() {
        return String.format("{\"productId\":\"%s\",\"purchaseToken\":\"%s\",\"purchaseTime\":%d,\"acknowledged\":%b}",
                mSku, mPurchaseToken, mPurchaseTime, mIsAcknowledged);
    }

    @Override
    public String toString() {
        return "Purchase" + getOriginalJson();
    }
}
