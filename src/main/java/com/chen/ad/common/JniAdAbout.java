/*
 * Singleton bridge between native game code and Android. Native methods report reward and rating
 * results back to the game, and the public entry points pack their arguments into Messages for
 * mHandler, which does the work on its looper. init must run before getInstance returns a non-null
 * instance, and it stores the Context used to start the browser and mail activities. Results
 * travel as integers: a reward is 1 or -1, and a rate request always reports 1 before the store
 * page opens.
 */
package com.chen.ad.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.chen.common.CommonInfo;

public class JniAdAbout {
    public static final int MSG_SHOW_AD_LAYER = 1000;
    public static final int MSG_SET_AD_VIEW_INFO = 1001;
    public static final int MSG_HIDE_AD_LAYER = 1002;
    public static final int MSG_WATCH_ADVIO_REWARD = 1003;
    public static final int MSG_OPEN_URL_WITH_WEBVIEW = 1004;
    public static final int MSG_OPEN_MAIL_VIEW = 1005;
    public static final int MSG_SHOW_RATE_US_VIEW = 1006;
    protected Context mContext = null;
    /**
     * Null until the first init call, after which the same instance is reused.
     */
    public static JniAdAbout gInstance;

    /**
     * Receives 1 when the reward was earned and -1 otherwise, delivered through
     * MSG_WATCH_ADVIO_REWARD.
     */
    public static native void nativePlayRewardResult(int nResult);

    public static native void nativeRateGameResult(int nResult);

    /**
     * Repeated calls keep the same instance but replace its Context with the newest one.
     */
    public static void init(Context context, ViewGroup releaseContaine, ViewGroup centerContainer) {
        if (null == gInstance) {
            gInstance = new JniAdAbout();
        }

        gInstance.initContext(context, releaseContaine, centerContainer);
    }

    public static JniAdAbout getInstance() {
        return gInstance;
    }

    public void initContext(Context context, ViewGroup releaseContaine, ViewGroup centerContainer) {
        // Only the Context is kept from these arguments.
        mContext = context;
    }

    /**
     * Copies the rectangle into an ADViewInfo carried in msg.obj, so the values travel with the
     * message to the handler thread.
     */
    public void setViewInfo(int nAdStype, int x, int y, int width, int height) {
        ADViewInfo viewInfo = new ADViewInfo(nAdStype, x, y, width, height);
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_SET_AD_VIEW_INFO;
        msg.obj = viewInfo;
        mHandler.sendMessage(msg);
    }

    public void showAD(int nAdStype) {
        MyLog.d(JniAdAbout.class.getSimpleName(), "showAD:" + nAdStype);
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_SHOW_AD_LAYER;
        msg.arg1 = nAdStype;
        mHandler.sendMessage(msg);
    }

    public void hideAD(int nAdStype) {
        MyLog.d(JniAdAbout.class.getSimpleName(), "hideAD:" + nAdStype);
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_HIDE_AD_LAYER;
        msg.arg1 = nAdStype;
        mHandler.sendMessage(msg);
    }

    public void watchVedioResult(boolean bIsGetResult) {
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_WATCH_ADVIO_REWARD;
        // For example, true becomes 1 and false becomes -1, and the handler passes that value
        // unchanged to nativePlayRewardResult.
        msg.arg1 = bIsGetResult ? 1 : -1;
        mHandler.sendMessage(msg);
    }

    public void openUrlWithWebView(String sUrl) {
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_OPEN_URL_WITH_WEBVIEW;
        msg.obj = sUrl;
        mHandler.sendMessage(msg);
    }

    /**
     * Any exception from starting the activity, such as no installed app handling the URI, is
     * printed and swallowed, so the caller sees no failure.
     */
    protected void openWebViewHandle(String sUrl) {
        Uri uri = Uri.parse(sUrl);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        try {
            mContext.startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendMail(String sMailAddress, String sTitle, String sBody) {
        MailBody mailBody = new MailBody(sMailAddress, sTitle, sBody);
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_OPEN_MAIL_VIEW;
        msg.obj = mailBody;
        mHandler.sendMessage(msg);
    }

    /**
     * Returns null when the lookup throws, and sendMainHandle then treats the version as an empty
     * string.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

    protected void sendMainHandle(MailBody mailBody) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        // Putting the address in a mailto URI makes ACTION_SENDTO resolve only to apps that send
        // mail.
        emailIntent.setData(Uri.parse("mailto:" + mailBody.sUrl));
        PackageInfo pi = getPackageInfo(mContext);
        // Stays empty when package info is unavailable, giving a subject such as "Title-Android
        // Suggestions :version:".
        String sVersionString = "";
        if (null != pi) {
            sVersionString = pi.versionName;
        }
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, String.format("%s-Android Suggestions :version:%s", mailBody.sTitle, sVersionString));
        // The body opens with blank lines for the user's own text, then lists the device model,
        // the OS release and the caller's content.
        String sMessage = String.format("Hi,\n\n\n\n\n\n\n\n\t Device: %s, \n\tOS:%s\n\t%s"
                , Build.MODEL, Build.VERSION.RELEASE, mailBody.sContent);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, sMessage);
        try {
            mContext.startActivity(emailIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showRateGame() {
        mHandler.sendEmptyMessage(MSG_SHOW_RATE_US_VIEW);
    }

    /**
     * Reports 1 to native code first. The store URL is then posted as a new message, so the page
     * opens on a later pass of the handler.
     */
    protected void showRateGameHandle() {
        nativeRateGameResult(1);
        openUrlWithWebView("https://play.google.com/store/apps/details?id="+ CommonInfo.mPackageName);
    }

    class ADViewInfo {
        public int nAdStype;
        public int x;
        public int y;
        public int width;
        public int height;

        public ADViewInfo(int nAdStype, int x, int y, int width, int height) {
            this.nAdStype = nAdStype;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }

    class MailBody {
        public String sUrl;
        public String sTitle;
        public String sContent;

        public MailBody(String sURL, String sTitle, String sContent) {
            this.sUrl = sURL;
            this.sTitle = sTitle;
            this.sContent = sContent;
        }
    }

    /**
     * Field-initialised with no explicit Looper, so it runs on the thread that created the
     * singleton, which is the thread that first called init.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message message) {
            int nMsg = message.what;
            switch (nMsg) {
                case MSG_SHOW_AD_LAYER: {
                }
                break;
                case MSG_SET_AD_VIEW_INFO: {
                }
                break;
                case MSG_HIDE_AD_LAYER: {
                }
                break;
                case MSG_WATCH_ADVIO_REWARD: {
                    // arg1 already holds 1 or -1, as set by watchVedioResult.
                    nativePlayRewardResult(message.arg1);
                }
                break;
                case MSG_OPEN_URL_WITH_WEBVIEW: {
                    String sUrl = (String) message.obj;
                    openWebViewHandle(sUrl);
                }
                break;
                case MSG_OPEN_MAIL_VIEW: {
                    // msg.obj is the MailBody that sendMail built.
                    JniAdAbout.this.sendMainHandle((MailBody) message.obj);
                }
                break;
                case MSG_SHOW_RATE_US_VIEW:{
                    JniAdAbout.this.showRateGameHandle();
                }
                break;
            }

        }

    };

}
