/*
 * Fans one LdBit result out to every listener registered on the manager, skipping null entries.
 * The list is read when the result arrives, so a listener added in the meantime also receives it.
 */
package com.ld.sdk;

import com.ld.sdk.account.listener.LdBitListener;

class LdBitForwarder implements LdBitListener {
    final AccountManager owner;

    LdBitForwarder(AccountManager owner) {
        this.owner = owner;
    }

    @Override
    public void ldBit(int code, String message, String ldBit, String score, String vipLevel, int expireTime, String balance) {
        for (LdBitListener listener : owner.ldBitListeners) {
            if (listener != null) {
                listener.ldBit(code, message, ldBit, score, vipLevel, expireTime, balance);
            }
        }
    }
}
