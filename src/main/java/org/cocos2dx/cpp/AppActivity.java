package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

import com.chen.ad.AdManager;
import com.chen.ad.common.JniAdAbout;
import com.chen.analytics.AnalyticsManager;
import com.chen.pay.JavaJni;
import com.chen.pay.JniApi;
import com.chen.pay.Pay;

/**
 * The game's activity, started by GameFristActivity. It hands itself to each part that needs
 * it; its screen is the engine's.
 */
public class AppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JniApi.init(this);
        JavaJni.init(this);
        JniAdAbout.init(this, null, null);
        AdManager.getInstance().initGameActivy(this);
        AnalyticsManager.getInstance().initActivity(this);
        Pay.getInstance().initAtGameActivity(this);
    }
}
