package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.chen.pay.JniApi;
import com.google.android.gms.ads.AdView;

import nativegame.GameStart;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherReachesTheGameWithInfoPricesAndBanner() throws Exception {
        Activity game = GameStart.launch();
        assertTrue(game instanceof AppActivity);

        JSONObject common = new JSONObject(JniApi.getCommonInfo());
        assertEquals("Tile Game", common.getString("gameName"));
        assertEquals("com.tile.onet.connect", common.getString("packageName"));

        JSONObject shop = new JSONObject(JniApi.getShopInfo());
        assertEquals("€2.29", shop.getJSONArray("shop").getJSONObject(0).getString("des"));
        assertEquals("€109.99", shop.getJSONArray("shop").getJSONObject(6).getString("des"));

        ViewGroup content = game.findViewById(android.R.id.content);
        RelativeLayout overlay = (RelativeLayout) content.getChildAt(content.getChildCount() - 1);
        assertTrue(overlay.getChildAt(0) instanceof AdView);
    }
}
