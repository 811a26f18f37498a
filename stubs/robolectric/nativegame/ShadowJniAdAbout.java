// Stand-in for the native game's side of JniAdAbout: each native method logs its call.
package nativegame;

import com.chen.ad.common.JniAdAbout;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JniAdAbout.class)
public class ShadowJniAdAbout {
    @Implementation
    protected static void nativePlayRewardResult(int nResult) {
        NativeGame.told("JniAdAbout.nativePlayRewardResult", nResult);
    }

    @Implementation
    protected static void nativeRateGameResult(int nResult) {
        NativeGame.told("JniAdAbout.nativeRateGameResult", nResult);
    }
}
