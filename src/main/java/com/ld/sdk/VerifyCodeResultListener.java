/*
 * Wraps a verification code request listener. It ends the analytics event with no error on 1000 or
 * with the server message otherwise, then forwards code and message unchanged. The wrapped
 * listener must not be null.
 */
package com.ld.sdk;

import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.stat.AnalyticsTracker;

class VerifyCodeResultListener implements RequestListener {
    final AccountManager owner;
    final int eventId;
    final RequestListener listener;

    VerifyCodeResultListener(AccountManager owner, int eventId, RequestListener listener) {
        this.owner = owner;
        this.eventId = eventId;
        this.listener = listener;
    }

    @Override
    public void callback(int code, String msg) {
        AnalyticsTracker.getInstance().endEvent(owner.activity, eventId, code == 1000 ? null : msg);
        listener.callback(code, msg);
    }
}
