package com.chen.common;

import android.content.Context;

/**
 * Looks resources up by name in the app's own package. Each call returns 0 when there is none.
 */
public class ResourceUtil {

    public static int getStringId(Context context, String sName) {
        return getId(context, sName, "string");
    }

    public static int getDimenId(Context context, String sName) {
        return getId(context, sName, "dimen");
    }

    public static int getDrawableId(Context context, String sName) {
        return getId(context, sName, "drawable");
    }

    private static int getId(Context context, String sName, String sType) {
        return context.getResources().getIdentifier(sName, sType, context.getPackageName());
    }
}
