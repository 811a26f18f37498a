// Stand-in for the AppLovin MAX banner view (ad service): loadAd reports loaded on the main thread
// and shows the banner as a plain solid bar.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends View {
    private final MaxAd mAd;
    private MaxAdViewAdListener mListener;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        mAd = new MaxAd(adUnitId);
    }

    public void setListener(MaxAdViewAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.i(MaxFullscreenAd.TAG, "loaded " + mAd);
                setBackgroundColor(Color.rgb(0xF5, 0xA6, 0x23));
                mListener.onAdLoaded(mAd);
            }
        });
    }
}
