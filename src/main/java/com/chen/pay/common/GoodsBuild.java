/*
 * Static registry of goods: initGoodsInfo parses the JSON table from PayInfo into GoodsInfo
 * objects keyed by shopId and marks each subscription item as not yet subscribed. It also keeps
 * shopJson, a JSON text copy of the table with an added havePay field, which setIsHavePay and
 * upGoodInfoJson rewrite to follow the payment flag and any changed descriptions. Lookups such as
 * getGoodsInfo and setGoodInfoDes use the maps directly, so initGoodsInfo must run first; the
 * subscription helpers treat an unset map as empty.
 */
package com.chen.pay.common;

import android.content.Context;

import com.chen.pay.PayInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsBuild {
    private final static String shop_key = "SHOP_KEY_PLACEHOLDER";
    /**
     * Starts true, matching the havePay value of 1 that initGoodsInfo writes into shopJson.
     */
    private static boolean g_bIsHavaPay = true;
    private static String shopJson = "";
    /**
     * Keyed by shopId, not id; if a shopId repeats, only the last entry with it is kept.
     */
    private static Map<Integer, GoodsInfo> allGoods;
    /**
     * Has an entry only for subscription goods, mapping shopId to whether that item is currently
     * subscribed.
     */
    private static Map<Integer, Boolean> goodSubInfos;

    // ========================== 商品信息 ========================
    public static GoodsInfo getGoodsInfo(int good_point) {
        return allGoods.get(good_point);
    }

    public static void initGoodsInfo(Context context) throws Exception {
        // Maps from an earlier call are cleared, so a second call rebuilds the table instead of
        // merging into it.
        if (null == allGoods) {
            allGoods = new HashMap<>();
        } else {
            allGoods.clear();
        }
        if (null == goodSubInfos) {
            goodSubInfos = new HashMap<>();
        } else {
            goodSubInfos.clear();
        }
        shopJson = PayInfo.shopInfo;

        JSONObject object = new JSONObject(shopJson);

        JSONArray jsonArray = object.getJSONArray("shop");

        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            // optJSONObject gives null for a non-object element, which is skipped; a missing key
            // makes getString throw instead, which ends the whole parse.
            JSONObject group = jsonArray.optJSONObject(i);

            if (group != null) {
                String id = group.getString("id").trim();
                // An empty string defaults to 0, while non-numeric text makes Integer.valueOf
                // throw and stops the parse, keeping the goods added so far; for example, id "3"
                // gives 3.
                int goodIndex = id != null && !id.isEmpty() ? Integer.valueOf(id) : 0;

                String name = group.getString("name").trim();


                String shopId = group.getString("shopId").trim();
                int goodID = shopId != null && !shopId.isEmpty() ? Integer.valueOf(shopId) : 0;

                String amout = group.getString("amout").trim();
                int goodAmout = amout != null && !amout.isEmpty() ? Integer.valueOf(amout) : 0;

                String price = group.getString("price").trim();
                int goodPice = price != null && !price.isEmpty() ? Integer.valueOf(price) : 0;

                String priceStr = group.getString("priceStr").trim();

                String des = group.getString("des").trim();
                String remark = group.getString("remark").trim();

                String goodType = group.getString("goodType");
                int goodtype = goodType != null && !goodType.isEmpty() ? Integer.valueOf(goodType) : 0;

                String proporte = group.getString("proporte");
                int proporte_int = proporte != null && !proporte.isEmpty() ? Integer.valueOf(proporte) : 0;

                String gamePrice = group.getString("gamePrice");
                int gamePriceInt = gamePrice != null && !gamePrice.isEmpty() ? Integer.valueOf(gamePrice) : 0;


                String unit = group.getString("unit").trim();

                GoodsInfo goodsInfo = new GoodsInfo(goodIndex, name, goodID, goodAmout, goodPice, priceStr, des, remark,goodtype,proporte_int,gamePriceInt,unit);

                // goodID comes from shopId, so the entry with shopId "6" is found by
                // getGoodsInfo(6).
                allGoods.put(goodID, goodsInfo);
                if(goodsInfo.goodType == GoodsInfo.GOOD_TYPE_SUBSCRIPTION){
                    goodSubInfos.put(goodID, false);
                }
            }
        }

        // havePay is added after parsing, so the text from getShopJson carries it even though the
        // source table does not.
        object.put("havePay", 1);
        shopJson = object.toString();
        System.out.println("pay GoodsBuild：：shop:" + shopJson);
    }

    // ========================== 是否付款 ========================
    public static void setIsHavePay(boolean isHavePay) {
        // The boolean is stored as given, but shopJson gets 1 or -1 (not 0) for false; a JSON
        // error leaves shopJson unchanged while the boolean is still updated.
        int havePay = isHavePay ? 1 : -1;
        g_bIsHavaPay = isHavePay;

        try {
            JSONObject object = new JSONObject(shopJson);

            object.put("havePay", havePay);

            shopJson = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static boolean getIsHavaPay() {
        return g_bIsHavaPay;
    }

    // ========================== 商品信息JSON ========================
    public static String getShopJson() {
        return shopJson;
    }

    public static Map<Integer, GoodsInfo> getAllGoods() {
        return allGoods;
    }

    public static void setGoodInfoDes(int nShopID, String sShopDes) {
        if (!allGoods.containsKey(nShopID)) {
            return;
        }

        GoodsInfo goodsInfo = allGoods.get(nShopID);
        goodsInfo.setGoodDes(sShopDes);
    }

    /**
     * Copies each GoodsInfo's current goodDes back into the matching entry of shopJson, so call it
     * after setGoodInfoDes for new descriptions to show in getShopJson. Entries with an empty
     * shopId are skipped, and any exception leaves shopJson as it was, since it is reassigned only
     * at the end.
     */
    public static void upGoodInfoJson() {
        try {
            JSONObject object = new JSONObject(shopJson);

            JSONArray jsonArray = object.getJSONArray("shop");

            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject group = jsonArray.optJSONObject(i);

                if (group != null) {
                    String shopId = group.getString("shopId").trim();

                    if(shopId == null || shopId.isEmpty())
                        continue;

                    int goodID = Integer.valueOf(shopId);

                    GoodsInfo goodsInfo = allGoods.get(goodID);
                    group.put("des", goodsInfo.goodDes);
                }
            }

            shopJson = object.toString();
            System.out.println("pay setGoodInfoDes：：allGoods:" + allGoods.toString());
            System.out.println("pay setGoodInfoDes：：shop:" + shopJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unknown IDs and goods that are not subscriptions report false.
     */
    public static boolean getGoodInfoIsSubs(int nShopId){
        if(!goodSubInfos.containsKey(nShopId))
            return false;

        return goodSubInfos.get(nShopId);
    }

    public static boolean getGoodInfoHaveIsSubs(){
        if(goodSubInfos == null)
            return false;

        // Returns true as soon as any subscription is marked active.
        Set<Integer> keys = goodSubInfos.keySet();
        for(Integer key : keys){
            Boolean value = goodSubInfos.get(key);
            if(value){
                return true;
            }
        }

        return false;
    }

    /**
     * Unknown or non-subscription IDs are ignored; an active subscription stores its token on the
     * GoodsInfo, and an inactive one sets the token to an empty string.
     */
    public static void setGoodsInfoIsSubs(int nShopId, boolean isSub, String sToken){
        if(goodSubInfos == null || !goodSubInfos.containsKey(nShopId))
            return;

        goodSubInfos.put(nShopId, isSub);
        if(isSub) {
            allGoods.get(nShopId).goodToken = sToken;
        }else{
            allGoods.get(nShopId).goodToken = "";
        }
    }

    public static void setResetGoodsSubInfo(){
        if(goodSubInfos == null) return;

        // Replacing the value for an existing key is not a structural change to a HashMap, so
        // putting while iterating keySet does not throw; tokens on the GoodsInfo objects are left
        // as they are.
        Set<Integer> keys = goodSubInfos.keySet();
        for(Integer key : keys){
            goodSubInfos.put(key, false);
        }
    }

    /**
     * Returns the GoodsInfo of the first active subscription found, or null; if several are
     * active, which one is returned follows HashMap iteration order.
     */
    public static GoodsInfo getCurrentSubGoodsInfo(){
        if(goodSubInfos == null)
            return null;

        Set<Map.Entry<Integer, Boolean>> entrySet = goodSubInfos.entrySet();
        for(Map.Entry<Integer, Boolean> entry : entrySet){
            boolean value = entry.getValue();

            if(value){
                return allGoods.get(entry.getKey());
            }
        }

        return null;
    }

    public static final String getShopKey() {
        return shop_key;
    }
}
