/*
 * Passes debug messages straight to Android's Log.d.
 */
package com.ld.sdk.account.utils;

import android.util.Log;

public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
