package com.ld.sdk;

import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;

class LoginForwarder implements LoginListener {
    final AccountManager owner;
    final LoginListener listener;

    LoginForwarder(AccountManager owner, LoginListener l) {
        this.owner = owner;
        this.listener = l;
    }

    @Override
    public void callback(final int callbackCode, final String callbackInfo, Session session) {
        // Passes the result on unchanged. The listener is called without a null check, so it must
        // be non-null.
        listener.callback(callbackCode, callbackInfo, session);
    }
}
