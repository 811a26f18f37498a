// Stand-in for the Tenjin SDK (analytics service): logs what it is given and sends nothing.
package com.tenjin.android;

import android.content.Context;
import android.util.Log;

public class TenjinSDK {
    private static final String TAG = "TenjinStub";
    private final String mApiKey;

    private TenjinSDK(String sApiKey) {
        mApiKey = sApiKey;
    }

    public static TenjinSDK getInstance(Context context, String sApiKey) {
        return new TenjinSDK(sApiKey);
    }

    public void connect() {
        Log.i(TAG, "connect " + mApiKey);
    }
}
