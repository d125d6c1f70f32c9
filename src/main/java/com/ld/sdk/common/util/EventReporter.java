package com.ld.sdk.common.util;

import com.ld.sdk.AccountManager;
import com.ld.sdk.account.listener.RequestListener;

/**
 * Funnel steps of the sign-in screens; the answer is not needed.
 */
public class EventReporter {

    private static final RequestListener IGNORE = new RequestListener() {
        @Override
        public void callback(int code, String msg) {
        }
    };

    public static void report(int step, int type) {
        AccountManager.getInstance().reportFunnel(step, type, IGNORE);
    }
}
