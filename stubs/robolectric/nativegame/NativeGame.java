// Stand-in for the game's native (C++) code: the shadows of the Java bridges' native methods log
// each call here, under one tag, so a run shows what the native game was told.
package nativegame;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public final class NativeGame {
    public static final String TAG = "NativeGame";

    private NativeGame() {
    }

    static void told(String sCall, Object... args) {
        StringBuilder sb = new StringBuilder(sCall).append('(');
        for (int i = 0; i < args.length; i++) {
            sb.append(i == 0 ? "" : ", ").append(args[i]);
        }
        Log.i(TAG, sb.append(')').toString());
    }

    /**
     * What the native game has been told since the last look, one call a line; the log is
     * cleared.
     */
    public static List<String> calls() {
        List<String> calls = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(TAG)) {
            calls.add(item.msg);
        }
        ShadowLog.clear();
        return calls;
    }

    /**
     * What the native game has been told once the main thread has run what is due.
     */
    public static List<String> heard() {
        shadowOf(Looper.getMainLooper()).idle();
        return calls();
    }
}
