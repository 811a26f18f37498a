// Stand-in for the native game's side of AdsApi: each native method logs its call.
package nativegame;

import com.chen.ad.AdsApi;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AdsApi.class)
public class ShadowAdsApi {
    @Implementation
    protected static void nativeOnMainUIThread(int id, boolean isParam) {
        NativeGame.told("AdsApi.nativeOnMainUIThread", id, isParam);
    }

    @Implementation
    protected static void nativePlayRewardResult(boolean isSuc) {
        NativeGame.told("AdsApi.nativePlayRewardResult", isSuc);
    }
}
