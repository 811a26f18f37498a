/*
 * Checks, on a bare AppLovinAd with no game launched, that its rewarded listener reports no
 * reward, -1, to the native side once a failed display has run its posted work.
 */
package com.chen.ad.applovin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.applovin.mediation.MaxError;

import nativegame.NativeGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppLovinAdTest {
    @Test
    public void rewardedAdThatFailsToDisplayTellsNoReward() throws Exception {
        NativeGame.heard();
        // A null ad and an empty MaxError are enough to reach this path.
        new AppLovinAd().mMaxRewardedAdListener.onAdDisplayFailed(null, new MaxError() {
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("JniAdAbout.nativePlayRewardResult(-1)"), NativeGame.heard());
    }
}
