// Stand-in for Google Play Billing's SkuDetails (billing service): one product of the store.
package com.android.billingclient.api;

public class SkuDetails {
    private final String mSku;
    private final String mType;
    private final String mPrice;

    SkuDetails(String sku, String type, String price) {
        mSku = sku;
        mType = type;
        mPrice = price;
    }

    public String getSku() {
        return mSku;
    }

    String getType() {
        return mType;
    }

    public String getPrice() {
        return mPrice;
    }

    @Override
    public String toString() {
        return "SkuDetails{" + mSku + ", " + mType + ", " + mPrice + "}";
    }
}
