/*
 * Stores each LDQ result in the manager's cache before passing it to the waiting listener, if
 * there is one. getLdqInfo can then answer later calls from that cache while its code is 1.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.result.LDQInfoResult;
import com.ld.sdk.account.listener.LDQInfoListener;

class LDQInfoForwarder implements LDQInfoListener {
    final AccountManager owner;
    final LDQInfoListener listener;

    LDQInfoForwarder(AccountManager owner, LDQInfoListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void callback(LDQInfoResult info) {
        owner.ldqInfo = info;
        if (listener != null) {
            listener.callback(owner.ldqInfo);
        }
    }
}
