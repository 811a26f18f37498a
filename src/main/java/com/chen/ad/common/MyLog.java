package com.chen.ad.common;

/**
 * Every method discards its input, so logging through this class produces no output.
 */
public class MyLog {

    public static void d(String sTag,String sShow) {
    }

    public static void i(String sTag,String sShow) {
    }

    public static void e(String sTag,String sShow) {
    }
}
