/*
 * Single entry point for payments: initAtApption loads the goods table and creates the payment
 * plugin by reflection, after which initSDK, initAtGameActivity and pay forward to that plugin.
 * The plugin is held in payInterface, and m_bIsHavaInterface is set only once it exists; each
 * forwarding method returns early when it is missing. The expected order is initAtApption in the
 * Application, then initSDK and initAtGameActivity, then pay for each purchase.
 */
package com.chen.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.chen.pay.common.GoodsBuild;
import com.chen.pay.common.OrderInfo;
import com.chen.pay.common.PayInterface;
import com.chen.pay.common.PayResultInterface;

public class Pay {
    private static Pay _single = null;

    public boolean m_bInitSucc = false;
    private PayInterface payInterface = null;
    private boolean m_bIsHavaInterface = false;

    public PayInterface getPayInterface() {
        return payInterface;
    }

    /**
     * Creates the one shared instance on the first call; later calls return the same object, so
     * the plugin created in initAtApption is seen by every caller.
     */
    public static Pay getInstance() {
        if (_single == null) {
            _single = new Pay();
        }
        return _single;
    }

    /**
     * pay_count is passed to OrderInfo as is. initAtApption must have loaded the goods and created
     * payInterface first; without it the purchase fails at once.
     */
    public void pay(Context conext, int pay_count, PayResultInterface payResult) {
        if (payInterface == null) {
            // Without a plugin, the failure is reported at once on the caller's thread with the
            // same pay_count, rather than through the plugin's handler.
            payResult.PayResult(pay_count, false);
            return;
        }
        payInterface.pay(conext, new OrderInfo(pay_count), payResult);
    }

    public void initSDK(Context context) {
        // A null context is only logged; the call still goes on to the plugin below.
        if(context != null){
            System.out.println("支付初始化");
        } else {
            System.out.println("支付初始化失败，context为空");
        }

        // The flag is checked rather than the field; both are set together in initAtApption, so
        // either one tells whether the plugin exists.
        if (!m_bIsHavaInterface) {
            System.out.println("支付初始化失败，payInterface为空");
            return;
        }

        payInterface.initSDK(context);
    }

    //Application中初始化,只能Application中调用
    public void initAtApption(Application app) {
        // 第一步：初始化商品信息
        try {
            // A missing or malformed goods table is only logged, so the plugin below is still
            // created; goods parsed before the failure stay loaded.
            GoodsBuild.initGoodsInfo(app);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("无shop.sp或sp解析失败");
        }

        // 第二步：实例化对应的支付插件
        try {
            // Only the first class name in PayInfo is tried, and it needs a public no-argument
            // constructor; any of the three checked reflection failures leaves the flag false.
            payInterface = (PayInterface) Class.forName(PayInfo.m_sPaySdkClassNames[0]).newInstance();
            m_bIsHavaInterface = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        if (!m_bIsHavaInterface) {
            System.out.println("支付实例化失败！！！,payName=" + PayInfo.m_sPaySdkClassNames[0]);
            return;
        }

        // 第三步：初始化支付插件
        payInterface.initAtApplication(app);
    }

    public void initAtGameActivity(Activity activity) {
        if (payInterface == null) {
            System.out.println("payInterface == null");
            return;
        }

        payInterface.initAtGameActivity(activity);
    }
}
