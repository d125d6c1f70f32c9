/*
 * Drives the StatService statistics class entirely through reflection, so calls here are skipped
 * rather than failing when that class is absent. The constructor looks up each static method once.
 * init configures the library, setChannel fills the attribute map, onEvent sends events with that
 * map, and onEventWithMap sends a caller's map instead. A method not found stays null and its call
 * is skipped, and any exception from an invoke is printed and swallowed.
 */
package com.ld.sdk.stat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 百度统计
 */
public class StatServiceProxy {

    /**
     * Each of these is null when the class or that exact signature is missing; every use checks
     * for null first.
     */
    private Method setAppKeyMethod;
    private Method setOnMethod;
    private Method enableDeviceMacMethod;
    private Method setAppChannelMethod;
    private Method setAppVersionNameMethod;
    private Method onEventMethod;
    /**
     * Attributes sent with every onEvent call. setChannel stores the channel here, and this same
     * map object is handed to the library each time.
     */
    private Map<String, String> eventAttributes = new HashMap<>();

    /**
     * getDeclaredMethod matches only methods declared on StatService itself with exactly these
     * parameter types, so Integer.TYPE means int, not Integer. A missing class or method yields
     * null.
     */
    private static Method findMethod(String methodName, Class<?>[] argTypes) {
        try {
            Class<?> klass = Class.forName("com.baidu.mobstat.StatService");
            return klass.getDeclaredMethod(methodName, argTypes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public StatServiceProxy() {
        setAppKeyMethod = findMethod("setAppKey", new Class<?>[]{String.class});
        setOnMethod = findMethod("setOn", new Class<?>[]{Context.class, Integer.TYPE});
        enableDeviceMacMethod = findMethod("enableDeviceMac", new Class<?>[]{Context.class, Boolean.TYPE});
        setAppChannelMethod = findMethod("setAppChannel", new Class<?>[]{Context.class, String.class, Boolean.TYPE});
        setAppVersionNameMethod = findMethod("setAppVersionName", new Class<?>[]{Context.class, String.class});
        onEventMethod = findMethod("onEvent", new Class<?>[]{Context.class, String.class, String.class, Integer.TYPE, Map.class});
    }

    public void init(Context context, String channel) {
        // One try covers all five calls, so an exception from one skips the rest. For example, a
        // failure in setOn leaves device MAC, channel and version name unset.
        try {
            if (setAppKeyMethod != null) {
                // invoke with a null receiver works only for static methods, which is how every
                // lookup here is used.
                setAppKeyMethod.invoke(null, "YOUR_BAIDU_APP_KEY");
            }
            if (setOnMethod != null) {
                setOnMethod.invoke(null, context, 0x10);
            }
            if (enableDeviceMacMethod != null) {
                enableDeviceMacMethod.invoke(null, context, true);
            }
            if (setAppChannelMethod != null) {
                setAppChannelMethod.invoke(null, context, channel, true);
            }
            if (setAppVersionNameMethod != null) {
                setAppVersionNameMethod.invoke(null, context, "2.3.9");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the app label string as the channel and falls back to fallChannel when that string is
     * empty or the label is no resource. If the lookup throws, neither value is stored and any
     * earlier channel remains.
     */
    public void setChannel(Context context, String fallChannel) {
        try {
            PackageManager pm = context.getPackageManager();
            String pkgName = context.getPackageName();
            ApplicationInfo info = pm.getPackageInfo(pkgName, 0).applicationInfo;
            int labelRes = info.labelRes;
            String channel = labelRes == 0 ? null : context.getResources().getString(labelRes);
            if (channel != null && !channel.equals("")) {
                eventAttributes.put("渠道", channel);
            } else {
                eventAttributes.put("渠道", fallChannel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEvent(Context context, String eventId, String label) {
        try {
            if (onEventMethod != null) {
                // Each event is sent with count 1 and the shared attribute map, which holds the
                // channel only after setChannel has succeeded.
                onEventMethod.invoke(null, context, eventId, label, 1, eventAttributes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEventWithMap(Context context, String eventId, String label, Map<String, String> map) {
        try {
            if (onEventMethod != null) {
                onEventMethod.invoke(null, context, eventId, label, 1, map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
