/*
 * Static AdMob ad unit IDs for each ad format; GoogleAdmobAd skips banner setup when the banner ID
 * is empty.
 */
package com.chen.ad.googleadmob;

public class GoogleAdmobInfo{

    public static String getBannerViewUnitID() {
        return "ca-app-pub-0000000000000000/0000000000";
    }

    public static String getInterstitialUnitID() {
        return "";
    }

    public static String getRewardVedioUnitID() {
        return "";
    }
}
