/*
 * Sends level, purchase and custom events through AnalyticsApi, then reads the log tag of each
 * service stub to check the event name and values that arrived.
 */
package com.chen.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import nativegame.GameStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobsTest {
    /**
     * Returns the newest message logged under a tag; the lookup fails if the tag has none.
     */
    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1).msg;
    }

    /**
     * Passes the whole message as the failure text, so a missing part shows what was actually
     * logged.
     */
    private static void assertLogged(String tag, String... parts) {
        String log = lastLog(tag);
        for (String part : parts) {
            assertTrue(log, log.contains(part));
        }
    }

    @Test
    public void eventsReachTheirServicesWithTheirNamesAndValues() throws Exception {
        GameStart.launch();

        // A 0.99 purchase logs USD as its currency and the third argument as a double score, so
        // 120 becomes 120.0.
        AnalyticsApi.payRealMoney_Appsflyer(0.99, 1, 120);
        assertLogged("AppsFlyerStub", "logEvent af_purchase", "af_currency=USD", "af_price=0.99", "af_user_score=120.0");
        AnalyticsApi.archievedLevel_Appsflyer("12");
        assertLogged("AppsFlyerStub", "logEvent af_level_achieved", "af_level=12", "af_score=100");
        AnalyticsApi.archievedLevel_Firebase("13");
        assertLogged("FirebaseStub", "logEvent level_up", "level_up=13");
        AnalyticsApi.archievedLevel_Facebook("14");
        assertLogged("FacebookStub", "logEvent fb_mobile_level_achieved", "fb_mobile_level_achieved=14");

        // One custom event fans out to all three services, and AppsFlyer gets it as a map.
        AnalyticsApi.logEvent("win", "3");
        assertLogged("FirebaseStub", "logEvent win", "win=3");
        assertLogged("FacebookStub", "logEvent win", "win=3");
        assertLogged("AppsFlyerStub", "logEvent win", "{win=3}");

        AnalyticsApi.initSDK_Tenjin();
        assertEquals("connect YOUR_TENJIN_API_KEY", lastLog("TenjinStub"));
    }
}
