/*
 * Calls the ad bridge the native game uses, AdsApi and JniAdAbout, on a launched game, then checks
 * the views, started intents and native calls that follow. Most work is posted to the main looper,
 * so tests idle it before looking. NativeGame.heard() returns only what was recorded since its
 * last call, so a bare call first drops what launch recorded. Banner, interstitial and rewarded
 * checks use the AppLovin routes.
 */
package com.chen.ad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chen.ad.common.JniAdAbout;
import com.google.android.gms.ads.AdView;

import nativegame.GameStart;
import nativegame.NativeGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdsJobsTest {
    /**
     * The store page of the game's own package, opened both by AdsApi.rateApp and by
     * JniAdAbout.showRateGame.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.tile.onet.connect";

    /**
     * Runs posted work and pops the next started intent, which must be ACTION_VIEW; each call
     * consumes one intent, so checks must follow the link calls in the same order.
     */
    private static String opened(Activity game) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void bannerLoadsWithItsHeightAndShowsAtTheBottomOnlyWhenAsked() throws Exception {
        Activity game = GameStart.launch();
        assertTrue(AdsApi.loadBannerAd_Applovin(320, 50));
        // The height comes back in pixels: the 50 asked for is scaled by the screen density and
        // rounded, so a density of 2.0 would give 100.
        assertEquals(Math.round(50 * game.getResources().getDisplayMetrics().density), AdsApi.getBannerViewHeight_Applovin());

        ViewGroup content = game.findViewById(android.R.id.content);
        // The banner is the first child of a RelativeLayout added last to the content view, pinned
        // to its bottom, and it stays GONE after loading until asked to show.
        RelativeLayout overlay = (RelativeLayout) content.getChildAt(content.getChildCount() - 1);
        AdView banner = (AdView) overlay.getChildAt(0);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));

        AdsApi.hideBannerAd_Applovin(false);
        // Show and hide are posted to the main thread, so visibility changes only once the looper
        // idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        AdsApi.hideBannerAd_Applovin(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void interstitialShowsOnceLoadedAndLoadsTheNext() throws Exception {
        GameStart.launch();
        assertTrue(AdsApi.showADSInterstitial_Applovin());
        // A second show at once fails; the next ad loads only when posted work runs, after which
        // showing works again.
        assertFalse(AdsApi.showADSInterstitial_Applovin());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdsApi.showADSInterstitial_Applovin());
    }

    @Test
    public void rewardedVideoTellsTheRewardWhenClosed() throws Exception {
        GameStart.launch();
        NativeGame.heard();
        assertTrue(AdsApi.showADSRewardVideo_Applovin());
        assertFalse(AdsApi.showADSRewardVideo_Applovin());
        // The first video's reward has already reached the native side as 1, though the immediate
        // repeat failed; a third show is expected to succeed.
        assertEquals(Collections.singletonList("JniAdAbout.nativePlayRewardResult(1)"), NativeGame.heard());
        assertTrue(AdsApi.showADSRewardVideo_Applovin());
    }

    @Test
    public void unregisteredPlatformsAnswerNothing() throws Exception {
        GameStart.launch();
        // Every Google route, whether banner, interstitial, rewarded or native, answers false or a
        // height of 0.
        assertFalse(AdsApi.loadBannerAd_Google(320, 50));
        assertFalse(AdsApi.getIsCanShowBanner_Google());
        assertEquals(0, AdsApi.getBannerViewHeight_Google());
        assertFalse(AdsApi.showADSInterstitial_Google());
        assertFalse(AdsApi.showADSRewardVideo_googleAds());
        assertFalse(AdsApi.showADSNative_Google(0, 0, 320, 100));
        assertFalse(AdsApi.isCanShowADSNative_Google());
    }

    @Test
    public void linksOpenTheirPages() throws Exception {
        Activity game = GameStart.launch();
        // Rating opens the store page; the policy, more-games and terms calls each open their own
        // page.
        AdsApi.rateApp();
        assertEquals(STORE_PAGE, opened(game));
        AdsApi.goPolicyWebsite();
        assertEquals("https://legal.example/policy", opened(game));
        AdsApi.showMoreGames();
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", opened(game));
        AdsApi.goTearmsOfService();
        assertEquals("https://legal.example/home", opened(game));
    }

    @Test
    public void feedbackMailOffersAChooser() throws Exception {
        Activity game = GameStart.launch();
        // The subject joins the game name, the first argument, 'vip' with the second argument, and
        // the version name: 12 and 3 give ':12-vip3-V:1.0'.
        AdsApi.sendMail(12, 3);
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(game).getNextStartedActivity();
        // The mail is an ACTION_SEND wrapped in a chooser, with the feedback address and a body
        // naming the device model and the OS release.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Tile Game-Android Suggestions :12-vip3-V:1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.contains("Device: " + Build.MODEL) && body.contains("OS:" + Build.VERSION.RELEASE));
    }

    @Test
    public void waitBarDimsAndStopsTouchesUntilHidden() throws Exception {
        Activity game = GameStart.launch();
        AdsApi.showWaitVideo();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = game.findViewById(android.R.id.content);
        // The bar is a RelativeLayout added last to the content view, with a ProgressBar as its
        // first child.
        RelativeLayout bar = (RelativeLayout) content.getChildAt(content.getChildCount() - 1);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue(bar.getChildAt(0) instanceof ProgressBar);
        int flags = game.getWindow().getAttributes().flags;
        // FLAG_NOT_TOUCHABLE keeps touches from reaching the game while the bar shows; hiding
        // clears the flag and makes the bar GONE.
        assertTrue((flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);

        AdsApi.hideWaitVideo();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, bar.getVisibility());
        flags = game.getWindow().getAttributes().flags;
        assertEquals(0, flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // A later launch gets its own bar, on the new activity.
        Activity next = GameStart.launch();
        AdsApi.showWaitVideo();
        shadowOf(Looper.getMainLooper()).idle();
        content = next.findViewById(android.R.id.content);
        assertTrue(((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0) instanceof ProgressBar);
        AdsApi.hideWaitVideo();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alertShowsItsPartsAndIsCancelableOnlyWithNo() throws Exception {
        GameStart.launch();
        // With a no text given, the title is a custom view, the yes text sits on the negative
        // button, the positive button is hidden and the dialog can be cancelled.
        AdsApi.showAlert("Title", "Content", "Yes", "No");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog shadow = shadowOf(dialog);
        assertEquals("Title", ((TextView) shadow.getCustomTitleView()).getText().toString());
        assertEquals("Content", shadow.getMessage().toString());
        assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertTrue(shadow.isCancelable());

        // An empty title and an empty no text give no custom title, an empty message and a dialog
        // that can't be cancelled.
        AdsApi.showAlert("", "", "Ok", "");
        shadowOf(Looper.getMainLooper()).idle();
        shadow = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadow.getCustomTitleView());
        assertEquals("", shadow.getMessage().toString());
        assertFalse(shadow.isCancelable());
    }

    @Test
    public void jniAdAboutRatesMailsOpensAndTellsRewards() throws Exception {
        Activity game = GameStart.launch();
        NativeGame.heard();
        JniAdAbout.getInstance().showRateGame();
        // The rate result, 1, reaches the native side before the store page opens on the main
        // thread.
        assertEquals(Collections.singletonList("JniAdAbout.nativeRateGameResult(1)"), NativeGame.heard());
        assertEquals(STORE_PAGE, opened(game));

        JniAdAbout.getInstance().sendMail("help@mail.example", "Feedback", "Body");
        shadowOf(Looper.getMainLooper()).idle();
        Intent mail = shadowOf(game).getNextStartedActivity();
        // This mail goes straight to the mailto address as ACTION_SENDTO; its subject is the given
        // one plus '-Android Suggestions :version:' and the version name.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:help@mail.example", mail.getDataString());
        assertEquals("Feedback-Android Suggestions :version:1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        JniAdAbout.getInstance().openUrlWithWebView("https://example.org/page");
        assertEquals("https://example.org/page", opened(game));

        JniAdAbout.getInstance().watchVedioResult(true);
        JniAdAbout.getInstance().watchVedioResult(false);
        // Reward results map true to 1 and false to -1, in call order.
        assertEquals(Arrays.asList("JniAdAbout.nativePlayRewardResult(1)", "JniAdAbout.nativePlayRewardResult(-1)"), NativeGame.heard());
    }

    @Test
    public void mainThreadCallAndRewardCompleteReachTheNativeGame() throws Exception {
        GameStart.launch();
        NativeGame.heard();
        AdsApi.showADSRewardVideoComplete(true);
        // The reward-complete call is expected in NativeGame.calls(), while runOnUIMainThread's id
        // and flag show up unchanged only in heard().
        assertEquals(Collections.singletonList("AdsApi.nativePlayRewardResult(true)"), NativeGame.calls());
        AdsApi.runOnUIMainThread(7, false);
        assertTrue(NativeGame.calls().isEmpty());
        assertEquals(Collections.singletonList("AdsApi.nativeOnMainUIThread(7, false)"), NativeGame.heard());
    }
}
