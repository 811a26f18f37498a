/*
 * Connects the game's ad interface to AppLovin MAX for interstitial and rewarded ads, and to a
 * bottom banner from either MAX or Google AdMob, as chosen by GameConfig. initGameActivity keeps
 * the activity weakly and starts the SDK; only its completion callback builds the banner,
 * interstitial and rewarded ad objects, so show calls made earlier return false. Reloads and
 * banner hide/show requests are posted as delayed messages to one main-looper Handler, which runs
 * them on the UI thread. The interstitial and rewarded listeners reload after each close or
 * failure with a capped backoff, and the rewarded listener reports the reward outcome through
 * setRewardVedioReturn. Banner fields (views, layout, height, hidden flag) are shared by init,
 * hide handling and height queries.
 */
package com.chen.ad.applovin;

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

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.chen.GameConfig;
import com.chen.ad.common.GameAdListener;
import com.chen.ad.common.MyLog;
import com.chen.ad.googleadmob.GoogleAdmobInfo;
import com.chen.common.ResourceUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class AppLovinAd extends GameAdListener
{

    /**
     * Nothing is set up at application start; all ad setup waits for initGameActivity.
     */
    @Override
    public void initApplication(Application application)
    {

    }

    /**
     * Set in initGameActivity and read by the init methods and getBannerViewHeight; initBanner and
     * getBannerViewHeight fall back when it is null or the activity has been cleared.
     */
    protected WeakReference<Activity> mWkActivity = null;
    /**
     * Log tag is the simple name of the AppLovinSdk class, not of this class.
     */
    protected final String TAG = AppLovinSdk.class.getSimpleName();
    /**
     * Message codes for handler; each one selects a branch in handleMessage, and the banner-load
     * code serves both banner providers.
     */
    private static final int MESSAGE_MAX_LOAD_BANNER = 601;
    private static final int MESSAGE_MAX_BANNER_HIDE = 602;
    private static final int MESSAGE_MAX_LOAD_INTERSTITIAL = 605;
    private static final int MESSAGE_MAX_LOAD_REWARDVEDIO = 606;

    @Override
    public void initGameActivity(Activity activity) {
        // Stored before SDK initialization because the init methods run from the callback and read
        // the activity from here.
        mWkActivity = new WeakReference<Activity>(activity);
        try{
            AppLovinSdk.getInstance(activity).getSettings().setVerboseLogging(false);
            // The mediation provider is set before initializeSdk is called.
            AppLovinSdk.getInstance(activity).setMediationProvider("max");
            MyLog.d(TAG, "initGameActivity");
            AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener()
            {
                @Override
                public void onSdkInitialized(final AppLovinSdkConfiguration config)
                {
                    MyLog.d(TAG, "onSdkInitialized success");
                    // All three ad types are built only after the SDK reports it is ready.
                    initBanner();
                    initInterstitial();
                    initRewardVedio();
                }
            });
        }catch (Exception e){
            // On an exception no ad objects are created, so the show methods keep returning false.
            e.printStackTrace();
        }
    }

    @Override
    protected void initInterstitial() {
        MyLog.d(TAG, "MaxInterstitialAd initInterstitial");
        // One interstitial object is created and reused for every later load; its listener is
        // attached before the first load is queued.
        mMaxInterstitialAd = new MaxInterstitialAd(AppLovinInfo.getInterstitialUnitID(), mWkActivity.get());
        mMaxInterstitialAd.setListener(mMaxAdListener);
        // First load is posted 300 ms later through the handler rather than run inline.
        loadInterstitialAd(300);
    }

    @Override
    public boolean showInterstitial(int nID)
    {
        MyLog.d(TAG, "MaxInterstitialAd showInterstitial nID=" + nID);
        if (mMaxInterstitialAd == null)
        {
            MyLog.d(TAG, "MaxInterstitialAd showInterstitial mMaxInterstitialAd == null");
            return false;
        }
        MyLog.d(TAG, "MaxInterstitialAd showInterstitial before");
        // The listener is attached again before every show, not only at init.
        mMaxInterstitialAd.setListener(mMaxAdListener);
        // When no ad is loaded the caller gets false and no load is requested here; reloading is
        // left to the listener callbacks.
        if (!mMaxInterstitialAd.isReady())
        {
            MyLog.d(TAG, "MaxInterstitialAd showInterstitial isReady is false");
            return false;
        }
        MyLog.d(TAG, "MaxInterstitialAd showInterstitial");
        mMaxInterstitialAd.showAd();
        return true;
    }

    /**
     * Width and height are ignored and true is returned; banner loading is driven by initBanner
     * and handleBannerLoad instead.
     */
    @Override
    public boolean loadBanner(final int nAdWidth,final int nAdHeight)
    {
        return true;
    }

    /**
     * Bound to the main looper, so ad loads and view visibility changes run on the UI thread
     * whichever thread posts them; message codes with no branch are ignored.
     */
    Handler handler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            if(msg.what == MESSAGE_MAX_LOAD_BANNER)
            {
                handleBannerLoad();
            }
            else if(msg.what == MESSAGE_MAX_BANNER_HIDE)
            {
                // arg1 of 1 hides the banner; any other value shows it.
                handleHideBanner(msg.arg1 == 1);
            }
            else if(msg.what == MESSAGE_MAX_LOAD_INTERSTITIAL)
            {
                // A load message that arrives before the ad object exists is dropped.
                if(mMaxInterstitialAd != null)
                {
                    mMaxInterstitialAd.loadAd();
                }
            }
            else if(msg.what == MESSAGE_MAX_LOAD_REWARDVEDIO)
            {
                if(mMaxRewardedAd != null)
                {
                    mMaxRewardedAd.loadAd();
                }
            }
        }
    };

    /**
     * Delay is in milliseconds; 0 still runs the load asynchronously on the next handler pass.
     */
    protected void loadInterstitialAd(long nDelayTime)
    {
        handler.sendEmptyMessageDelayed(MESSAGE_MAX_LOAD_INTERSTITIAL,nDelayTime);
    }

    /**
     * Count of consecutive failed interstitial loads, which drives the backoff delay; a successful
     * load sets it back to 0.
     */
    int mInterstitialRetryAttempt = 0;
    private MaxInterstitialAd mMaxInterstitialAd;
    protected MaxAdListener mMaxAdListener= new MaxAdListener()
    {
        @Override
        public void onAdLoaded(MaxAd ad)
        {
            MyLog.d(TAG, "MaxInterstitialAd onAdLoaded Interstitial");
            // Resetting here makes the next failure wait 2 s again instead of continuing the
            // longer backoff.
            mInterstitialRetryAttempt = 0;
        }

        @Override
        public void onAdDisplayed(MaxAd ad)
        {
            MyLog.d(TAG, "MaxInterstitialAd onAdDisplayed Interstitial");
        }

        @Override
        public void onAdHidden(MaxAd ad)
        {
            MyLog.d(TAG, "MaxInterstitialAd onAdHidden Interstitial");
            // Reload at once after the ad closes so the next showInterstitial can find a ready ad.
            loadInterstitialAd(0);
        }

        @Override
        public void onAdClicked(MaxAd ad)
        {
            MyLog.d(TAG, "MaxInterstitialAd onAdClicked Interstitial");
        }

        @Override
        public void onAdLoadFailed(final String adUnitId, MaxError error)
        {
            MyLog.d(TAG, "MaxInterstitialAd onAdLoadFailed Interstitial: adUnitId="+
                    adUnitId + "，error="+error.toString());
            // Exponential backoff: retry after 2^attempt seconds
            mInterstitialRetryAttempt++;
            // Attempt 1 waits 2 s, attempt 2 waits 4 s, attempt 3 waits 8 s, up to 64 s from
            // attempt 6 on.
            long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, mInterstitialRetryAttempt)));
            loadInterstitialAd(delayMillis);
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error)
        {
            MyLog.d(TAG, "MaxInterstitialAd onAdDisplayFailed Interstitial: errorCode="+error);

            // A display failure reloads immediately and does not increase the retry count.
            loadInterstitialAd(0);
        }
    };

    /**
     * Cleared just before each rewarded show, set in onUserRewarded, and passed to the game when
     * the ad closes.
     */
    protected boolean mBIsGetReward = false;
    /**
     * Count of consecutive failed rewarded loads; reset to 0 in onAdLoaded.
     */
    protected int mRewardVedioRetryAttempt =0;
    @Override
    protected void initRewardVedio() {
        MyLog.d(TAG, "MaxRewardedAd initRewardVedio");
        // The rewarded object is obtained once with the unit ID and activity; the first load
        // follows 500 ms later.
        mMaxRewardedAd = MaxRewardedAd. getInstance( AppLovinInfo.getRewardVedioUnitID(), mWkActivity.get() );
        mMaxRewardedAd.setListener(mMaxRewardedAdListener);
        loadRewardVedio(500);
    }

    protected MaxRewardedAdListener mMaxRewardedAdListener = new MaxRewardedAdListener()
    {

        @Override
        public void onRewardedVideoStarted(MaxAd ad)
        {
            MyLog.d(TAG, "MaxRewardedAd onRewardedVideoStarted Reward");
       }
        @Override
        public void onRewardedVideoCompleted(MaxAd ad)
        {
            MyLog.d(TAG, "MaxRewardedAd onRewardedVideoCompleted Reward");
        }

        @Override
        public void onUserRewarded(MaxAd ad, MaxReward reward)
        {
            // Only records the reward; the game is told when the ad closes.
            mBIsGetReward = true;
        }
        @Override
        public void onAdLoaded(MaxAd ad)
        {
            MyLog.d(TAG, "MaxRewardedAd onAdLoaded Reward");
            mRewardVedioRetryAttempt = 0;
       }

        @Override
        public void onAdLoadFailed(final String adUnitId, MaxError error)
        {
            MyLog.d(TAG, "MaxRewardedAd onAdLoadFailed Reward UnitId="+adUnitId+", errorCode="+error.toString());
             mRewardVedioRetryAttempt++;
            // Same backoff as the interstitial: 2 s, 4 s, 8 s, up to 64 s, reset on load.
            long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, mRewardVedioRetryAttempt)));
            loadRewardVedio(delayMillis);
        }

        @Override
        public void onAdDisplayed(MaxAd ad)
        {
            MyLog.d(TAG, "MaxRewardedAd onAdDisplayed Reward");
            
        }

        @Override
        public void onAdHidden(MaxAd ad)
        {
            MyLog.d(TAG, "MaxRewardedAd onAdHidden Reward");
             // The next load is queued first, then the game gets the reward result of the showing
             // that just closed.
             loadRewardVedio(0);
            setRewardVedioReturn(mBIsGetReward);
        }

        @Override
        public void onAdClicked(MaxAd ad)
        {
            MyLog.d(TAG, "MaxRewardedAd onAdClicked Reward");
            
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error)
        {
           MyLog.d(TAG, "MaxRewardedAd onAdDisplayFailed Reward: errorCode"+error.toString());

           loadRewardVedio(0);
           // The ad never showed, so the game is told there is no reward.
           setRewardVedioReturn(false);
        }

    };

    protected void loadRewardVedio(long nDelayTime)
    {
        MyLog.d(TAG, "MaxRewardedAd loadRewardVedio nDelayTime="+nDelayTime);
        handler.sendEmptyMessageDelayed(MESSAGE_MAX_LOAD_REWARDVEDIO,nDelayTime);
    }

    /**
     * Null until initRewardVedio runs in the SDK callback.
     */
    private MaxRewardedAd mMaxRewardedAd;
    @Override
    public boolean showRewardVedio()
    {
        MyLog.d(TAG, "MaxRewardedAd showRewardVedio");
        if(mMaxRewardedAd == null)
        {
            MyLog.d(TAG, "MaxRewardedAd showRewardVedio mMaxRewardedAd == null");
            return false;
        }
        MyLog.d(TAG, "MaxRewardedAd showRewardVedio before");
        if(!mMaxRewardedAd.isReady())
        {
            MyLog.d(TAG, "MaxRewardedAd showRewardVedio not isReady");
            return false;
        }
        MyLog.d(TAG, "MaxRewardedAd showRewardVedio");

        // Reset before showing so that a reward from a previous showing does not count for this
        // one.
        mBIsGetReward = false;
        mMaxRewardedAd.showAd();
        return true;
    }
    /**
     * AdMob banner view; only one of this and mMaxBannerAdView is created by initBanner, depending
     * on GameConfig.
     */
    private AdView mBannerAdView = null;
    private MaxAdView mMaxBannerAdView = null;
    /**
     * Full-screen overlay that holds the banner pinned to its bottom edge.
     */
    protected RelativeLayout mBannerLayout = null;
    /**
     * Banner height in pixels; stays 0 until initBanner sets it.
     */
    private int mBannerHeight = 0;

    @Override
    protected void initBanner() {
    	Activity activity = mWkActivity != null ? mWkActivity.get() : null;
      	// Without a live activity no banner is created and later banner calls do nothing.
      	if (activity == null) return;
        // Any platform value other than these two leaves both banner views null.
        if(GameConfig.AdConfigInfo.mShowBannerPlatm == GameConfig.AdConfigInfo.AD_PLATM_ID.ID_APPLOVIN_AD)
        {
            MyLog.d(TAG, "mMaxBannerAdView initBanner");
            mMaxBannerAdView = new MaxAdView(AppLovinInfo.getBannerViewUnitID(), activity );
            mMaxBannerAdView.setListener(maxAdViewAdListener);
            // The MAX banner height comes from a dimension resource named banner_height, in
            // pixels.
            int nHeightId = ResourceUtil.getDimenId(activity, "banner_height");
            mBannerHeight = activity.getResources().getDimensionPixelSize(nHeightId);
            MyLog.d(TAG, "mMaxBannerAdView initBanner mBannerHeight="+mBannerHeight);
            mBannerLayout = new RelativeLayout(activity);
            // Full width and fixed height, aligned to the bottom of a full-screen layout added
            // over the activity's content.
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, mBannerHeight );
            relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM );
            mBannerLayout.addView( mMaxBannerAdView, relativeLayoutParams );
            activity.addContentView(mBannerLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mMaxBannerAdView.loadAd();
            // Applies a hide state set before init; mIsHideBanner starts true, so the banner
            // starts hidden unless hideBanner(false) ran first.
            if(mIsHideBanner)
            {
                mBannerLayout.setVisibility(View.GONE);
            }else
            {
                mBannerLayout.setVisibility(View.VISIBLE);
            }
        }else if(GameConfig.AdConfigInfo.mShowBannerPlatm == GameConfig.AdConfigInfo.AD_PLATM_ID.ID_GOOGLEADMOB_AD)
        {
            MyLog.d(TAG, "mGoogleAdmob initBanner");
            MyLog.d(TAG, "mGoogleAdmob initBanner 1");
            String sBannerUnitId = GoogleAdmobInfo.getBannerViewUnitID();
            // With an empty unit ID no AdMob view is built and mBannerHeight stays 0.
            if(sBannerUnitId.isEmpty()) {
                MyLog.d(TAG, "mGoogleAdmob initBanner, sBannerUnitId.isEmpty()");
                return;
            }
            mBannerAdView = new AdView(activity);
            mBannerAdView.setAdUnitId(sBannerUnitId);
            // For AdMob the view itself is hidden, not the layout, matching handleHideBanner.
            if(mIsHideBanner){
                mBannerAdView.setVisibility(View.GONE);
            }else{
                mBannerAdView.setVisibility(View.VISIBLE);
            }
            mBannerLayout = new RelativeLayout(activity);
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mBannerLayout.addView(mBannerAdView, relativeLayoutParams);
            activity.addContentView(mBannerLayout,
                    new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT));
            // The adaptive size is set on the view, and the stored height is taken from that same
            // size.
            AdSize bannerAdSize = getBannerAdSize(activity);
            mBannerAdView.setAdSize(bannerAdSize);
            mBannerHeight = bannerAdSize.getHeightInPixels(activity);
            mBannerAdView.setAdListener(mBannerAdListener);
            // The first AdMob request goes through the handler 500 ms later.
            loadBannerAds(500);
        }
    }

    /**
     * Converts the screen width from pixels to dp for the adaptive size: for example 1080 px at
     * density 2.75 gives 392.7, truncated to 392 dp.
     */
    private AdSize getBannerAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        // Returns the anchored adaptive size for the current orientation at that width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * The MAX banner listener only logs; it schedules no retries.
     */
    MaxAdViewAdListener maxAdViewAdListener = new MaxAdViewAdListener()
    {
        @Override
        public void onAdExpanded(MaxAd ad)
        {
            MyLog.d(TAG, "onAdExpanded Banner");
        }

        @Override
        public void onAdCollapsed(MaxAd ad)
        {
            MyLog.d(TAG, "onAdCollapsed Banner");
        }

        @Override
        public void onAdLoaded(MaxAd ad)
        {
            MyLog.d(TAG, "onAdLoaded Banner");
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error)
        {
            MyLog.d(TAG, "onAdLoadFailed Banner: adUnitId="+adUnitId + ",errorCode="+error.toString());
        }

        @Override
        public void onAdDisplayed(MaxAd ad)
        {
            MyLog.d(TAG, "onAdDisplayed Banner");
        }

        @Override
        public void onAdHidden(MaxAd ad)
        {
            MyLog.d(TAG, "onAdHidden Banner");
        }

        @Override
        public void onAdClicked(MaxAd ad)
        {
            MyLog.d(TAG, "onAdClicked Banner");
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error)
        {
            MyLog.d(TAG, "onAdDisplayFailed: Banner "+"errorCode="+error.toString());
        }
    };

    /**
     * Listener for the AdMob banner; only a load failure triggers any action.
     */
    AdListener mBannerAdListener = new AdListener()
    {
        @Override
        public void onAdLoaded()
        {
            super.onAdLoaded();
            MyLog.d(TAG, "Banner onAdLoaded");
        }
        @Override
        public void onAdClosed()
        {
            super.onAdClosed();
            MyLog.d(TAG, "Banner onAdClosed");
        }
        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError)
        {
            super.onAdFailedToLoad(loadAdError);
            MyLog.d(TAG, "Banner onAdFailedToLoad error="+loadAdError.toString());
            // A network error gets no retry; every other failure retries after 3 s.
            if(loadAdError.getCode() != AdRequest.ERROR_CODE_NETWORK_ERROR) {
                // The retry is posted through the same banner-load message as the first request.
                loadBannerAds(3000);
            }
        }
    };

    protected void loadBannerAds(int nDelayTime)
    {
        handler.sendEmptyMessageDelayed(MESSAGE_MAX_LOAD_BANNER,nDelayTime);
    }

    /**
     * AdMob is checked first; each AdMob load builds a new empty AdRequest, and with no banner
     * view nothing happens.
     */
    protected void handleBannerLoad()
    {
        if(mBannerAdView != null)
        {
            MyLog.d(TAG, "mGoogleAdmob handleBannerLoad mBannerAdView");
            AdRequest adRequest = new AdRequest.Builder().build();
            mBannerAdView.loadAd(adRequest);
        }
        else if(mMaxBannerAdView != null)
        {
            MyLog.d(TAG, "mGoogleAdmob handleBannerLoad mMaxBannerAdView");
            mMaxBannerAdView.loadAd();
        }
    }


    @Override
    public boolean getIsCanShowBanner()
    {
        // Always true, whether or not a banner has loaded.
        return true;
    }

    @Override
    public void hideBanner(final boolean bIsHide) {
        // Posting through the handler lets this be called from any thread while the view change
        // runs on the UI thread.
        Message message = handler.obtainMessage(MESSAGE_MAX_BANNER_HIDE);
        // arg1 == 1 means hide, -1 means show
        message.arg1 = bIsHide ? 1:-1;
        handler.sendMessage(message);
    }
    /**
     * Starts true; read by initBanner so a banner created later gets the last requested state.
     */
    protected boolean mIsHideBanner = true;
    protected void handleHideBanner(boolean bIsHide)
    {
        // The state is stored even with no banner yet, so initBanner can apply it later.
        mIsHideBanner = bIsHide;
        // The MAX branch toggles the whole layout, the AdMob branch only the ad view.
        if(mMaxBannerAdView != null)
        {
            if(bIsHide)
            {
                mBannerLayout.setVisibility(View.GONE);
            }else
            {
                mBannerLayout.setVisibility(View.VISIBLE);
            }
        }else if(mBannerAdView != null){
            if(bIsHide)
            {
                mBannerAdView.setVisibility(View.GONE);
            }else
            {
                mBannerAdView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getBannerViewHeight()
    {
        // Before any banner view exists, computes the height initBanner would use so callers can
        // reserve space; after creation the stored value is returned.
        if(mMaxBannerAdView == null && mBannerAdView == null) {
            Activity activity = mWkActivity != null ? mWkActivity.get() : null;
            // With no activity, or a platform value matching neither branch, mBannerHeight is
            // returned, which is 0 before init.
            if (activity == null) return mBannerHeight;
            if (GameConfig.AdConfigInfo.mShowBannerPlatm == GameConfig.AdConfigInfo.AD_PLATM_ID.ID_APPLOVIN_AD) {
                int nHeightId = ResourceUtil.getDimenId(activity, "banner_height");
                return activity.getResources().getDimensionPixelSize(nHeightId);
            } else if (GameConfig.AdConfigInfo.mShowBannerPlatm == GameConfig.AdConfigInfo.AD_PLATM_ID.ID_GOOGLEADMOB_AD) {
                return getBannerAdSize(activity).getHeightInPixels(activity);
            }
        }
        return mBannerHeight;
    }

}
