/*
 * Static entry points that native game code calls to drive ads and a few app-level actions through
 * the AdManager singleton. Each ad method selects an ad network by passing a fixed platform ID
 * from GameConfig.AdConfigInfo.AD_PLATM_ID, and sometimes a slot index, then returns AdManager's
 * answer unchanged. Results flow back to native code through two native methods. The methods that
 * touch UI post a Runnable to the main looper, so they return before the work runs. The class
 * keeps no state of its own: every call reaches the same AdManager instance.
 */
package com.chen.ad;

import android.os.Handler;
import android.os.Looper;

import com.chen.GameConfig;
import com.chen.ad.common.MyLog;
import com.chen.common.CommonInfo;

/**
 * The native methods here have no Java body, so this annotation stops Android lint from flagging
 * their missing JNI implementations.
 */
@SuppressWarnings("JniMissingFunction")
public class AdsApi {
    protected static final String TAG = "AdsApi";

    /**
     * Creates a Handler bound to the main looper on each call, so it can be called from any
     * thread. It returns right after posting, so native code must not assume the callback has
     * already run when this returns.
     */
    public static void runOnUIMainThread(final int nId, final boolean bIsParmas) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The id and flag are passed back to native code untouched; Java never interprets
                // them. They are declared final so the anonymous Runnable can capture them.
                nativeOnMainUIThread(nId, bIsParmas);
            }
        });
    }

    // Invoked on the main UI thread by runOnUIMainThread
    public static native void nativeOnMainUIThread(int id, boolean isParam);

    // for admob banner
    public static void hideBannerAd_Google(boolean bIsHide) {
        // The boolean is forwarded unchanged, so its meaning (hide or show) is decided entirely
        // inside AdManager.hideBanner.
        AdManager.getInstance().hideBanner(GameConfig.AdConfigInfo.AD_PLATM_ID.ID_GOOGLEADMOB_AD, bIsHide);
    }

    /**
     * The width and height are forwarded as given, and the boolean result is AdManager's own
     * answer. This wrapper adds no checks on size or readiness.
     */
    public static boolean loadBannerAd_Google(int nAdWidth, int nAdHeight) {
        return AdManager.getInstance().loadBanner(GameConfig.AdConfigInfo.AD_PLATM_ID.ID_GOOGLEADMOB_AD, nAdWidth, nAdHeight);
    }

    public static boolean getIsCanShowBanner_Google() {
        return AdManager.getInstance().getIsCanShowBanner(GameConfig.AdConfigInfo.AD_PLATM_ID.ID_GOOGLEADMOB_AD);
    }

    public static int getBannerViewHeight_Google() {
        // The height comes directly from AdManager for this platform ID. Any zero or unloaded case
        // is handled there, not here.
        return AdManager.getInstance().getBannerViewHeight(GameConfig.AdConfigInfo.AD_PLATM_ID.ID_GOOGLEADMOB_AD);
    }

    // for rewardvideo
    public static native void nativePlayRewardResult(boolean isSuc);
    /**
     * Unlike runOnUIMainThread, this calls native code directly on whatever thread AdManager
     * reports the reward result from. No main-thread hop takes place.
     */
    public static void showADSRewardVideoComplete(boolean bIsSuc) {
        nativePlayRewardResult(bIsSuc);
    }

    public static boolean showADSInterstitial_unity() {
        MyLog.d(TAG, "showADSInterstitial_unity");
        // The second argument of showInterstial picks a slot within one platform. The plain
        // variants pass 0, the _M and _H variants pass 1, and the _L variant passes 2. For
        // example, showADSInterstitial_Google_L and showADSInterstitial_Google both target the
        // same platform ID but differ only in this index.
        return AdManager.getInstance().showInterstial(GameConfig.AdConfigInfo.AD_PLATM_ID.ID_UNITY_AD, 0);
    }

    public static boolean showADSRewardVideo_unity() {
        MyLog.d(TAG, "showADSRewardVideo_unity");
        // Reward videos take no slot index; only the platform ID is passed. The outcome is
        // reported later through showADSRewardVideoComplete.
        return AdManager.getInstance().showRewardVedio(GameConfig.AdConfigInfo.AD_PLATM_ID.ID_UNITY_AD);
    }

    public static boolean showADSInterstitial_Google() {
        MyLog.d(TAG, "showADSInterstitial_Google");
        return AdManager.getInstance().showInterstial(GameConfig.AdConfigInfo.AD_PLATM_ID.ID_GOOGLEADMOB_AD, 0);
    }

    public static boolean showADSInterstitial_Google_M() {
        MyLog.d(TAG, "showADSInterstitial_Google_M");
        return AdManager.getInstance().showInterstial(GameConfig.AdConfigInfo.AD_PLATM_ID.ID_GOOGLEADMOB_AD, 1);
    }

    public static boolean showADSInterstitial_Google_L() {
        MyLog.d(TAG, "showADSInterstitial_Google_L");
        return AdManager.getInstance().showInterstial(GameConfig.AdConfigInfo.AD_PLATM_ID.ID_GOOGLEADMOB_AD, 2);
    }

    public static boolean showADSRewardVideo_googleAds() {
        MyLog.d(TAG, "showADSRewardVideo_googleAds");
        return AdManager.getInstance().showRewardVedio(GameConfig.AdConfigInfo.AD_PLATM_ID.ID_GOOGLEADMOB_AD);
    }

    public static boolean showADSInterstitial_Chartboost() {
        MyLog.d(TAG, "showADSInterstitial_Chartboost");
        return AdManager.getInstance().showInterstial(GameConfig.AdConfigInfo.AD_PLATM_ID.ID_CHARTBOOST_AD, 0);
    }

    public static boolean showADSRewardVideo_Chartboost() {
        MyLog.d(TAG, "showADSRewardVideo_Chartboost");
        return AdManager.getInstance().showRewardVedio(GameConfig.AdConfigInfo.AD_PLATM_ID.ID_CHARTBOOST_AD);
    }

    public static boolean showADSInterstitial_Facebook() {
        MyLog.d(TAG, "showADSInterstitial_Facebook");
        return AdManager.getInstance().showInterstial(GameConfig.AdConfigInfo.AD_PLATM_ID.ID_FACEBOOK_AD, 0);
    }

    public static boolean showADSInterstitial_Facebook_H() {
        MyLog.d(TAG, "showADSInterstitial_Facebook_H");
        return AdManager.getInstance().showInterstial(GameConfig.AdConfigInfo.AD_PLATM_ID.ID_FACEBOOK_AD, 1);
    }

    public static boolean showADSRewardVideo_Facebook() {
        MyLog.d(TAG, "showADSRewardVideo_Facebook");
        return AdManager.getInstance().showRewardVedio(GameConfig.AdConfigInfo.AD_PLATM_ID.ID_FACEBOOK_AD);
    }

    public static boolean showADSInterstitial_Vungle() {
        MyLog.d(TAG, "showADSInterstitial_Vungle");
        return AdManager.getInstance().showInterstial(GameConfig.AdConfigInfo.AD_PLATM_ID.ID_VUNGLE_AD, 0);
    }

    public static boolean showADSRewardVideo_Vungle() {
        MyLog.d(TAG, "showADSRewardVideo_Vungle");
        return AdManager.getInstance().showRewardVedio(GameConfig.AdConfigInfo.AD_PLATM_ID.ID_VUNGLE_AD);
    }

    public static boolean showADSNative_Google(int nViewX, int nViewY, int nViewWidth, int nViewHeight) {
        MyLog.d(TAG, "showADSNative_Google");
        // The four values describe the rectangle for the native ad view. They are passed in x, y,
        // width, height order, and AdManager.showNative must receive them in that same order.
        return AdManager.getInstance().showNative(GameConfig.AdConfigInfo.AD_PLATM_ID.ID_GOOGLEADMOB_AD, nViewX, nViewY, nViewWidth, nViewHeight);
    }

    public static void hideADSNative_Google(boolean bIsHide) {
        MyLog.d(TAG, "hideADSNative_Google");
        AdManager.getInstance().hideNative(GameConfig.AdConfigInfo.AD_PLATM_ID.ID_GOOGLEADMOB_AD, bIsHide);
    }

    public static boolean isCanShowADSNative_Google() {
        MyLog.d(TAG, "isCanShowADSNative_Google");
        return AdManager.getInstance().isCanShowNative(GameConfig.AdConfigInfo.AD_PLATM_ID.ID_GOOGLEADMOB_AD);
    }

    public static void refreshADSNative_Google() {
        MyLog.d(TAG, "refreshADSNative_Google");
        // Only the platform ID is sent. Which native ad gets refreshed, and when, is left to
        // AdManager.
        AdManager.getInstance().refreshNative(GameConfig.AdConfigInfo.AD_PLATM_ID.ID_GOOGLEADMOB_AD);
    }

    //Amazon 
    public static void hideBannerAd_Amazon(boolean bIsHide) {
        MyLog.d(TAG, "hideBannerAd_Amazon");
        AdManager.getInstance().hideBanner(GameConfig.AdConfigInfo.AD_PLATM_ID.ID_AMAZON_AD, bIsHide);
    }

    public static boolean loadBannerAd_Amazon(int nAdWidth, int nAdHeight) {
        MyLog.d(TAG, "loadBannerAd_Amazon");
        return AdManager.getInstance().loadBanner(GameConfig.AdConfigInfo.AD_PLATM_ID.ID_AMAZON_AD, nAdWidth, nAdHeight);
    }

    public static boolean getIsCanShowBanner_Amazon() {
        MyLog.d(TAG, "getIsCanShowBanner_Amazon");
        return AdManager.getInstance().getIsCanShowBanner(GameConfig.AdConfigInfo.AD_PLATM_ID.ID_AMAZON_AD);
    }

    public static int getBannerViewHeight_Amazon() {
        MyLog.d(TAG, "getBannerViewHeight_Amazon");
        return AdManager.getInstance().getBannerViewHeight(GameConfig.AdConfigInfo.AD_PLATM_ID.ID_AMAZON_AD);
    }

    public static boolean showADSInterstitial_Amazon() {
        MyLog.d(TAG, "showADSInterstitial_Amazon");
        return AdManager.getInstance().showInterstial(GameConfig.AdConfigInfo.AD_PLATM_ID.ID_AMAZON_AD, 0);
    }

    //Applovin
    public static void hideBannerAd_Applovin(boolean bIsHide) {
        // This branch only changes the log text. Both paths then call hideBanner with the same
        // flag.
        if (bIsHide) {
            MyLog.d(TAG, "hideBannerAd_Applovin true");
        } else {
            MyLog.d(TAG, "hideBannerAd_Applovin false");
        }
        AdManager.getInstance().hideBanner(GameConfig.AdConfigInfo.AD_PLATM_ID.ID_APPLOVIN_AD, bIsHide);
    }

    public static boolean loadBannerAd_Applovin(int nAdWidth, int nAdHeight) {
        MyLog.d(TAG, "loadBannerAd_Applovin");
        return AdManager.getInstance().loadBanner(GameConfig.AdConfigInfo.AD_PLATM_ID.ID_APPLOVIN_AD, nAdWidth, nAdHeight);
    }

    public static boolean getIsCanShowBanner_Applovin() {
        MyLog.d(TAG, "getIsCanShowBanner_Applovin");
        return AdManager.getInstance().getIsCanShowBanner(GameConfig.AdConfigInfo.AD_PLATM_ID.ID_APPLOVIN_AD);
    }

    public static int getBannerViewHeight_Applovin() {
        MyLog.d(TAG, "getBannerViewHeight_Applovin");
        return AdManager.getInstance().getBannerViewHeight(GameConfig.AdConfigInfo.AD_PLATM_ID.ID_APPLOVIN_AD);
    }

    public static boolean showADSInterstitial_Applovin() {
        MyLog.d(TAG, "showADSInterstitial_Applovin");
        return AdManager.getInstance().showInterstial(GameConfig.AdConfigInfo.AD_PLATM_ID.ID_APPLOVIN_AD, 0);
    }

    public static boolean showADSRewardVideo_Applovin() {
        MyLog.d(TAG, "showADSRewardVideo_Applovin");
        return AdManager.getInstance().showRewardVedio(GameConfig.AdConfigInfo.AD_PLATM_ID.ID_APPLOVIN_AD);
    }

    //other
    public static void rateApp() {
        // The URL is built inside the Runnable, so CommonInfo.mPackageName is read when the main
        // thread runs it, not when rateApp is called.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                String url = "https://play.google.com/store/apps/details?id=" + CommonInfo.mPackageName;
                // Every link-opening method in this class routes through openUrlWithWebView on the
                // main thread. The only difference between them is the URL string.
                AdManager.getInstance().openUrlWithWebView(url);
            }
        });
    }

    public static void goPolicyWebsite() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                String url = "https://legal.example/policy";
                AdManager.getInstance().openUrlWithWebView(url);
            }
        });
    }

    public static void showMoreGames() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                String url = "https://play.google.com/store/apps/developer?id=Sample+Studio";
                AdManager.getInstance().openUrlWithWebView(url);
            }
        });
    }

    public static void goTearmsOfService() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                String url = "https://legal.example/home";
                AdManager.getInstance().openUrlWithWebView(url);
            }
        });
    }

    /**
     * nLevel and nVip are not declared final but are never reassigned. Being effectively final
     * lets the anonymous Runnable capture them, so assigning to either would stop this from
     * compiling.
     */
    public static void sendMail(int nLevel, int nVip) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                String to = "feedback@mail.example";
                // The subject is always empty here. Only the recipient plus the level and vip
                // numbers reach AdManager.sendMail.
                String subject = "";
                AdManager.getInstance().sendMail(to, subject, nLevel, nVip);
            }
        });
    }

    /**
     * The loading bar is toggled through the same main-looper queue as hideWaitVideo. A show
     * followed by a hide from one thread therefore runs in that order.
     */
    public static void showWaitVideo() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // true shows the loading bar; hideWaitVideo passes false to the same AdManager
                // method.
                AdManager.getInstance().showLoadingBar(true);
            }
        });
    }

    public static void hideWaitVideo() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().showLoadingBar(false);
            }
        });
    }

    public static void showAlert(final String sTitle, final String sContent, final String sYes, final String sNo) {
        // The four strings are logged on the calling thread, before the post. The log line appears
        // even if the dialog is shown much later.
        MyLog.i("AdsApi", "Title:" + sTitle + ",Content:" + sContent + ",Yse" + sYes + ",No:" + sNo);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The dialog is built on the main thread from the four captured strings. Yes/no
                // handling and any reply to native code happen inside AdManager.showMessageBox.
                AdManager.getInstance().showMessageBox(sTitle, sContent, sYes, sNo);
            }
        });
    }

    public static void deleteAdsCachedFiles() {
    }


}
