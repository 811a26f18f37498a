// Stand-in for the AppLovin MAX full-screen ads (ad service), shared by the interstitial and the
// rewarded ad: loadAd reports loaded on the main thread and makes the ad ready; showAd reports it
// displayed, then hidden, and the ad must be loaded again.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

abstract class MaxFullscreenAd {
    static final String TAG = "AppLovinStub";
    protected final MaxAd mAd;
    protected final Handler mMainHandler = new Handler(Looper.getMainLooper());
    protected MaxAdListener mListener;
    private boolean mIsReady = false;

    MaxFullscreenAd(String adUnitId) {
        mAd = new MaxAd(adUnitId);
    }

    public void loadAd() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "loaded " + mAd);
                mIsReady = true;
                mListener.onAdLoaded(mAd);
            }
        });
    }

    public boolean isReady() {
        return mIsReady;
    }

    public void showAd() {
        mIsReady = false;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "shown " + mAd);
                mListener.onAdDisplayed(mAd);
                onShown();
                mListener.onAdHidden(mAd);
            }
        });
    }

    /**
     * What happens between the ad being displayed and hidden.
     */
    protected void onShown() {
    }
}
