// The Google Play store stand-in's configuration: the products it sells, by product id, with their
// type and the price string it answers (in euros, unlike the shop's own placeholders).
package com.android.billingclient.api;

final class StoreProducts {
    static final String[][] PRODUCTS = {
            {"com.tile.onet.connect.pack1", BillingClient.SkuType.INAPP, "€2.29"},
            {"com.tile.onet.connect.pack2", BillingClient.SkuType.INAPP, "€5.49"},
            {"com.tile.onet.connect.pack3", BillingClient.SkuType.INAPP, "€10.99"},
            {"com.tile.onet.connect.pack4", BillingClient.SkuType.INAPP, "€21.99"},
            {"com.tile.onet.connect.vip1", BillingClient.SkuType.SUBS, "€8.99"},
            {"com.tile.onet.connect.vip2", BillingClient.SkuType.SUBS, "€21.99"},
            {"com.tile.onet.connect.vip3", BillingClient.SkuType.SUBS, "€109.99"},
    };

    private StoreProducts() {
    }
}
