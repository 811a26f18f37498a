// Stand-in for the native game's side of JniApi: each native method logs its call.
package nativegame;

import com.chen.pay.JniApi;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JniApi.class)
public class ShadowJniApi {
    @Implementation
    protected static void nativePayResult(int payId, boolean isSuc) {
        NativeGame.told("JniApi.nativePayResult", payId, isSuc);
    }

    @Implementation
    protected static void nativeDownLoadHeadUrl(String url) {
        NativeGame.told("JniApi.nativeDownLoadHeadUrl", url);
    }

    @Implementation
    protected static void nativeLoginInResult(boolean isSuc, String error) {
        NativeGame.told("JniApi.nativeLoginInResult", isSuc, error);
    }

    @Implementation
    protected static void nativeLoginOutResult(boolean isSuc, String error) {
        NativeGame.told("JniApi.nativeLoginOutResult", isSuc, error);
    }

    @Implementation
    protected static void nativeSetCommonInfoUserId(String userId) {
        NativeGame.told("JniApi.nativeSetCommonInfoUserId", userId);
    }

    @Implementation
    protected static void nativeSetGoodInfoSubsResult(boolean isSuc) {
        NativeGame.told("JniApi.nativeSetGoodInfoSubsResult", isSuc);
    }

    @Implementation
    protected static void nativeSetSubsExpireReminTime(long time) {
        NativeGame.told("JniApi.nativeSetSubsExpireReminTime", time);
    }

    @Implementation
    protected static void nativeSetShopSubs(int nShopId, boolean isSub) {
        NativeGame.told("JniApi.nativeSetShopSubs", nShopId, isSub);
    }

    @Implementation
    protected static void nativeToContaingGetNetData(float dt) {
        NativeGame.told("JniApi.nativeToContaingGetNetData", dt);
    }

    @Implementation
    protected static long nativeGetNowTime() {
        long now = System.currentTimeMillis();
        NativeGame.told("JniApi.nativeGetNowTime");
        return now;
    }

    @Implementation
    protected static void nativeResetAllShopSubs() {
        NativeGame.told("JniApi.nativeResetAllShopSubs");
    }
}
