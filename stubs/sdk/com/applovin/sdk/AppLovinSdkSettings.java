// Stand-in for the AppLovin MAX SDK's settings (ad service).
package com.applovin.sdk;

import android.util.Log;

public class AppLovinSdkSettings {
    public void setVerboseLogging(boolean bIsVerbose) {
        Log.i(AppLovinSdk.TAG, "setVerboseLogging " + bIsVerbose);
    }
}
