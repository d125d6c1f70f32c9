/*
 * Connects the image-check dialog to login. A passed check sends the saved account info through
 * the manager's doLogin. A failed one reports code 1001 with a fixed message and no session, and
 * no request is sent.
 */
package com.ld.sdk;

import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.account.ui.stackview.VerifyImageListener;

class VerifyImageCallback implements VerifyImageListener {
    final AccountManager owner;
    final AccountInfo accountInfo;
    final LoginListener listener;

    VerifyImageCallback(AccountManager owner, AccountInfo info, LoginListener listener) {
        this.owner = owner;
        this.accountInfo = info;
        this.listener = listener;
    }

    @Override
    public void onVerifyResult(boolean success) {
        if (success) {
            owner.doLogin(accountInfo, listener);
        } else {
            listener.callback(1001, "验证失败", null);
        }
    }
}
