// Stand-in for Google Mobile Ads' load error (ad service): the stand-in banner never fails to load,
// so nothing makes one.
package com.google.android.gms.ads;

public abstract class LoadAdError {
    public abstract int getCode();
}
