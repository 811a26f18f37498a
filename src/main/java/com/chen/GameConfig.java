package com.chen;

/**
 * Build-time settings grouped by area. Every field is a static final constant, so the values are
 * compiled into the classes that read them and a change needs a full rebuild.
 */
public class GameConfig {
    /**
     * 统计
     */
    static public class AnalyticsInfo {
        static public final boolean mIsUseFlyerDev = true;
        static public final boolean mIsUseAnglytics = true;
        static public final boolean mIsUseTenjing = true;
        static public final boolean mIsUseFacebook = true;
        static public final boolean mIsUseUMeng = true;
        static public final boolean mIsUseFirebase = true;

        static public final String mAppsflyerDevKey = "YOUR_APPSFLYER_DEV_KEY";
        static public final String mAppsTenjingKey = "YOUR_TENJIN_API_KEY";
        static public final String mUMengKey = "YOUR_UMENG_APP_KEY";
    }

    /**
     * 玩家信息
     */
    static public class DataInfo
    {
        static public final boolean mIsUerLogin = false;
    }

    /**
     * 所有广告的初始信息
     */
    static public class AdConfigInfo {
       /**
        * Keys for the AdManager platform map. The AdManager constructor registers only
        * ID_APPLOVIN_AD, so passing any other id returns the not-found result.
        */
       static public enum AD_PLATM_ID {
            ID_KNOW_NO,
            ID_CHARTBOOST_AD,
            ID_FACEBOOK_AD,
            ID_GOOGLEADMOB_AD,
            ID_UNITY_AD,
            ID_VUNGLE_AD,
            ID_AMAZON_AD,
            ID_APPLOVIN_AD,
        };

        static public final boolean mIsAdTest = false;

        static public final AD_PLATM_ID mShowBannerPlatm = AD_PLATM_ID.ID_GOOGLEADMOB_AD;

//GoogleAdmob
        static public final String mGoogleAdmobBannerViewUnityID = "YOUR_ADMOB_BANNER_UNIT_ID";
        static public final String mGoogleAdmobInterstitialUnityID = "";
        static public final String mGoogleAdmobRewardVedioUnityID = "";

// Appslovin
          static public final String mAppLovinBannerViewUnityID = "YOUR_APPLOVIN_BANNER_UNIT_ID";
        static public final String mAppLovinInterstitialUnityID = "YOUR_APPLOVIN_INTERSTITIAL_UNIT_ID";
        static public final String mAppLovinRewardVedioUnityID = "YOUR_APPLOVIN_REWARDED_UNIT_ID";
    }
}
