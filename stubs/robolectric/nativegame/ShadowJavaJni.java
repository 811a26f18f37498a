// Stand-in for the native game's side of JavaJni: each native method logs its call.
package nativegame;

import com.chen.pay.JavaJni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JavaJni.class)
public class ShadowJavaJni {
    @Implementation
    protected static void nativeGetRank(String rank) {
        NativeGame.told("JavaJni.nativeGetRank", rank);
    }

    @Implementation
    protected static void nativePayResult(int payId, int result) {
        NativeGame.told("JavaJni.nativePayResult", payId, result);
    }

    @Implementation
    protected static void nativeGoodsSubsReturn(int isSubs) {
        NativeGame.told("JavaJni.nativeGoodsSubsReturn", isSubs);
    }
}
