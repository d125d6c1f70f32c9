/*
 * Routes the outcome of a saved login result. Codes 2 and 3 go to the manager's long-lived login
 * listener, when one is set. All other codes go to the one-shot temporary listener, and analytics
 * are recorded first for non-auto logins of way 3 or 4.
 */
package com.ld.sdk;

import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.stat.AnalyticsTracker;

class LoginResultHandler implements LoginListener {
    final AccountManager owner;
    final String loginType;
    final AccountInfo accountInfo;
    final int eventId;

    LoginResultHandler(AccountManager owner, String loginType, AccountInfo info, int eventId) {
        this.owner = owner;
        this.loginType = loginType;
        this.accountInfo = info;
        this.eventId = eventId;
    }

    @Override
    public void callback(int code, String msg, Session session) {
        // code 2 and code 3 go to the login listener as code 2 when one is set
        if ((code == 2 || code == 3) && owner.loginListener != null) {
            owner.loginListener.callback(2, msg, session);
        } else {
            // loginType must be non-null, since equals is called on it. Way 3 reports login event
            // 5 and way 4 reports event 6. Code 1000 ends the analytics event with no error text;
            // any other code ends it with msg.
            if (!loginType.equals("auto_login") && (accountInfo.loginWay == 3 || accountInfo.loginWay == 4)) {
                AnalyticsTracker.getInstance().endEvent(owner.activity, eventId, code == 1000 ? null : msg);
                LoginStatReporter.getInstance().reportLoginEvent(owner.activity, accountInfo.loginWay == 3 ? 5 : 6, msg, 0L);
            }
            if (owner.tempLoginListener != null) {
                owner.tempLoginListener.callback(code, msg, session);
            }
        }
    }
}
