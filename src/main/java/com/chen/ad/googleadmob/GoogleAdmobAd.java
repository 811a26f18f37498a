/*
 * Shows an AdMob adaptive banner anchored to the bottom of the game activity. initGameActivity
 * stores the activity and posts an init message to a main-looper handler. After 100 ms that
 * handler initializes the Mobile Ads SDK and builds the banner. Loads are also posted as delayed
 * messages, so both the view work and the SDK calls run on the main thread. The banner starts
 * hidden, and failed loads other than network errors are retried after three seconds. The
 * interstitial and reward methods report that nothing was shown.
 */
package com.chen.ad.googleadmob;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.chen.GameConfig;
import com.chen.ad.common.GameAdListener;
import com.chen.ad.common.MyLog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class GoogleAdmobAd extends GameAdListener{

    protected Activity mActivity;
    private final String TAG = GoogleAdmobAd.class.getSimpleName();
    private static final int MESSAGE_INIT = 400;
    private static final int MESSAGE_LOAD_BANNER=401;
    private AdView mBannerAdView = null;
    private RelativeLayout adBgLayout = null;

    
    /**
     * Bound explicitly to the main looper, so messages posted from any thread still do their view
     * work on the UI thread.
     */
    Handler handler = new Handler( Looper.getMainLooper() ) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGE_INIT) {
                handleInit();
                return;
            }

            if (msg.what == MESSAGE_LOAD_BANNER) {
                handleBannerLoad();
            }
        }
    };


    @Override
    public void initApplication(Application application) {
    }

    @Override
    public void initGameActivity(Activity activity) {
        mActivity = activity;
        // Delayed, so SDK init and banner creation run on the main thread after initGameActivity
        // has returned.
        handler.sendEmptyMessageDelayed(MESSAGE_INIT,100);
    }

    protected void handleInit() {
        // An exception from SDK initialization or view setup is printed, and it skips the init
        // calls that follow it.
        try {
            MobileAds.initialize(mActivity, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            initBanner();
            initInterstitial();
            initRewardVedio();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initBanner() {
        // The banner is built only when the configuration selects AdMob as the banner platform.
        if (GameConfig.AdConfigInfo.AD_PLATM_ID.ID_GOOGLEADMOB_AD != GameConfig.AdConfigInfo.mShowBannerPlatm) {
            return;
        }

        String sAdUnitId = GoogleAdmobInfo.getBannerViewUnitID();
        if( sAdUnitId.isEmpty() ) {
            return;
        }

        mBannerAdView = new AdView(mActivity);
        mBannerAdView.setAdUnitId(sAdUnitId);
        // Starts hidden and becomes visible only through hideBanner(false); it still loads while
        // hidden.
        mBannerAdView.setVisibility(View.GONE);

        // A wrapper that fills the content area, so the ALIGN_PARENT_BOTTOM rule can place the
        // banner at the bottom over the game view.
        adBgLayout = new RelativeLayout(mActivity);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        adBgLayout.addView(mBannerAdView,param);

        RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        mActivity.addContentView(adBgLayout,param2);

        // The size is set before any load is posted, and its pixel height is cached for
        // getBannerViewHeight.
        AdSize adLoadSize = getBannerAdSize();
        mBannerAdView.setAdSize(adLoadSize);
        mBannerAdHeight = adLoadSize.getHeightInPixels(mActivity);
        mBannerAdView.setAdListener(mBannerAdListener);

        loadBannerAds(500);
    }

    private AdSize getBannerAdSize() {
        // Determine the screen width in dp to use for the ad width.
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Width in dp, truncated: a 1080 px wide screen at density 2.75 gives 392 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                mActivity, adWidth);
    }

    protected void loadBannerAds( int nDelayTime ) {
        // Each call queues its own message, so repeated calls can trigger more than one load.
        handler.sendEmptyMessageDelayed(MESSAGE_LOAD_BANNER, nDelayTime);
    }

    protected void handleBannerLoad(){
        // Skips load messages when initBanner returned early without creating a view.
        if( null == mBannerAdView) {
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        mBannerAdView.loadAd(adRequest);
    }

    AdListener mBannerAdListener = new AdListener(){
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            MyLog.d(TAG,"Banner onAdLoaded");
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            MyLog.d(TAG,"Banner onAdClosed");
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            MyLog.d(TAG,"Banner onAdFailedToLoad error=" + loadAdError.toString());
            // Network errors are not retried. Any other failure schedules another load 3000 ms
            // later, so repeated failures keep retrying every three seconds.
            if( loadAdError.getCode() != AdRequest.ERROR_CODE_NETWORK_ERROR ) {
                loadBannerAds(3000);
            }
        }
    };
    
    int mBannerAdHeight=0;
    @Override
    public int getBannerViewHeight(){
        if (null == mBannerAdView ) {
            AdSize adLoadSize = getBannerAdSize();
            return adLoadSize.getHeightInPixels(mActivity);
        } else {
            return mBannerAdHeight;
        }
    }

    @Override
    public void hideBanner( boolean bIsHide) {
        if (null == mBannerAdView ) {
            return;
        }
        if( bIsHide ) {
            mBannerAdView.setVisibility(View.GONE);
        } else {
            mBannerAdView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean getIsCanShowBanner() {
        return true;
    }

    @Override
    protected void initInterstitial() {
    }

    @Override
    public boolean showInterstitial(int nID) {
        return false;
    }

    boolean mBIsShowReward = false;
    @Override
    protected void initRewardVedio() {
    }


    protected void loadRewardVedio(int nDelayTime) {
    }


    @Override
    public boolean showRewardVedio() {
        return false;
    }
}
