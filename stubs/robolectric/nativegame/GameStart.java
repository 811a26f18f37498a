// The start command: does a phone's part in starting the game under Robolectric and prints the
// logs. Run it with `mvn -q test -Dtest=GameStart`; it is not part of the default test run.
package nativegame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.chen.ad.common.GameFristActivity;
import com.chen.pay.JniApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GameStart {
    /**
     * Sets the application's icon as a device would, starts GameFristActivity as the launcher
     * does, lets its 500 ms pass, starts the activity it asked for and lets the start-up time of
     * the SDKs pass. Returns the game activity.
     */
    public static Activity launch() throws ClassNotFoundException {
        Application application = RuntimeEnvironment.getApplication();
        PackageManager pm = application.getPackageManager();
        ApplicationInfo appInfo = application.getApplicationInfo();
        shadowOf(pm).setApplicationIcon(application.getPackageName(), appInfo.loadIcon(pm));

        Activity first = Robolectric.buildActivity(GameFristActivity.class).setup().get();
        System.out.println("Launcher started " + first.getClass().getName());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(first).getNextStartedActivity();
        System.out.println(first.getClass().getSimpleName() + " asked for " + next.getComponent().getClassName());
        Class<? extends Activity> gameClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity game = Robolectric.buildActivity(gameClass, next).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return game;
    }

    @Test
    public void start() throws ClassNotFoundException {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        ShadowLog.stream = System.out;
        Activity game = launch();
        System.out.println("Running " + game.getClass().getName() + "; shop: " + JniApi.getShopInfo());
    }
}
