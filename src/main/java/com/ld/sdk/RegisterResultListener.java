package com.ld.sdk;

import android.view.View;

import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.listener.RequestListener;

class RegisterResultListener implements RequestListener {
    final AccountManager owner;
    final RequestListener listener;
    final int type;

    RegisterResultListener(AccountManager owner, AccountInfo info, RequestListener listener, int type, View.OnClickListener acceptListener) {
        // info and acceptListener stay with the panel, which logs the new account in.
        this.owner = owner;
        this.listener = listener;
        this.type = type;
    }

    @Override
    public void callback(int code, String msg) {
        // A successful register is counted as 帐号注册 (type 10) or 手机注册 (type 14).
        if (code == 1000) {
            LoginStatReporter.getInstance().reportLoginEvent(owner.activity, type == 10 ? 8 : 7, msg, 0L);
        }
        listener.callback(code, msg);
    }
}
