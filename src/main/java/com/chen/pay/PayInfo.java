/*
 * Static configuration for the payment layer: the plugin class names that Pay instantiates, the
 * subscription goods IDs with their period lengths in milliseconds, and the built-in goods table
 * in JSON that GoodsBuild parses.
 */
package com.chen.pay;

public class PayInfo {
    /**
     * Pay reads only index 0; each entry must name a class with a public no-argument constructor
     * that implements PayInterface, or the cast in Pay fails.
     */
    public static final String[] m_sPaySdkClassNames = {
            "com.chen.pay.google.GooglePlayPay",
    };

    /**
     * These match the shopId values of the three entries with goodType 1 in shopInfo below, which
     * GoodsBuild tracks as subscriptions.
     */
    public static final int mSubscriptWeekID = 5;       // 商品ID（周）
    public static final int mSubscriptMouthID = 6;      // 商品ID（月）
    public static final int mSubscriptYearID = 7;       // 商品ID（年）

    /**
     * The long literal keeps the product in long arithmetic: a week is 604,800,000 ms, but a month
     * is 2,592,000,000 ms, which is above the int maximum of 2,147,483,647 and would overflow.
     */
    public static final long mWeekTime = 1000L * 60 * 60 * 24 * 7;          // 订阅周期时间（周）
    public static final long mMouthTime = 1000L * 60 * 60 * 24 * 30;        // 订阅周期时间（月）
    public static final long mYearTime = 1000L * 60 * 60 * 24 * 365;        // 订阅周期时间（年）

    // 商品列表
    public static final String shopInfo =  "{\"shop\":[\n" +
            "{\"id\":\"1\",\"name\":\"pack1\",\"amout\":\"1\",\"price\":\"10\",\"proporte\":\"10\",\"gamePrice\":\"100\",\"unit\":\"\",\"des\":\"$1.99\",\"goodType\":\"0\",\"shopId\":\"1\",\"priceStr\":\"com.tile.onet.connect.pack1\",\"remark\":\"\"},\n" +
            "{\"id\":\"2\",\"name\":\"pack2\",\"amout\":\"1\",\"price\":\"10\",\"proporte\":\"10\",\"gamePrice\":\"100\",\"unit\":\"\",\"des\":\"$4.99\",\"goodType\":\"0\",\"shopId\":\"2\",\"priceStr\":\"com.tile.onet.connect.pack2\",\"remark\":\"\"},\n" +
            "{\"id\":\"3\",\"name\":\"pack3\",\"amout\":\"1\",\"price\":\"10\",\"proporte\":\"10\",\"gamePrice\":\"100\",\"unit\":\"\",\"des\":\"$9.99\",\"goodType\":\"0\",\"shopId\":\"3\",\"priceStr\":\"com.tile.onet.connect.pack3\",\"remark\":\"\"},\n" +
            "{\"id\":\"4\",\"name\":\"coins1\",\"amout\":\"1\",\"price\":\"10\",\"proporte\":\"10\",\"gamePrice\":\"100\",\"unit\":\"\",\"des\":\"$19.99\",\"goodType\":\"0\",\"shopId\":\"4\",\"priceStr\":\"com.tile.onet.connect.pack4\",\"remark\":\"\"},\n" +
            "{\"id\":\"5\",\"name\":\"Vip1\",\"amout\":\"1\",\"price\":\"10\",\"proporte\":\"10\",\"gamePrice\":\"100\",\"unit\":\"\",\"des\":\"$7.99\",\"goodType\":\"1\",\"shopId\":\"5\",\"priceStr\":\"com.tile.onet.connect.vip1\",\"remark\":\"\"},\n" +
            "{\"id\":\"6\",\"name\":\"Vip2\",\"amout\":\"1\",\"price\":\"10\",\"proporte\":\"10\",\"gamePrice\":\"100\",\"unit\":\"\",\"des\":\"$19.99\",\"goodType\":\"1\",\"shopId\":\"6\",\"priceStr\":\"com.tile.onet.connect.vip2\",\"remark\":\"\"},\n" +
            "{\"id\":\"7\",\"name\":\"Vip3\",\"amout\":\"1\",\"price\":\"10\",\"proporte\":\"10\",\"gamePrice\":\"100\",\"unit\":\"\",\"des\":\"$99.99\",\"goodType\":\"1\",\"shopId\":\"7\",\"priceStr\":\"com.tile.onet.connect.vip3\",\"remark\":\"\"}\n" +
            "]}";
}
