/*
 * startEvent numbers events from 1 upward and records each one's id, label and start time under
 * that number. endEvent removes the entry by number, so an event is reported at most once. Every
 * report goes through one StatServiceProxy, which stat creates on first use with the channel
 * "id-sub". isHostReachable is a separate blocking helper.
 */
package com.ld.sdk.stat;

import android.app.Activity;
import android.content.Context;

import com.ld.sdk.account.AccountApiImpl;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Timed statistics events: begin one, end it with its outcome and duration.
 */
public class AnalyticsTracker {

    private static AnalyticsTracker instance;

    StatServiceProxy statService;

    private int lastEventNo;
    /**
     * Each value holds the event id, the label and the start time in milliseconds, in that order.
     */
    private final Map<Integer, Object[]> events = new HashMap<>();

    public static synchronized AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    public synchronized int startEvent(String eventId, String label) {
        lastEventNo++;
        events.put(lastEventNo, new Object[]{eventId, label, System.currentTimeMillis()});
        return lastEventNo;
    }

    public int beginEvent(String eventId, String label) {
        return startEvent(eventId, label);
    }

    /**
     * Reports the event as "label_成功_2秒" or "label_error_2秒". On an error the network state
     * is reported as well, checked off the main thread.
     */
    public void endEvent(Activity activity, int eventNo, String error) {
        Object[] event;
        synchronized (this) {
            // Removal happens under the same lock as startEvent. A second endEvent for the same
            // number gets null and returns without reporting.
            event = events.remove(eventNo);
        }
        if (event == null || activity == null) {
            return;
        }
        String eventId = (String) event[0];
        String label = (String) event[1];
        // Integer division truncates, so an event that lasted 2.9 seconds is reported as 2.
        long seconds = (System.currentTimeMillis() - (Long) event[2]) / 1000;
        stat(activity).onEvent(activity, eventId, label + "_" + (error == null ? "成功" : error) + "_" + seconds + "秒");
        if (error != null) {
            // The background check gets the application context rather than the activity.
            new Thread(new NetworkCheckTask(this, activity.getApplicationContext(), eventId + "_network", label)).start();
        }
    }

    public void trackPage(Context context, String page) {
        stat(context).onEvent(context, "sdk_page", page);
    }

    public void trackEvent(Context context, String name) {
        stat(context).onEvent(context, "sdk_event", name);
    }

    /**
     * The channel is read once, on first use, so a later change to the channel ids is not seen.
     */
    private synchronized StatServiceProxy stat(Context context) {
        if (statService == null) {
            String channel = AccountApiImpl.getInstance().getChannelId() + "-" + AccountApiImpl.getInstance().getSunChannelId();
            statService = new StatServiceProxy();
            statService.init(context, channel);
            statService.setChannel(context, channel);
        }
        return statService;
    }

    /**
     * Whether the host resolves and takes a connection on port 80 within about two seconds.
     */
    public static boolean isHostReachable(final String host) {
        FutureTask<Boolean> task = new FutureTask<>(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                try (Socket socket = new Socket()) {
                    // The 1500 ms limit covers only the connect. A slow name lookup is bounded by
                    // the two-second wait below.
                    socket.connect(new InetSocketAddress(InetAddress.getByName(host), 80), 1500);
                    return true;
                }
            }
        });
        Thread thread = new Thread(task);
        // As a daemon, a hung lookup does not keep the process alive.
        thread.setDaemon(true);
        thread.start();
        try {
            // A timeout, a failed connect or an interrupt all give false, and cancel(true)
            // interrupts the worker.
            return task.get(2, TimeUnit.SECONDS);
        } catch (Exception e) {
            task.cancel(true);
            return false;
        }
    }
}
