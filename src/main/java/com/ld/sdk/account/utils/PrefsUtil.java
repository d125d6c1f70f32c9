/*
 * Stores strings in the private preferences file "ld_sdk". A missing key reads as "", and
 * putString writes in the background through apply.
 */
package com.ld.sdk.account.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ld_sdk", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
