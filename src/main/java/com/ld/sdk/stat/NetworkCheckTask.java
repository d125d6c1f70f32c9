/*
 * Gathers a network diagnostic and sends it as one statistics event. The event holds the current
 * network type and, as "true" or "false" strings, whether each of two hosts is reachable.
 */
package com.ld.sdk.stat;

import android.content.Context;

import com.ld.sdk.common.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

class NetworkCheckTask implements Runnable {
    final AnalyticsTracker tracker;
    final Context context;
    final String eventId;
    final String eventLabel;

    NetworkCheckTask(AnalyticsTracker tracker, Context context, String eventId, String eventLabel) {
        this.tracker = tracker;
        this.context = context;
        this.eventId = eventId;
        this.eventLabel = eventLabel;
    }

    @Override
    public void run() {
        String networkType = NetworkUtils.getNetworkType(context);
        Map<String, String> map = new HashMap<>();
        map.put("网络类型", networkType);
        // The two reachability checks run one after the other, on whatever thread runs this task,
        // before the event is sent.
        map.put("网络可用_", String.valueOf(AnalyticsTracker.isHostReachable("www.baidu.com")));
        map.put("服务可用_", String.valueOf(AnalyticsTracker.isHostReachable("sdkuser.example")));
        // If statService is a StatServiceProxy, this map is sent in place of its stored
        // attributes, so the event carries no channel entry.
        tracker.statService.onEventWithMap(context, eventId, eventLabel, map);
    }
}
