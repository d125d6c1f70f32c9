package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the statistics service library, which is not available here. StatServiceProxy
 * and LoginStatReporter reach it by name; it only logs each event (tag "StatService").
 */
public class StatService {

    public static void onEvent(Context context, String eventId, String label, int count, Map<String, String> attributes) {
        Log.i("StatService", eventId + " | " + label + " | " + count + " | " + attributes);
    }
}
