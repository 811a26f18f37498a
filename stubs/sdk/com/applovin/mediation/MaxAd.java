// Stand-in for the AppLovin MAX ad (ad service): the ad a listener is told about.
package com.applovin.mediation;

public class MaxAd {
    private final String mAdUnitId;

    public MaxAd(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    @Override
    public String toString() {
        return "MaxAd{" + mAdUnitId + "}";
    }
}
