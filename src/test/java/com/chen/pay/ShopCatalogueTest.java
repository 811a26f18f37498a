package com.chen.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.chen.pay.common.GoodsBuild;
import com.chen.pay.google.GooglePlayPay;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShopCatalogueTest {
    @Test
    public void applicationInitLoadsTheShopAndCreatesThePayPlugin() throws Exception {
        Pay.getInstance().initAtApption(RuntimeEnvironment.getApplication());

        JSONObject shop = new JSONObject(JniApi.getShopInfo());
        assertEquals(1, shop.getInt("havePay"));
        assertEquals(7, shop.getJSONArray("shop").length());
        assertEquals(7, GoodsBuild.getAllGoods().size());
        assertEquals("com.tile.onet.connect.vip2", GoodsBuild.getGoodsInfo(6).goodPiceStr);
        assertTrue(Pay.getInstance().getPayInterface() instanceof GooglePlayPay);

        // Only shop ids 5 to 7 are tracked as subscriptions.
        GoodsBuild.setGoodsInfoIsSubs(1, true, "token-1");
        assertFalse(GoodsBuild.getGoodInfoHaveIsSubs());
        GoodsBuild.setGoodsInfoIsSubs(7, true, "token-7");
        assertTrue(GoodsBuild.getGoodInfoIsSubs(7));
        assertEquals(GoodsBuild.getGoodsInfo(7), GoodsBuild.getCurrentSubGoodsInfo());
    }
}
