/*
 * Gives the fixed AppLovin MAX ad unit ID strings that AppLovinAd uses when building its rewarded,
 * interstitial and banner ads.
 */
package com.chen.ad.applovin;

public class AppLovinInfo
{
    public static String getRewardVedioUnitID()
    {
        return "YOUR_APPLOVIN_REWARDED_AD_UNIT_ID";
    }

    public static String getInterstitialUnitID()
    {
        return "YOUR_APPLOVIN_INTERSTITIAL_AD_UNIT_ID";
    }

    public static String getBannerViewUnitID()
    {
        return "YOUR_APPLOVIN_BANNER_AD_UNIT_ID";
    }
}
