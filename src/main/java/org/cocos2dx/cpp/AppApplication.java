/*
 * Fills CommonInfo from the app's package, then hands this Application to the ad, analytics and
 * payment managers, in that order, before any activity starts.
 */
package org.cocos2dx.cpp;

import android.app.Application;
import android.content.pm.PackageManager;

import com.chen.ad.AdManager;
import com.chen.analytics.AnalyticsManager;
import com.chen.common.CommonInfo;
import com.chen.pay.Pay;

/**
 * The game's Application: runs the Application-level inits of each part once per process.
 */
public class AppApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // A failed package lookup is only printed, so the three managers below still get their
        // Application call.
        try {
            CommonInfo.init(this);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        AdManager.getInstance().initApplication(this);
        AnalyticsManager.getInstance().initApplication(this);
        Pay.getInstance().initAtApption(this);
    }
}
