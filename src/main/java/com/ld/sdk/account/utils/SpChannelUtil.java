package com.ld.sdk.account.utils;

import android.content.Context;

/**
 * The channel ("id-sub") kept in preferences under the package name; "" when there is none.
 */
public class SpChannelUtil {

    public static String getSpChannel(Context context, String pkg) {
        return context.getSharedPreferences("ld_channel", Context.MODE_PRIVATE).getString(pkg, "");
    }
}
