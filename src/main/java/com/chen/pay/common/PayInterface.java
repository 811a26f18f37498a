package com.chen.pay.common;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * A payment plugin as Pay drives it; PayInfo names the class that implements it.
 */
public interface PayInterface {
    void initAtApplication(Application application);

    void initAtGame(Context context);

    void initAtGameActivity(Context context);

    void initSDK(Context context);

    boolean pay(Context context, OrderInfo orderInfo, PayResultInterface payResult);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void handleHome(Context currentActivity);
}
