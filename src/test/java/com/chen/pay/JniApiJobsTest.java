/*
 * Exercises JniApi's device jobs: reminders armed through AlarmManager and posted by AlarmService,
 * vibrations, the exit dialog, login and saved user data, and the common-info JSON. The clock is
 * pinned with SystemClock.setCurrentTimeMillis so that alarm times compare exactly. A reminder is
 * a JSON string whose m_nErinnerungType picks calendar fields (1), a delay (2) or clearing (0).
 * Each new reminder replaces the pending one, which reminderAlarm enforces by allowing at most
 * one.
 */
package com.chen.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;

import com.chen.common.AlarmService;
import com.chen.common.CommonInfo;
import com.chen.common.MyBackService;

import nativegame.GameStart;
import nativegame.NativeGame;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVibrator;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JniApiJobsTest {
    /**
     * The reason text that every login and logout result is expected to carry while no user is
     * logged in.
     */
    private static final String NOT_LOGGED_IN = "GameConfig.DataInfo.mIsUerLogin == false";

    /**
     * Builds a local time after calling clear(), so milliseconds and unset fields are zero and
     * times compare exactly; the month is zero-based, as in Calendar.
     */
    private static long at(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, minute, second);
        return calendar.getTimeInMillis();
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * The single reminder alarm pending, for AlarmService's action, or null when none is.
     */
    private static ShadowAlarmManager.ScheduledAlarm reminderAlarm() {
        // More than one pending alarm fails the test, so each send must replace the last one; the
        // single alarm must carry JniApi.ALARM_SERVICE_NAME as its intent's action.
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        assertTrue(scheduled.size() <= 1);
        if (scheduled.isEmpty()) {
            return null;
        }
        assertEquals(JniApi.ALARM_SERVICE_NAME, shadowOf(scheduled.get(0).operation).getSavedIntent().getAction());
        return scheduled.get(0);
    }

    /**
     * Wraps the given fields in a reminder JSON with a fixed title and text, which the posted
     * notification is later checked against.
     */
    private static String reminder(String fields) {
        return "{\"m_sContentTitle\":\"Come back\",\"m_sContentText\":\"Your tiles wait\"," + fields + "}";
    }

    /**
     * The device's part in binding MyBackService: it creates the service and hands on its binder.
     */
    private static MyBackService deviceBindsMyBackService() {
        // Robolectric binds nothing by itself, so this registers the service's binder for the
        // MyBackService component before the game binds it.
        Application application = RuntimeEnvironment.getApplication();
        MyBackService backService = Robolectric.setupService(MyBackService.class);
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(application, MyBackService.class), backService.onBind(new Intent()));
        return backService;
    }

    private static Notification reminderNotification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Reminders are posted under id 1; this returns null when none is shown.
        return shadowOf(manager).getNotification(1);
    }

    @Test
    public void calendarRemindersAreArmedByTheirFieldsPrecedence() throws Exception {
        GameStart.launch();
        // Thursday, 17 December 2026, 15:00.
        long now = at(2026, Calendar.DECEMBER, 17, 15, 0, 0);
        assertTrue(SystemClock.setCurrentTimeMillis(now));

        // The rows run from most to fewest fixed fields: year, then month, day, weekday, hour,
        // minute and second. Week takes Calendar's DAY_OF_WEEK numbers, so 3 is Tuesday and 5 is
        // Thursday.
        String[] fields = {
                "\"m_nErinnerungYear\":2027,\"m_nErinnerungMonth\":0,\"m_nErinnerungDay\":5,\"m_nErinnerungHour\":8",
                "\"m_nErinnerungMonth\":2,\"m_nErinnerungDay\":1,\"m_nErinnerungHour\":8",
                "\"m_nErinnerungDay\":20,\"m_nErinnerungHour\":8",
                "\"m_nErinnerungWeek\":3,\"m_nErinnerungHour\":10",
                "\"m_nErinnerungWeek\":5,\"m_nErinnerungHour\":10",
                "\"m_nErinnerungHour\":9,\"m_nErinnerungMinute\":30",
                "\"m_nErinnerungMinute\":45",
                "\"m_nErinnerungSecond\":30",
        };
        // Fields below the smallest one given count as zero and larger ones come from now, and a
        // time already passed moves on by the next larger unit. Week 5 at 10:00 is today's weekday
        // but earlier than 15:00, so it lands seven days on; 9:30 lands tomorrow; minute 45 stays
        // within this hour; month 2 moves to next year.
        long[] expected = {
                at(2027, Calendar.JANUARY, 5, 8, 0, 0),
                at(2027, Calendar.MARCH, 1, 8, 0, 0),
                at(2026, Calendar.DECEMBER, 20, 8, 0, 0),
                at(2026, Calendar.DECEMBER, 22, 10, 0, 0),
                at(2026, Calendar.DECEMBER, 24, 10, 0, 0),
                at(2026, Calendar.DECEMBER, 18, 9, 30, 0),
                at(2026, Calendar.DECEMBER, 17, 15, 45, 0),
                at(2026, Calendar.DECEMBER, 17, 15, 0, 30),
        };
        // Each send replaces the pending alarm, so the loop reads one alarm per row; the row's
        // fields serve as the failure message.
        for (int i = 0; i < fields.length; i++) {
            JniApi.sendErinnerung(reminder("\"m_nErinnerungType\":1,\"m_bIsRepeat\":true," + fields[i]));
            assertEquals(fields[i], expected[i], reminderAlarm().triggerAtTime);
        }

        // A year already past has no future time, so nothing is left pending, not even the
        // previous row's alarm.
        JniApi.sendErinnerung(reminder("\"m_nErinnerungType\":1,\"m_bIsRepeat\":true,\"m_nErinnerungYear\":2025,\"m_nErinnerungDay\":5"));
        assertNull(reminderAlarm());
    }

    @Test
    public void delayRemindersAndTypeZero() throws Exception {
        GameStart.launch();
        long now = at(2026, Calendar.DECEMBER, 17, 15, 0, 0);
        assertTrue(SystemClock.setCurrentTimeMillis(now));

        // Type 2 waits the delay of 60 s, giving now + 60000 ms with or without repeat; the 30 s
        // interval shows only once the alarm fires.
        JniApi.sendErinnerung(reminder("\"m_nErinnerungType\":2,\"m_nSendDelaySecondTime\":60,\"m_nSendSecondTimeInterval\":30,\"m_bIsRepeat\":true"));
        assertEquals(now + 60000, reminderAlarm().triggerAtTime);
        JniApi.sendErinnerung(reminder("\"m_nErinnerungType\":2,\"m_nSendDelaySecondTime\":60,\"m_nSendSecondTimeInterval\":30"));
        assertEquals(now + 60000, reminderAlarm().triggerAtTime);

        // Type 0 arms nothing and clears the alarm left by the last send.
        JniApi.sendErinnerung(reminder("\"m_nErinnerungType\":0"));
        assertNull(reminderAlarm());
    }

    @Test
    public void firedAlarmPostsTheReminderAndArmsTheNextTime() throws Exception {
        GameStart.launch();
        // AlarmService binds MyBackService when it is created, so the binding is made available
        // first.
        deviceBindsMyBackService();
        long now = at(2026, Calendar.DECEMBER, 17, 15, 0, 0);
        assertTrue(SystemClock.setCurrentTimeMillis(now));
        JniApi.sendErinnerung(reminder("\"m_nErinnerungType\":2,\"m_nSendDelaySecondTime\":60,\"m_nSendSecondTimeInterval\":30,\"m_bIsRepeat\":true"));
        ShadowAlarmManager.ScheduledAlarm alarm = reminderAlarm();

        // Moves the clock to the trigger time, as if the alarm had just gone off.
        assertTrue(SystemClock.setCurrentTimeMillis(alarm.triggerAtTime));
        // The alarm's PendingIntent is immutable and targets AlarmService explicitly; the test
        // replays that intent into a service it builds itself.
        assertTrue(shadowOf(alarm.operation).isImmutable());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmService.class.getName(), fired.getComponent().getClassName());
        Robolectric.buildService(AlarmService.class, fired).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // Firing posts the reminder's title and text with a small icon on an existing channel, and
        // tapping the notification starts AppActivity through an immutable PendingIntent.
        Notification notification = reminderNotification();
        assertEquals("Come back", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your tiles wait", notification.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(notification.getSmallIcon());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        assertTrue(shadowOf(notification.contentIntent).isImmutable());
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AppActivity.class.getName(), tapped.getComponent().getClassName());
        // A repeating delay reminder re-arms at fire time plus the interval: now + 60000 + 30000 =
        // now + 90000.
        assertEquals(now + 90000, reminderAlarm().triggerAtTime);

        // After the shown notification is cleared, starts with another action or with no action
        // post nothing.
        manager.cancel(1);
        Robolectric.buildService(AlarmService.class, new Intent("OTHER_ACTION")).create().startCommand(0, 2);
        Robolectric.buildService(AlarmService.class, new Intent()).create().startCommand(0, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(reminderNotification());

        // For a reminder pinned to year, day and hour, firing one second after its time still
        // posts, and the pending alarm is expected to stay at that same time.
        long dated = at(2027, Calendar.JANUARY, 5, 8, 0, 0);
        JniApi.sendErinnerung(reminder("\"m_nErinnerungType\":1,\"m_bIsRepeat\":true,\"m_nErinnerungYear\":2027,\"m_nErinnerungDay\":5,\"m_nErinnerungHour\":8"));
        assertTrue(SystemClock.setCurrentTimeMillis(dated + 1000));
        Robolectric.buildService(AlarmService.class, fired).create().startCommand(0, 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(reminderNotification());
        assertEquals(dated, reminderAlarm().triggerAtTime);
    }

    @Test
    public void alarmServiceAndMyBackServiceShareOneForegroundNotification() throws Exception {
        GameStart.launch();
        MyBackService backService = deviceBindsMyBackService();
        // Creating AlarmService alone is enough: it goes to the foreground, MyBackService goes to
        // the foreground with the same id and stops itself, and a service connection ends up
        // unbound.
        AlarmService alarmService = Robolectric.buildService(AlarmService.class).create().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(shadowOf(alarmService).getLastForegroundNotification());
        assertEquals(shadowOf(alarmService).getLastForegroundNotificationId(), shadowOf(backService).getLastForegroundNotificationId());
        assertTrue(shadowOf(backService).isStoppedBySelf());
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().isEmpty());
    }

    @Test
    public void vibrationsDriveTheVibrator() throws Exception {
        GameStart.launch();
        ShadowVibrator vibrator = shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE));
        // ShadowVibrator keeps the last effect's segments in a private static field, which is read
        // by reflection and compared with the text of a freshly built effect.
        Field segments = ShadowVibrator.class.getDeclaredField("vibrationEffectSegments");
        segments.setAccessible(true);

        // Duration and amplitude pass through as given: 200 ms at amplitude 100.
        JniApi.vibrateOneShot(200, 100);
        assertEquals(200, vibrator.getMilliseconds());
        assertTrue(VibrationEffect.createOneShot(200, 100).toString().contains(segments.get(null).toString()));
        // The soft, medium and heavy presets each last 30 ms, at amplitudes 85, 170 and 255.
        JniApi.vibrateOneShotSoft();
        assertTrue(VibrationEffect.createOneShot(30, 85).toString().contains(segments.get(null).toString()));
        JniApi.vibrateOneShotMedium();
        assertTrue(VibrationEffect.createOneShot(30, 170).toString().contains(segments.get(null).toString()));
        JniApi.vibrateOneShotHeavy();
        assertTrue(VibrationEffect.createOneShot(30, 255).toString().contains(segments.get(null).toString()));

        // Repeat index 1 loops the pattern from its second entry until vibrateCancel stops it.
        JniApi.vibrateWaveform(new long[]{0, 100, 50, 100}, 1);
        assertEquals(1, vibrator.getRepeat());
        assertTrue(vibrator.isVibrating());
        JniApi.vibrateCancel();
        assertTrue(vibrator.isCancelled());
    }

    @Test
    public void exitAsksToQuitOrCancel() throws Exception {
        GameStart.launch();
        // The exit dialog is posted to the main thread; it asks to quit, with a Quit button and a
        // visible Cancel button.
        JniApi.gameExit();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure to quit?", shadowOf(dialog).getMessage().toString());
        assertEquals("Quit", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        assertEquals("Cancel", cancel.getText().toString());
    }

    @Test
    public void loginIsOffAndUserDataIsKept() throws Exception {
        GameStart.launch();
        NativeGame.heard();
        // All three login calls answer false at once, each with the not-logged-in reason.
        JniApi.loginAuto();
        JniApi.loginHand();
        JniApi.loginOut();
        assertEquals(Arrays.asList("JniApi.nativeLoginInResult(false, " + NOT_LOGGED_IN + ")",
                "JniApi.nativeLoginInResult(false, " + NOT_LOGGED_IN + ")",
                "JniApi.nativeLoginOutResult(false, " + NOT_LOGGED_IN + ")"), NativeGame.heard());

        assertFalse(JniApi.mJavaUserData.getIsHavaUserData());
        // Saved data is read back unchanged; toGetNetData then empties it and reports a failed
        // login with an empty reason.
        JniApi.savaNetData("{\"level\":3}", 2);
        assertTrue(JniApi.mJavaUserData.getIsHavaUserData());
        assertEquals("{\"level\":3}", JniApi.getNetSavaData());
        JniApi.toGetNetData();
        assertEquals("", JniApi.getNetSavaData());
        assertEquals(Collections.singletonList("JniApi.nativeLoginInResult(false, )"), NativeGame.heard());
    }

    @Test
    public void commonInfoCarriesTheAppAndTheUserId() throws Exception {
        GameStart.launch();
        NativeGame.heard();
        // The JSON carries the app's name, package, store key, version and debug flag, along with
        // the user id and the system language tag.
        JSONObject info = new JSONObject(JniApi.getCommonInfo());
        assertEquals("Tile Game", info.getString("gameName"));
        assertEquals(CommonInfo.mDefaultUserID, info.getString("userid"));
        assertEquals("com.tile.onet.connect", info.getString("packageName"));
        assertEquals("SHOP_KEY_PLACEHOLDER", info.getString("shop_key"));
        assertEquals(1, info.getInt("IsDebug"));
        assertEquals("en", info.getString("SystemLanaguage"));
        assertEquals(1, info.getInt("VersionCode"));
        assertEquals("1.0", info.getString("VersionName"));
        // Both bridges return the same JSON text.
        assertEquals(JniApi.getCommonInfo(), JavaJni.getInstance().getCommonInfo());

        // Setting the user id changes the JSON returned afterwards and is passed on to the native
        // side.
        JniApi.setCommonInfoUserId("player-42");
        assertEquals("player-42", new JSONObject(JniApi.getCommonInfo()).getString("userid"));
        assertEquals(Collections.singletonList("JniApi.nativeSetCommonInfoUserId(player-42)"), NativeGame.heard());
        // Restores the default id so the changed value does not reach other tests through static
        // state.
        JniApi.setCommonInfoUserId(CommonInfo.mDefaultUserID);
    }

    /**
     * Runs without launching the game: Simplified Chinese in China is reported as the script tag
     * zh-Hans, and Chinese in Taiwan, in the next test, as zh-Hant.
     */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void simplifiedChineseIsTaggedHans() throws Exception {
        assertEquals("zh-Hans", new JSONObject(JniApi.getCommonInfo()).getString("SystemLanaguage"));
    }

    @Test
    @Config(qualifiers = "zh-rTW")
    public void otherChineseIsTaggedHant() throws Exception {
        assertEquals("zh-Hant", new JSONObject(JniApi.getCommonInfo()).getString("SystemLanaguage"));
    }

    @Test
    public void headUrlNetDataAndTimeReachTheNativeGame() throws Exception {
        GameStart.launch();
        NativeGame.heard();
        // downloadHeadUrl only passes the URL to the native side, while the net-data progress of
        // 0.5 is expected in calls() rather than in heard().
        JniApi.downloadHeadUrl("https://example.org/head.png");
        JniApi.toContaingGetNetData(0.5f);
        assertEquals(Collections.singletonList("JniApi.nativeToContaingGetNetData(0.5)"), NativeGame.calls());
        assertEquals(Collections.singletonList("JniApi.nativeDownLoadHeadUrl(https://example.org/head.png)"), NativeGame.heard());
        // getNowTimestamp returns the wall clock in milliseconds, within a minute of the test's
        // own, and also tells the native side.
        assertTrue(Math.abs(JniApi.getNowTimestamp() - System.currentTimeMillis()) < 60000);
        assertEquals(Collections.singletonList("JniApi.nativeGetNowTime()"), NativeGame.heard());
    }
}
