/*
 * Passes a login result to the caller's listener with the same code, message and session, adding
 * no handling of its own. listener must not be null, because it is called without a check.
 */
package com.ld.sdk;

import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;

class LoginForwarder implements LoginListener {
    final AccountManager owner;
    final LoginListener listener;

    LoginForwarder(AccountManager owner, LoginListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void callback(final int code, final String msg, Session session) {
        listener.callback(code, msg, session);
    }
}
