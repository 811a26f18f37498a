// Stand-in for the AppsFlyer SDK (analytics service): logs what it is given and sends nothing.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerStub";
    private static final AppsFlyerLib sInstance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return sInstance;
    }

    public AppsFlyerLib init(String sDevKey, AppsFlyerConversionListener listener, Context context) {
        Log.i(TAG, "init " + sDevKey);
        return this;
    }

    public void start(Context context) {
        Log.i(TAG, "start");
    }

    public void logEvent(Context context, String sEventName, Map<String, Object> eventValues) {
        Log.i(TAG, "logEvent " + sEventName + " " + eventValues);
    }
}
