/*
 * Static bridge between native game code and Android services: payment, saved user data and login,
 * vibration, and scheduled reminder notifications. init must run first; it keeps the context only
 * through a weak reference and fills the shared vibrator, notification and alarm manager fields
 * that later calls read. Most methods just forward to a native method or a helper object.
 * Reminders share state: sendErinnerung parses a JSON reminder into mErinnerungInfo and arms one
 * alarm through mAlarmPendingIntent, and sendNotificatio reads that same info to post the
 * notification and, for repeating reminders, arm the next alarm, so sendErinnerung has to have run
 * before it.
 */
package com.chen.pay;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.chen.common.AlarmService;
import com.chen.common.CommonInfo;
import com.chen.common.ErinnerungInfo;
import com.chen.common.JavaUserData;
import com.chen.common.ResourceUtil;
import com.chen.pay.common.GoodsBuild;
import com.chen.pay.common.PayBase;
import com.chen.pay.common.PayResultInterface;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public class JniApi {
    protected static final String TAG = "JniApi";
    public static final String ALARM_SERVICE_NAME = "GAME_ERINNERUNG";
    protected static JavaUserData mJavaUserData;
    /**
     * Held weakly so the static field does not keep the context alive; every method that reads it
     * returns quietly once it has been cleared.
     */
    protected static WeakReference<Context> mWkContext;
    protected static Vibrator mVibrator;
    protected static NotificationManager mNotificationManager;
    protected static AlarmManager mAlarmManager;
    /**
     * Built by the first sendErinnerung that gets past its checks and reused afterwards; later
     * calls cancel the pending alarm through it, so at most one reminder alarm is armed at a time.
     */
    protected static PendingIntent mAlarmPendingIntent;
    /**
     * Last reminder parsed by sendErinnerung; null before that, and sendNotificatio reads it
     * without a null check.
     */
    protected static ErinnerungInfo mErinnerungInfo;

    /**
     * Each call replaces the context and every service field and runs initSDK again.
     */
    public static void init(Context context){
        mWkContext = new WeakReference<Context>(context);
        //充值
        Pay.getInstance().initSDK(context);

        //存储
        mJavaUserData = new JavaUserData(context);
        //震动提醒
        mVibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        mAlarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // Notification channels exist from API 26; the channel is named after the app's label and
        // its id is the one the builder in sendNotificatio uses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.createNotificationChannel(new NotificationChannel(CommonInfo.mErinnerungChannelID,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
        }

    }

    /**
     * Implemented in the native library; calling one before that library is loaded throws
     * UnsatisfiedLinkError.
     */
    public native static void nativePayResult(int payId, boolean isSuc);
    public native static void nativeDownLoadHeadUrl(String url);
    public native static void nativeLoginInResult(boolean isSuc, String error);
    public native static void nativeLoginOutResult(boolean isSuc, String error);
    public native static void nativeSetCommonInfoUserId(String userId);
    public native static void nativeSetGoodInfoSubsResult(boolean isSuc);
    public native static void nativeSetSubsExpireReminTime(long time);
    public native static void nativeSetShopSubs(int nShopId, boolean isSub);
    public native static void nativeToContaingGetNetData(float dt);
    public native static long nativeGetNowTime();
    public native static void nativeResetAllShopSubs();

    /**
     * Shows a quit confirmation on the stored context; Quit ends the whole process with
     * System.exit(0) and Cancel only closes the dialog. It must run on the main thread, which is
     * why gameExit posts it there.
     */
    protected static void gameExitHandler() {
        Context context = mWkContext.get();
        if (context == null)
        {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Are you sure to quit?");
        builder.setPositiveButton("Quit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                // Checked again at tap time; a cleared context leaves the app running.
                Context context = mWkContext.get();
                if (context == null)
                {
                    return;
                }
                System.exit(0);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public static void downloadHeadUrl(final String sUrl) {
        // Posted to the main Looper so the native download callback always runs on the main
        // thread, whichever thread called.
        Handler mainHandle = new Handler(Looper.getMainLooper());
        mainHandle.post(new Runnable() {
            @Override
            public void run() {
                nativeDownLoadHeadUrl(sUrl);
            }
        });
    }

    public static void toContaingGetNetData(float dt) {
        nativeToContaingGetNetData(dt);
    }

    public static void pay(int payID)
    {
        // With no context left the purchase is dropped and no result ever reaches native code.
        Context context = mWkContext.get();
        if (context == null)
        {
            return;
        }
        Pay.getInstance().pay(context, payID, new PayResultInterface() {
            @Override
            public void PayResult(int point, boolean isSuc) {
                // The result is forwarded as a boolean, whereas JavaJni passes 1 or -1.
                payResult(point, isSuc);
            }
        });
    }

    public static void payResult(int payId, boolean paySuc) {
        nativePayResult(payId, paySuc);
    }

    public static String getShopInfo()
    {
        return GoodsBuild.getShopJson();
    }
    public static String getCommonInfo()
    {
        return CommonInfo.getJsonString();
    }

    public static void toGoodInfoIsSubs()
    {
        // Assumes the pay interface is a PayBase; this overload takes no listener, so nothing
        // comes back through this call.
        PayBase payBase = (PayBase)Pay.getInstance().getPayInterface();
        payBase.paySelectOrder();
    }

    public static long getNowTimestamp() {
        return nativeGetNowTime();
    }

    public static void setGoodInfoSubsResult(boolean bIsSuc)
    {
        nativeSetGoodInfoSubsResult(bIsSuc);
    }

    public static void setSubsExpirteRemainTime(long nRemindTime)
    {
        nativeSetSubsExpireReminTime(nRemindTime);
    }

    public static void savaNetData(String sData, int nVersion)
    {
        // This and the storage and login calls below go through mJavaUserData and need init to
        // have run first, or they throw NullPointerException.
        mJavaUserData.addUserData(sData, nVersion);
    }

    public static String getNetSavaData()
    {
        return mJavaUserData.getUserData();
    }

    public static void toGetNetData()
    {
        mJavaUserData.toGetUserData();
    }

    public static void loginHand()
    {
        mJavaUserData.loginHand();
    }
    public static void loginAuto()
    {
        mJavaUserData.loginAuto();
    }
    public static void loginOut()
    {
        mJavaUserData.loginOut();
    }

    public static void gameExit() {
        // Dialogs must be created and shown on the main thread, so the work is posted there.
        Handler mainHandle = new Handler(Looper.getMainLooper());
        mainHandle.post(new Runnable() {
            @Override
            public void run() {
                gameExitHandler();
            }
        });
    }

    public static void setLoginInOver(boolean bIsLoginSuc, String error)
    {
        nativeLoginInResult(bIsLoginSuc, error);
    }

    public static void setLoginOutOver(boolean bIsLoginOutSuc, String error) {
        nativeLoginOutResult(bIsLoginOutSuc, error);
    }

    private static void handGoodSubs(int nShopID, long expirtime) {
    }

    // Remaining time of the current subscription period (week, month or year) since the buy time
    public static void setGoodIsSubs(int nShopID, long buyTime) {
        // A buyTime of zero or less returns without telling native code anything.
        if (buyTime <= 0)
        {
            return;
        }
        // Only the week, month and year subscription IDs are handled; any other ID is ignored.
        if ((nShopID == PayInfo.mSubscriptWeekID) || (nShopID == PayInfo.mSubscriptMouthID) || (nShopID == PayInfo.mSubscriptYearID))
        {
            long timestamp = 0;
            long oldTimestamp = JniApi.getNowTimestamp();
            // Elapsed time since purchase, in the same unit as nativeGetNowTime and the PayInfo
            // periods; a purchase later than now returns early.
            oldTimestamp = oldTimestamp - buyTime;
            if (oldTimestamp < 0)
            {
                return;
            }
            if (nShopID == PayInfo.mSubscriptWeekID)
            {
                timestamp = PayInfo.mWeekTime;
                // Remaining part of the current period. With a period of 7 and 16 elapsed, 16 % 7
                // = 2 leaves 5; at exactly 14 elapsed the remainder is 0, so a full 7 is reported.
                timestamp = timestamp - oldTimestamp % timestamp;
            } else if (nShopID == PayInfo.mSubscriptMouthID)
            {
                timestamp = PayInfo.mMouthTime;
                timestamp = timestamp - oldTimestamp % timestamp;
            } else if (nShopID == PayInfo.mSubscriptYearID) {
                timestamp = PayInfo.mYearTime;
                timestamp = timestamp - oldTimestamp % timestamp;
            }
            // The remaining time is sent before the subscription flag, and a non-positive result
            // is reported as 0 with the flag cleared.
            if (timestamp <= 0)
            {
                setSubsExpirteRemainTime(0);
                nativeSetShopSubs(nShopID, false);
            }else
            {
                setSubsExpirteRemainTime(timestamp);
                nativeSetShopSubs(nShopID, true);
            }
        }
    }

    public static void restoreSubs()
    {
    }

    public static void setCommonInfoUserId(String userId) {
        // The Java copy and the native copy of the user id are set together so both sides agree.
        CommonInfo.mUserID = userId;
        nativeSetCommonInfoUserId(userId);
    }

    public static void vibrateOneShot(long miliseconds, int amplitude) {
        if (mVibrator == null) {
            return;
        }
        // VibrationEffect needs API 26; older devices use the deprecated call, which takes no
        // amplitude.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // createOneShot accepts an amplitude of 1 to 255 or VibrationEffect.DEFAULT_AMPLITUDE
            // and throws IllegalArgumentException otherwise.
            mVibrator.vibrate(VibrationEffect.createOneShot(miliseconds, amplitude));
        } else {
            mVibrator.vibrate(miliseconds);
        }
    }

    /**
     * timings alternate off and on durations in ms, starting with off; repeat is the index to loop
     * from, or -1 to play once.
     */
    public static void vibrateWaveform(long []timings, int repeat) {
        if (mVibrator == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mVibrator.vibrate(VibrationEffect.createWaveform(timings, repeat));
        } else {
            mVibrator.vibrate(timings, repeat);
        }
    }

    public static void vibrateOneShotSoft() {
        if (mVibrator == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Soft, medium and heavy differ only in amplitude (85, 170, 255) for the same 30 ms;
            // below API 26 all three are the same 30 ms pulse.
            mVibrator.vibrate(VibrationEffect.createOneShot(30, 85));
        } else {
            mVibrator.vibrate(30);
        }
    }

    public static void vibrateOneShotMedium() {
        if (mVibrator == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mVibrator.vibrate(VibrationEffect.createOneShot(30, 170));
        } else {
            mVibrator.vibrate(30);
        }
    }

    public static void vibrateOneShotHeavy() {
        if (mVibrator == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mVibrator.vibrate(VibrationEffect.createOneShot(30, 255));
        } else {
            mVibrator.vibrate(30);
        }
    }

    public static void vibrateCancel() {
        if (mVibrator == null) {
            return;
        }
        mVibrator.cancel();
    }

    public static void sendNotificatio() {
        Context context = mWkContext.get();
        if (context == null) {
            return;
        }

        // A repeating reminder re-arms the alarm for now plus one period before the notification
        // is built, using the same field precedence as sendErinnerung. A set year means a one-time
        // date, which is posted without re-arming.
        if (mErinnerungInfo.m_bIsRepeat)
        {
            long nowtime = System.currentTimeMillis();
            long sendTimes = 0;
            // Type 1 is calendar based; any other type re-arms after a fixed interval.
            if (mErinnerungInfo.m_nErinnerungType == 1)
            {//重复
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(nowtime);
                if (mErinnerungInfo.m_nErinnerungYear != 0)
                {
                    // sendTimes stays 0, so the alarm is not re-armed.
                }else if (mErinnerungInfo.m_nErinnerungMonth != 0) {
                    calendar.add(Calendar.YEAR, 1);
                    sendTimes = calendar.getTimeInMillis();
                    sendTimes = sendTimes - nowtime;
                } else if (mErinnerungInfo.m_nErinnerungDay != 0) {
                    calendar.add(Calendar.MONTH, 1);
                    sendTimes = calendar.getTimeInMillis();
                    sendTimes = sendTimes - nowtime;
                } else if (mErinnerungInfo.m_nErinnerungWeek != 0) {
                    calendar.add(Calendar.DAY_OF_YEAR, 7);
                    sendTimes = calendar.getTimeInMillis();
                    sendTimes = sendTimes - nowtime;
                } else if (mErinnerungInfo.m_nErinnerungHour != 0) {
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    sendTimes = calendar.getTimeInMillis();
                    sendTimes = sendTimes - nowtime;
                } else if (mErinnerungInfo.m_nErinnerungMinute != 0) {
                    calendar.add(Calendar.HOUR, 1);
                    sendTimes = calendar.getTimeInMillis();
                    sendTimes = sendTimes - nowtime;
                } else {
                    calendar.add(Calendar.MINUTE, 1);
                    sendTimes = calendar.getTimeInMillis();
                    sendTimes = sendTimes - nowtime;
                }

            } else {//间隔
                // The interval is in seconds; an interval of 0 leaves sendTimes at 0, so no alarm
                // is armed.
                sendTimes = mErinnerungInfo.m_nSendSecondTimeInterval * 1000;
            }
            // Below API 19 nothing is re-armed here, because sendErinnerung used
            // setInexactRepeating there, which repeats by itself.
            if (sendTimes > 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    System.out.println("onReceive, m_bIsRepeat true 1");
                    // setExactAndAllowWhileIdle fires even while the device is in Doze, but only
                    // once, so each notification has to arm the next one.
                    mAlarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, nowtime + sendTimes, mAlarmPendingIntent);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    System.out.println("onReceive, m_bIsRepeat true 2");
                    mAlarmManager.setExact(AlarmManager.RTC_WAKEUP, nowtime + sendTimes, mAlarmPendingIntent);
                }
            }
        }


        Notification.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 a notification must name a channel; this is the channel created in init.
            builder = new Notification.Builder(context, CommonInfo.mErinnerungChannelID);
        } else {
            builder = new Notification.Builder(context);
        }

        // Title and text are only set when non-empty, so an empty field leaves the builder's
        // default.
        if (mErinnerungInfo.m_sContentTitle != null && !mErinnerungInfo.m_sContentTitle.isEmpty()) {
            builder.setContentTitle(mErinnerungInfo.m_sContentTitle);
        }

        if (mErinnerungInfo.m_sContentText != null && !mErinnerungInfo.m_sContentText.isEmpty()) {
            builder.setContentText(mErinnerungInfo.m_sContentText);
        }

        // Looks up a drawable named ic_launcher; an id of 0 means it was not found and no large
        // icon is set.
        int iconId = ResourceUtil.getDrawableId(context, "ic_launcher");
        if (iconId != 0) {
            Icon icon = Icon.createWithResource(context, iconId);
            builder.setLargeIcon(icon);
        }

        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo = context.getApplicationInfo();
        if (pm != null && appInfo != null)
        {
            // The small icon is the application icon as a bitmap; the cast requires
            // getApplicationIcon to return a BitmapDrawable.
            Icon icon = Icon.createWithBitmap(((BitmapDrawable) pm.getApplicationIcon(appInfo)).getBitmap());
            builder.setSmallIcon(icon);
        }

        builder.setAutoCancel(true);

        Intent resultIntent = new Intent(Intent.ACTION_MAIN);
        resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // The tap target is the class of the stored context, launched as from the home screen and
        // bringing an existing task forward.
        resultIntent.setComponent(new ComponentName(context, context.getClass()));
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PendingIntent pendingIntent =
                PendingIntent.getActivity(context, 1, resultIntent, PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);
        // Fixed id 1, so a new reminder replaces the previous notification instead of stacking.
        mNotificationManager.notify(1, builder.build());
    }

    public static void sendErinnerung(String info) {
        Context context = mWkContext.get();
        if (context == null) {
            return;
        }

        if (mNotificationManager == null || mAlarmManager == null) {
            return;
        }


        System.out.println("sendErinnerung, info=" + info);
        Gson jsonParser =new Gson();
        // Stored before any further check, so even a type 0 reminder that arms nothing replaces
        // what sendNotificatio will read.
        mErinnerungInfo = jsonParser.fromJson(info, ErinnerungInfo.class);

        // The first call builds the service intent with action ALARM_SERVICE_NAME; later calls
        // cancel the alarm already armed with it before arming a new one.
        if (JniApi.mAlarmPendingIntent == null) {
            Intent intent = new Intent(context, AlarmService.class);
            intent.setAction(ALARM_SERVICE_NAME);
            mAlarmPendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            mAlarmManager.cancel(JniApi.mAlarmPendingIntent);
        }

        // Type 0 arms nothing, so after the cancel above it only clears the pending reminder.
        if (mErinnerungInfo.m_nErinnerungType == 0)
        {
            return;
        }

        long nowtime = System.currentTimeMillis();
        long callBackTime = 0;
        long recuringTime = 0;
        // Calendar reminder: fields are checked from year down, and the first nonzero one decides
        // which fields are fixed and how long the period is.
        if (mErinnerungInfo.m_nErinnerungType == 1)
        {//计时
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(nowtime);
            if (mErinnerungInfo.m_nErinnerungYear != 0)
            {
                // A year means one fixed moment, and Calendar months count from 0. A moment
                // already past returns without arming, and recuringTime stays 0.
                calendar.set(mErinnerungInfo.m_nErinnerungYear, mErinnerungInfo.m_nErinnerungMonth,
                        mErinnerungInfo.m_nErinnerungDay, mErinnerungInfo.m_nErinnerungHour,
                        mErinnerungInfo.m_nErinnerungMinute, mErinnerungInfo.m_nErinnerungSecond);
                callBackTime = calendar.getTimeInMillis();
                if (callBackTime < nowtime) {
                    return;
                }
            }else if (mErinnerungInfo.m_nErinnerungMonth != 0) {
                // Yearly date. Example: month 2 (March), day 5 at 08:00 with now in June gives
                // this year's 5 March, already past, so it moves to next year; the period is then
                // one year in ms.
                calendar.set(Calendar.MONTH, mErinnerungInfo.m_nErinnerungMonth);
                calendar.set(Calendar.DAY_OF_MONTH, mErinnerungInfo.m_nErinnerungDay);
                calendar.set(Calendar.HOUR_OF_DAY, mErinnerungInfo.m_nErinnerungHour);
                calendar.set(Calendar.MINUTE, mErinnerungInfo.m_nErinnerungMinute);
                calendar.set(Calendar.SECOND, mErinnerungInfo.m_nErinnerungSecond);
                if (calendar.getTimeInMillis() < nowtime) {
                    calendar.add(Calendar.YEAR, 1);
                }
                callBackTime = calendar.getTimeInMillis();
                calendar.add(Calendar.YEAR, 1);
                recuringTime = calendar.getTimeInMillis();
                recuringTime = recuringTime - callBackTime;
            } else if (mErinnerungInfo.m_nErinnerungDay != 0) {
                // Monthly on a day. Example: day 15 at 09:00 when it is the 20th moves to the 15th
                // of next month, and recuringTime is the time from there to the 15th a month
                // later.
                calendar.set(Calendar.DAY_OF_MONTH, mErinnerungInfo.m_nErinnerungDay);
                calendar.set(Calendar.HOUR_OF_DAY, mErinnerungInfo.m_nErinnerungHour);
                calendar.set(Calendar.MINUTE, mErinnerungInfo.m_nErinnerungMinute);
                calendar.set(Calendar.SECOND, mErinnerungInfo.m_nErinnerungSecond);
                if (calendar.getTimeInMillis() < nowtime) {
                    calendar.add(Calendar.MONTH, 1);
                }
                callBackTime = calendar.getTimeInMillis();
                calendar.add(Calendar.MONTH, 1);
                recuringTime = calendar.getTimeInMillis();
                recuringTime = recuringTime - callBackTime;
            } else if (mErinnerungInfo.m_nErinnerungWeek != 0) {
                // Shifts by the difference between the current DAY_OF_WEEK and m_nErinnerungWeek,
                // counted in days. Example: now 2 and target 4 give +2 days. Now 6 and target 3
                // give 3 + 7 - 6 = +4 days. The same day at an hour already past moves a week on.
                int nowWeek = calendar.get(Calendar.DAY_OF_WEEK);
                calendar.set(Calendar.HOUR_OF_DAY, mErinnerungInfo.m_nErinnerungHour);
                calendar.set(Calendar.MINUTE, mErinnerungInfo.m_nErinnerungMinute);
                calendar.set(Calendar.SECOND, mErinnerungInfo.m_nErinnerungSecond);
                if (nowWeek != mErinnerungInfo.m_nErinnerungWeek) {
                    int addDay = nowWeek > mErinnerungInfo.m_nErinnerungWeek ? mErinnerungInfo.m_nErinnerungWeek + 7 : mErinnerungInfo.m_nErinnerungWeek;
                    addDay = addDay - nowWeek;
                    calendar.add(Calendar.DAY_OF_YEAR, addDay);
                }
                if (calendar.getTimeInMillis() < nowtime) {
                    calendar.add(Calendar.DAY_OF_YEAR, 7);
                }
                callBackTime = calendar.getTimeInMillis();
                calendar.add(Calendar.DAY_OF_YEAR, 7);
                recuringTime = calendar.getTimeInMillis();
                recuringTime = recuringTime - callBackTime;

            } else if (mErinnerungInfo.m_nErinnerungHour != 0) {
                // Daily. Example: 08:00:00 when it is 10:00 moves to 08:00 tomorrow, and
                // recuringTime is one day, 86,400,000 ms unless a clock change falls in it.
                calendar.set(Calendar.HOUR_OF_DAY, mErinnerungInfo.m_nErinnerungHour);
                calendar.set(Calendar.MINUTE, mErinnerungInfo.m_nErinnerungMinute);
                calendar.set(Calendar.SECOND, mErinnerungInfo.m_nErinnerungSecond);
                if (calendar.getTimeInMillis() < nowtime) {
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                }
                callBackTime = calendar.getTimeInMillis();
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                recuringTime = calendar.getTimeInMillis();
                recuringTime = recuringTime - callBackTime;

            } else if (mErinnerungInfo.m_nErinnerungMinute != 0) {
                // Hourly at a minute; Calendar.HOUR advances the hour, so minute 5 and second 30
                // at 10:40 become 11:05:30 with a one hour period.
                calendar.set(Calendar.MINUTE, mErinnerungInfo.m_nErinnerungMinute);
                calendar.set(Calendar.SECOND, mErinnerungInfo.m_nErinnerungSecond);
                if (calendar.getTimeInMillis() < nowtime) {
                    calendar.add(Calendar.HOUR, 1);
                }
                callBackTime = calendar.getTimeInMillis();
                calendar.add(Calendar.HOUR, 1);
                recuringTime = calendar.getTimeInMillis();
                recuringTime = recuringTime - callBackTime;
            } else {
                // Every minute at the given second; at 10:40:50 a second of 20 gives 10:41:20.
                calendar.set(Calendar.SECOND, mErinnerungInfo.m_nErinnerungSecond);
                if (calendar.getTimeInMillis() < nowtime) {
                    calendar.add(Calendar.MINUTE, 1);
                }
                callBackTime = calendar.getTimeInMillis();
                calendar.add(Calendar.MINUTE, 1);
                recuringTime = calendar.getTimeInMillis();
                recuringTime = recuringTime - callBackTime;
            }
        } else {//延迟
            // Delay type: the first fire comes after m_nSendDelaySecondTime seconds, with
            // m_nSendSecondTimeInterval seconds as the repeat period.
            callBackTime = nowtime + mErinnerungInfo.m_nSendDelaySecondTime * 1000L;
            recuringTime = mErinnerungInfo.m_nSendSecondTimeInterval * 1000;
        }

        // From API 19 a repeating reminder is armed as a single exact alarm, and later repeats
        // come from sendNotificatio re-arming it; only below that does setInexactRepeating use
        // recuringTime.
        if (mErinnerungInfo.m_bIsRepeat) {
            System.out.println("sendErinnerung, m_bIsRepeat true");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                System.out.println("sendErinnerung, m_bIsRepeat true1");
                mAlarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, callBackTime, mAlarmPendingIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                System.out.println("sendErinnerung, m_bIsRepeat true2");
                mAlarmManager.setExact(AlarmManager.RTC_WAKEUP, callBackTime, mAlarmPendingIntent);
            } else {
                System.out.println("sendErinnerung, m_bIsRepeat true3");
                mAlarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, callBackTime, recuringTime, mAlarmPendingIntent);
            }
        } else {
            System.out.println("sendErinnerung, m_bIsRepeat=false");
            // One-shot alarm at callBackTime. Example: delay 60 and interval 30 fire at
            // now + 60,000 ms.
            mAlarmManager.set(AlarmManager.RTC_WAKEUP,
                    callBackTime, mAlarmPendingIntent);
        }
    }


}
