package com.ld.sdk;

import com.ld.sdk.account.listener.RequestListener;

class InitResultListener implements RequestListener {
    final AccountManager owner;
    final RequestListener listener;

    InitResultListener(AccountManager owner, RequestListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void callback(int code, String msg) {
        // A successful init turns the login statistics on, unless the manifest closes them.
        if (code == 1000 && !owner.isBaiduClosed()) {
            LoginStatReporter.getInstance().setEnabled(true);
        }
        if (listener != null) {
            listener.callback(code, msg);
        }
    }
}
