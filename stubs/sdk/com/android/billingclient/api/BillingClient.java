// Stand-in for Google Play Billing's BillingClient (billing service): a client of the device's
// PlayStore; every listener is called on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    private static final String TAG = "PlayBillingStub";
    private final PlayStore mStore;
    private final PurchasesUpdatedListener mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
    }

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        mStore = PlayStore.of(context);
        mListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context mContext;
        private PurchasesUpdatedListener mListener;

        private Builder(Context context) {
            mContext = context;
        }

        /**
         * Has no effect in this stub; the call only keeps the builder chain.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * The real builder throws when no purchases-updated listener is set; this stub accepts
         * null, and launchBillingFlow then fails later inside its posted callback.
         */
        public BillingClient build() {
            return new BillingClient(mContext, mListener);
        }
    }

    private static BillingResult result(int responseCode) {
        return new BillingResult(responseCode, "");
    }

    /**
     * Unlike the real client, this never contacts a service: setup always reports OK on the main
     * looper, and onBillingServiceDisconnected is never called.
     */
    public void startConnection(final BillingClientStateListener listener) {
        Log.i(TAG, "startConnection");
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(result(BillingResponseCode.OK));
            }
        });
    }

    /**
     * Always answers OK for any feature name; the real client can report that a feature is not
     * supported.
     */
    public BillingResult isFeatureSupported(String feature) {
        return result(BillingResponseCode.OK);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> found = mStore.skuDetails(params.mSkus, params.mType);
        Log.i(TAG, "querySkuDetailsAsync " + params.mType + " " + found);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(result(BillingResponseCode.OK), found);
            }
        });
    }

    public void queryPurchasesAsync(String skuType, final PurchasesResponseListener listener) {
        final List<Purchase> owned = mStore.owned(skuType);
        Log.i(TAG, "queryPurchasesAsync " + skuType + " " + owned);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), owned);
            }
        });
    }

    /**
     * Shows no purchase screen: PlayStore decides the outcome at once, and the listener gets it
     * through the main looper, while the returned result is always OK.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final List<Purchase> bought = new ArrayList<Purchase>();
        final int responseCode = mStore.buy(params, bought);
        Log.i(TAG, "launchBillingFlow " + params.mSkuDetails.getSku() + " -> " + responseCode);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onPurchasesUpdated(result(responseCode), bought);
            }
        });
        return result(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener listener) {
        final String purchaseToken = params.mPurchaseToken;
        final int responseCode = mStore.consume(purchaseToken) ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        Log.i(TAG, "consumeAsync " + purchaseToken + " -> " + responseCode);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(result(responseCode), purchaseToken);
            }
        });
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        Purchase purchase = mStore.ownedWithToken(params.mPurchaseToken);
        if (purchase != null) {
            purchase.mIsAcknowledged = true;
        }
        final int responseCode = purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        Log.i(TAG, "acknowledgePurchase " + params.mPurchaseToken + " -> " + responseCode);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(result(responseCode));
            }
        });
    }
}
