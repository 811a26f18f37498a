// Stand-in for Facebook's AppEventsLogger (analytics service): logs each event it is given and
// sends nothing.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
    private static final String TAG = "FacebookStub";

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String sName, Bundle params) {
        Log.i(TAG, "logEvent " + sName + " " + params);
    }
}
