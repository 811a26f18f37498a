/*
 * Abstract base for payment plugins that turns each step of a purchase into a message on a Handler
 * bound to the main looper, so each step handler a subclass implements runs on the main thread,
 * one at a time, in the order posted. initSDK and pay store the context, order and result callback
 * in fields shared by all steps, then post the first message. Subclasses move the flow on by
 * calling helpers such as paySelectOrder, paySDK, payConsumeOrder and payResult. The final result
 * reaches the game through payResultHandle.
 */
package com.chen.pay.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.chen.ad.common.MyLog;

public abstract class PayBase implements PayInterface {
    /**
     * Protected and not final, so a subclass can replace the log tag.
     */
    protected String TAG = PayBase.class.getSimpleName();

    protected Context context;
    /**
     * Overwritten by each pay call, so a step handled later reads whichever order was stored last.
     */
    protected OrderInfo orderInfo;
    protected PayResultInterface payResult;
    protected String url = "", icons = "";

    /**
     * Passed as the message object of the select-order message and handed to paySelectOrderHandle.
     */
    public interface PaySelectOrderLister {
        void paySelectReturn(int pay_count, boolean isSuc);
    }

    // ==================
    //支付逻辑
    private static final int PAY_BEGIN = 100;// 支付-开始
    private static final int PAY_CREATE_USER = 101;// 支付-创建用户
    private static final int PAY_SELECT_ORDER = 102;// 支付-查询订单
    private static final int PAY_CREATE_ORDER = 103;// 支付-创建订单
    private static final int PAY_SDK = 104;// 支付-调用插件
    private static final int PAY_CONSUME_ORDER = 105;// 支付-消耗订单
    private static final int PAY_RESULT = 106;// 支付-反馈游戏支付结果
    /**
     * Posted by initSDK; the IDs only need to be distinct within this handler's switch.
     */
    private static final int PAY_INIT = 99;     //初始化支付

    protected abstract void paySdkInitHandle();

    protected abstract void payBeginHandle();

    protected abstract void payCreateUserHandle();

    protected abstract void paySelectOrderHandle(PaySelectOrderLister listener);

    protected abstract void payCreateOrderHandle();

    protected abstract void paySDKHandle();

    protected abstract void payConsumeOrderHandle();

    // 查询订单
    public void paySelectOrder() {
        System.out.println("paySelectOrder");
        // With no listener the message object is null, so paySelectOrderHandle receives null and
        // must allow for it.
        sendMessage(PAY_SELECT_ORDER);
    }

    // 查询订单
    public void paySelectOrder(PaySelectOrderLister paySelectOrderLister) {
        System.out.println("paySelectOrder");
        sendMessage(PAY_SELECT_ORDER, paySelectOrderLister);
    }

    protected void payCreateOrder() {
        System.out.println("payCreateOrder");
        sendMessage(PAY_CREATE_ORDER);
    }

    protected void payCreateUser() {
        System.out.println("payCreateUser");
        sendMessage(PAY_CREATE_USER);
    }

    protected void paySDK() {
        MyLog.d(TAG, "paySDK");
        sendMessage(PAY_SDK);
    }

    protected void payConsumeOrder() {
        MyLog.d(TAG, "payConsumeOrder");
        sendMessage(PAY_CONSUME_ORDER);
    }

    protected void payConsumeOrder(int delayTime) {
        MyLog.d(TAG, "payConsumeOrder");
        // An int argument is widened to long before boxing is considered, so this calls the
        // delayed overload rather than the Object one and posts after delayTime milliseconds.
        sendMessage(PAY_CONSUME_ORDER, delayTime);
    }

    protected void payResult(boolean isSuc) {
        MyLog.d("PayBase", "void payResult:" + String.valueOf(isSuc));
        Message message = handler.obtainMessage();
        message.what = PAY_RESULT;
        // The outcome travels in arg1 as 1 or -1; the handler treats only 1 as success.
        message.arg1 = isSuc ? 1 : -1;
        handler.sendMessage(message);
    }

    protected void payResult(boolean isSuc, int delayTime) {
        MyLog.d("PayBase", "void payResult:" + String.valueOf(isSuc));
        Message message = handler.obtainMessage();
        message.what = PAY_RESULT;
        message.arg1 = isSuc ? 1 : -1;
        handler.sendMessageDelayed(message, delayTime);
    }

    protected void payResultHandle(boolean isSuc) {
        if (payResult == null)
            return;
        // Reports the stored order's goodPoint, so a pay call must have set orderInfo before a
        // result is posted.
        payResult.PayResult(orderInfo.goodPoint, isSuc);
    }

    protected void sendMessage(int what, Object data) {
        MyLog.d(TAG, "sendMessage ID=" + what + "; userData=" + data);

        Message message = handler.obtainMessage();
        message.what = what;
        message.obj = data;
        handler.sendMessage(message);
    }

    protected void sendMessage(int what) {
        MyLog.d(TAG, "sendMessage ID=" + what);

        Message message = handler.obtainMessage();
        message.what = what;
        handler.sendMessage(message);
    }

    protected void sendMessage(int what, long time) {
        MyLog.d(TAG, "sendMessage ID=" + what + "; time =" + time);

        Message message = handler.obtainMessage();
        message.what = what;
        handler.sendMessageDelayed(message, time);
    }

    /**
     * Bound to the main looper, so messages posted from any thread are handled here on the main
     * thread; unknown IDs fall to default and are ignored.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            MyLog.d(TAG, "PayBase-->handler" + msg.toString());
            switch (msg.what) {
                case PAY_INIT:
                    MyLog.d("PayBase", "PAY_INIT->paySdkInitHandle");
                    paySdkInitHandle();
                    break;
                case PAY_BEGIN:
                    MyLog.d("PayBase", "PAY_BEGIN->payBeginHandle");
                    payBeginHandle();
                    break;
                case PAY_SELECT_ORDER:
                    MyLog.d("PayBase", "PAY_BEGIN->paySelectOrderHandle");
                    // msg.obj is cast to the listener type; the two paySelectOrder methods supply
                    // either a listener or null.
                    paySelectOrderHandle((PaySelectOrderLister) msg.obj);
                    break;
                case PAY_CREATE_ORDER:
                    MyLog.d("PayBase", "PAY_CREATE_ORDER->payCreateOrderHandle");
                    payCreateOrderHandle();
                    break;
                case PAY_SDK:
                    MyLog.d("PayBase", "PAY_SDK->paySDKHandle");
                    paySDKHandle();
                    break;
                case PAY_CONSUME_ORDER:
                    MyLog.d("PayBase", "PAY_CONSUME_ORDER->payConsumeOrderHandle");
                    payConsumeOrderHandle();
                    break;
                case PAY_RESULT:
                    MyLog.d("PayBase", "PAY_RESULT->PayBase");
                    boolean isSuc = msg.arg1 == 1;
                    payResultHandle(isSuc);
                    break;
                default:
                    break;
            }
        }
    };

    // ============ 初始化 ============

    @Override
    public void initSDK(Context context) {
        MyLog.d(TAG, "PayBase init");
        // The context is stored before posting, so paySdkInitHandle can read it when it later runs
        // on the main thread.
        this.context = context;
        Message message = handler.obtainMessage();
        message.what = PAY_INIT;
        handler.sendMessage(message);
    }

    @Override
    public boolean pay(Context context, OrderInfo orderInfo, PayResultInterface payResult) {
        MyLog.d(TAG, "PayBase Info pay:");
        this.context = context;
        this.orderInfo = orderInfo;
        // The fields are set before the goodInfo check so that the failure below can be reported
        // through payResult with this order's goodPoint.
        this.payResult = payResult;

        if (orderInfo.goodInfo == null) {
            MyLog.d(TAG, "无此商品，ID= " + orderInfo.goodPoint);
            // The failure is posted rather than called directly, so the callback runs on the main
            // thread after pay has already returned false.
            payResult(false);

            return false;
        }

        Message message = handler.obtainMessage();
        message.what = PAY_BEGIN;
        // Returns true once the purchase is queued, before payBeginHandle has run.
        handler.sendMessage(message);
        return true;
    }

    @Override
    public void initAtGame(Context context) {
        MyLog.d(TAG, "PayBase:initAtGame");
    }

    @Override
    public void initAtGameActivity(Context context) {
        MyLog.d(TAG, "PayBase:initAtGameActivity");
    }
}
