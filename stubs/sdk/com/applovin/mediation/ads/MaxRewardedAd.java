// Stand-in for the AppLovin MAX rewarded ad (ad service): a shown ad plays to its end and rewards.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd extends MaxFullscreenAd {
    private MaxRewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId);
    }

    public void setListener(MaxRewardedAdListener listener) {
        mListener = listener;
    }

    @Override
    protected void onShown() {
        MaxRewardedAdListener listener = (MaxRewardedAdListener) mListener;
        listener.onRewardedVideoStarted(mAd);
        listener.onRewardedVideoCompleted(mAd);
        listener.onUserRewarded(mAd, new MaxReward());
    }
}
