package com.ld.sdk.core;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ld.sdk.TestSupport;
import com.ld.sdk.stat.AnalyticsTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

    private static boolean logged(String part) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatService")) {
            if (item.msg.contains(part)) {
                return true;
            }
        }
        return false;
    }

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void failedEventIsReportedWithANetworkCheck() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        int no = tracker.startEvent("verify_code", "获取验证码");
        tracker.endEvent(activity, no, "网络异常！");
        assertTrue(logged("verify_code | 获取验证码_网络异常！_0秒"));
        long end = System.currentTimeMillis() + 8000;
        while (!logged("verify_code_network") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(logged("网络类型"));
    }
}
