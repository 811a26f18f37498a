// Stand-in for Google Mobile Ads' load error (ad service): the stand-in banner never fails to load.
package com.google.android.gms.ads;

public class LoadAdError {
    private final int mCode;

    public LoadAdError(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
