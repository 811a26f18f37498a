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
        static public final boolean mIsUseAnalytics = true;
        static public final boolean mIsUseTenjin = true;
        static public final boolean mIsUseFacebook = true;
        static public final boolean mIsUseUMeng = true;
        static public final boolean mIsUseFirebase = true;

        static public final String mAppsflyerDevKey = "YOUR_APPSFLYER_DEV_KEY";
        static public final String mAppsTenjinKey = "YOUR_TENJIN_API_KEY";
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
        static public final String mGoogleAdmobBannerViewUnitID = "YOUR_ADMOB_BANNER_UNIT_ID";
        static public final String mGoogleAdmobInterstitialUnitID = "";
        static public final String mGoogleAdmobRewardVedioUnitID = "";

// AppLovin
          static public final String mAppLovinBannerViewUnitID = "YOUR_APPLOVIN_BANNER_UNIT_ID";
        static public final String mAppLovinInterstitialUnitID = "YOUR_APPLOVIN_INTERSTITIAL_UNIT_ID";
        static public final String mAppLovinRewardVedioUnitID = "YOUR_APPLOVIN_REWARDED_UNIT_ID";
    }
}
