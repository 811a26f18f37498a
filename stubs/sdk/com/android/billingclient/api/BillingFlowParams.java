// Stand-in for Google Play Billing's BillingFlowParams (billing service): the product to buy and,
// for a subscription upgrade, the purchase token of the subscription it replaces.
package com.android.billingclient.api;

public class BillingFlowParams {
    final SkuDetails mSkuDetails;
    final SubscriptionUpdateParams mSubscriptionUpdateParams;

    private BillingFlowParams(SkuDetails skuDetails, SubscriptionUpdateParams subscriptionUpdateParams) {
        mSkuDetails = skuDetails;
        mSubscriptionUpdateParams = subscriptionUpdateParams;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private SkuDetails mSkuDetails;
        private SubscriptionUpdateParams mSubscriptionUpdateParams;

        public Builder setSkuDetails(SkuDetails skuDetails) {
            mSkuDetails = skuDetails;
            return this;
        }

        public Builder setSubscriptionUpdateParams(SubscriptionUpdateParams subscriptionUpdateParams) {
            mSubscriptionUpdateParams = subscriptionUpdateParams;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(mSkuDetails, mSubscriptionUpdateParams);
        }
    }

    public static class SubscriptionUpdateParams {
        final String mOldPurchaseToken;

        private SubscriptionUpdateParams(String oldPurchaseToken) {
            mOldPurchaseToken = oldPurchaseToken;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            private String mOldPurchaseToken;

            public Builder setOldPurchaseToken(String oldPurchaseToken) {
                mOldPurchaseToken = oldPurchaseToken;
                return this;
            }

            /**
             * The mode is ignored here, so PlayStore.buy always removes the old subscription at
             * once when the new one is paid.
             */
            public Builder setSubscriptionReplacementMode(int replacementMode) {
                return this;
            }

            public SubscriptionUpdateParams build() {
                return new SubscriptionUpdateParams(mOldPurchaseToken);
            }
        }
    }
}
