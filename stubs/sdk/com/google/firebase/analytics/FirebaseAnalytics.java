// Stand-in for Firebase Analytics (analytics service): logs each event it is given and sends nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static final String TAG = "FirebaseStub";

    public static class Event {
        public static final String LEVEL_UP = "level_up";
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    public void logEvent(String sName, Bundle params) {
        Log.i(TAG, "logEvent " + sName + " " + params);
    }
}
