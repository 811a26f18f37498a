// Stand-in for Google Mobile Ads' ad size (ad service): an anchored banner as wide as asked, 50 dp
// high, or 90 dp from a tablet's 728 dp on.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int mWidthDp;
    private final int mHeightDp;

    private AdSize(int widthDp, int heightDp) {
        mWidthDp = widthDp;
        mHeightDp = heightDp;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        return new AdSize(widthDp, widthDp >= 728 ? 90 : 50);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(mHeightDp * context.getResources().getDisplayMetrics().density);
    }
}
