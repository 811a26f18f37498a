/*
 * Runs the launcher under Robolectric through GameStart.launch and checks that it ends in an
 * AppActivity whose last content child is a layout with an AdView as its first child.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import nativegame.GameStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherReachesTheGameWithItsBanner() throws Exception {
        Activity game = GameStart.launch();
        assertTrue(game instanceof AppActivity);
        ViewGroup content = game.findViewById(android.R.id.content);
        // Takes the view added last to the content frame as the banner overlay; the cast throws
        // ClassCastException if that view is not a RelativeLayout.
        RelativeLayout overlay = (RelativeLayout) content.getChildAt(content.getChildCount() - 1);
        assertTrue(overlay.getChildAt(0) instanceof AdView);
    }
}
