/*
 * Runs the shop through the store client on a launched game: the shop JSON, in-app purchases,
 * subscriptions and what start-up restores. It checks what each bridge reports to the native side
 * and what the store ends up owning. PlayStore.setNextPurchasePaid makes the next billing flow
 * succeed; without it a purchase is expected to fail. Shop ids 5, 6 and 7 are subscriptions, whose
 * reports include the time left.
 */
package com.chen.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PlayStore;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.chen.pay.common.GoodsBuild;

import nativegame.GameStart;
import nativegame.NativeGame;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {
    /**
     * One day in milliseconds, used to express the subscription periods of 7, 30 and 365 days.
     */
    private static final long DAY = 86400000L;

    /**
     * Drains the native calls and drops the first nativeGetNowTime entry, so the asserts see only
     * the shop's own reports.
     */
    private static List<String> heard() {
        List<String> calls = NativeGame.heard();
        calls.remove("JniApi.nativeGetNowTime()");
        return calls;
    }

    /**
     * Asks a separate store client what it owns of one type, idling so the answer arrives before
     * the method returns.
     */
    private static List<Purchase> owned(String skuType) {
        final List<Purchase> owned = new ArrayList<Purchase>();
        BillingClient client = BillingClient.newBuilder(RuntimeEnvironment.getApplication()).build();
        client.queryPurchasesAsync(skuType, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                owned.addAll(purchases);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return owned;
    }

    /**
     * Reads the number in a report by dropping every non-digit and accepts it when it lies within
     * a minute below the full period: for 7 days, that is from 604800000 down to just above
     * 604740000.
     */
    private static void assertTimeLeft(long period, String call) {
        long timeLeft = Long.parseLong(call.replaceAll("\\D", ""));
        assertTrue(call, timeLeft <= period && timeLeft > period - 60000);
    }

    @Test
    public void shopListFromBothBridgesCarriesTheStorePrices() throws Exception {
        GameStart.launch();
        assertEquals(JniApi.getShopInfo(), JavaJni.getInstance().getShopInfo());
        JSONObject shop = new JSONObject(JavaJni.getInstance().getShopInfo());
        assertEquals(1, shop.getInt("havePay"));
        assertEquals(7, shop.getJSONArray("shop").length());
        // Entry descriptions carry the store's formatted price, checked here on entry 5.
        assertEquals("€21.99", shop.getJSONArray("shop").getJSONObject(5).getString("des"));
    }

    @Test
    public void payThroughJniApiUnpaidPaidAgainAndUnknown() throws Exception {
        Activity game = GameStart.launch();
        heard();

        // An unpaid purchase reports false. A paid one reports true and is consumed, so the store
        // holds nothing and the same item can be bought again. An id that is not in the shop
        // reports false.
        JniApi.pay(1);
        assertEquals(Collections.singletonList("JniApi.nativePayResult(1, false)"), heard());

        PlayStore.setNextPurchasePaid(game);
        JniApi.pay(1);
        assertEquals(Collections.singletonList("JniApi.nativePayResult(1, true)"), heard());
        assertTrue(owned(BillingClient.SkuType.INAPP).isEmpty());

        PlayStore.setNextPurchasePaid(game);
        JniApi.pay(1);
        assertEquals(Collections.singletonList("JniApi.nativePayResult(1, true)"), heard());

        JniApi.pay(99);
        assertEquals(Collections.singletonList("JniApi.nativePayResult(99, false)"), heard());
    }

    @Test
    public void payBeforeStoreStartUpShowsPurchasingDisabled() throws Exception {
        // Only the activity is created, without GameStart.launch, so the store client hasn't
        // started; paying shows a 'Purchasing disabled' dialog and reports false only when its
        // button is pressed.
        Robolectric.buildActivity(AppActivity.class).create();
        JniApi.pay(2);
        heard();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Purchasing disabled", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Collections.singletonList("JniApi.nativePayResult(2, false)"), heard());
    }

    @Test
    public void payThroughJavaJni() throws Exception {
        Activity game = GameStart.launch();
        heard();

        // JavaJni reports the same outcomes as ints: -1 when unpaid and 1 when paid.
        JavaJni.getInstance().pay(2);
        assertEquals(Collections.singletonList("JavaJni.nativePayResult(2, -1)"), heard());

        PlayStore.setNextPurchasePaid(game);
        JavaJni.getInstance().pay(2);
        assertEquals(Collections.singletonList("JavaJni.nativePayResult(2, 1)"), heard());
    }

    @Test
    public void subscriptionIsAcknowledgedUpgradedAndNotBoughtTwice() throws Exception {
        Activity game = GameStart.launch();
        heard();

        PlayStore.setNextPurchasePaid(game);
        // A paid subscription reports its time left, then its subscribed flag, then the pay
        // result, and the store holds it acknowledged.
        JniApi.pay(5);
        List<String> calls = heard();
        assertEquals(3, calls.size());
        assertTimeLeft(7 * DAY, calls.get(0));
        assertEquals("JniApi.nativeSetShopSubs(5, true)", calls.get(1));
        assertEquals("JniApi.nativePayResult(5, true)", calls.get(2));
        List<Purchase> subs = owned(BillingClient.SkuType.SUBS);
        assertEquals(1, subs.size());
        assertTrue(subs.get(0).isAcknowledged());

        PlayStore.setNextPurchasePaid(game);
        // Buying id 6 while id 5 is held replaces it: the store still holds one subscription, now
        // the vip2 item, and only id 6 is flagged.
        JniApi.pay(6);
        calls = heard();
        assertTimeLeft(30 * DAY, calls.get(0));
        assertEquals("JniApi.nativeSetShopSubs(6, true)", calls.get(1));
        subs = owned(BillingClient.SkuType.SUBS);
        assertEquals(1, subs.size());
        assertEquals("com.tile.onet.connect.vip2", subs.get(0).getSkus().get(0));
        assertTrue(GoodsBuild.getGoodInfoIsSubs(6));
        assertFalse(GoodsBuild.getGoodInfoIsSubs(5));

        PlayStore.setNextPurchasePaid(game);
        // An id already subscribed can't be bought again, even when the purchase is paid.
        JniApi.pay(6);
        assertEquals(Collections.singletonList("JniApi.nativePayResult(6, false)"), heard());
    }

    @Test
    public void subscriptionCheckThroughJniApi() throws Exception {
        Activity game = GameStart.launch();
        heard();

        // The check first resets every subscribed flag; with nothing held it ends with false.
        JniApi.toGoodInfoIsSubs();
        assertEquals(List.of("JniApi.nativeResetAllShopSubs()", "JniApi.nativeSetGoodInfoSubsResult(false)"), heard());

        PlayStore.setNextPurchasePaid(game);
        JniApi.pay(7);
        heard();
        // Holding id 7 adds its time left, a year, and its flag before the true result.
        JniApi.toGoodInfoIsSubs();
        List<String> calls = heard();
        assertEquals(4, calls.size());
        assertEquals("JniApi.nativeResetAllShopSubs()", calls.get(0));
        assertTimeLeft(365 * DAY, calls.get(1));
        assertEquals("JniApi.nativeSetShopSubs(7, true)", calls.get(2));
        assertEquals("JniApi.nativeSetGoodInfoSubsResult(true)", calls.get(3));
    }

    @Test
    public void subscriptionCheckThroughJavaJni() throws Exception {
        Activity game = GameStart.launch();
        heard();

        JavaJni.getInstance().upGoodInfoIsSubs();
        // Only the -1 answer is checked among the reported calls; once id 5 is held, the answer
        // becomes 1.
        assertTrue(heard().contains("JavaJni.nativeGoodsSubsReturn(-1)"));

        PlayStore.setNextPurchasePaid(game);
        JniApi.pay(5);
        heard();
        JavaJni.getInstance().upGoodInfoIsSubs();
        assertEquals(Collections.singletonList("JavaJni.nativeGoodsSubsReturn(1)"), heard());
    }

    @Test
    public void startUpRestoresWhatTheStoreHolds() throws Exception {
        // These purchases are made before launch: an unconsumed pack and an unacknowledged
        // subscription.
        buyOutsideTheGame("com.tile.onet.connect.pack3", BillingClient.SkuType.INAPP);
        buyOutsideTheGame("com.tile.onet.connect.vip1", BillingClient.SkuType.SUBS);
        assertFalse(owned(BillingClient.SkuType.SUBS).get(0).isAcknowledged());

        GameStart.launch();
        // Start-up consumes the in-app purchase, acknowledges the subscription and flags its shop
        // id 5 as subscribed.
        assertTrue(owned(BillingClient.SkuType.INAPP).isEmpty());
        assertTrue(owned(BillingClient.SkuType.SUBS).get(0).isAcknowledged());
        assertTrue(GoodsBuild.getGoodInfoIsSubs(5));
        heard();
        JavaJni.getInstance().upGoodInfoIsSubs();
        assertEquals(Collections.singletonList("JavaJni.nativeGoodsSubsReturn(1)"), heard());
    }

    /**
     * A purchase made on this device before the game starts, left unconsumed and unacknowledged.
     */
    private static void buyOutsideTheGame(String sku, String skuType) {
        // Fetches the item's details from the store first, since the billing flow needs them.
        final List<SkuDetails> details = new ArrayList<SkuDetails>();
        BillingClient client = BillingClient.newBuilder(RuntimeEnvironment.getApplication()).setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            }
        }).build();
        client.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(Collections.singletonList(sku)).setType(skuType).build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        details.addAll(skuDetailsList);
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        PlayStore.setNextPurchasePaid(RuntimeEnvironment.getApplication());
        // The flow is launched with no activity and with a listener that ignores the result;
        // idling completes the purchase in the store.
        client.launchBillingFlow(null, BillingFlowParams.newBuilder().setSkuDetails(details.get(0)).build());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
