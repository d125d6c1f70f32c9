/*
 * Keeps one shared instance whose context comes from the latest getInstance call that passes one.
 * It turns the account list from AccountFileSystem into Session objects that carry only user name,
 * password, login way and login info.
 */
package com.ld.sdk.account.store;

import android.content.Context;

import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.entry.info.PublicUserInfo;
import com.ld.sdk.account.entry.info.Session;

import java.util.List;

/**
 * The saved accounts as sessions, newest first.
 */
public class SessionStore {

    /**
     * Created lazily inside the synchronized getInstance, so concurrent first calls still create
     * only one store.
     */
    private static SessionStore instance;

    private Context context;

    public static synchronized SessionStore getInstance(Context context) {
        if (instance == null) {
            instance = new SessionStore();
        }
        if (context != null) {
            // The application context is kept when there is one, so the long-lived singleton does
            // not hold an Activity; each non-null context replaces the stored one.
            instance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return instance;
    }

    /**
     * Empty until a context is known.
     */
    public Session[] getSessions() {
        if (context == null) {
            return new Session[0];
        }
        // The list is read again on every call, so each call returns new Session objects and
        // changes to one result do not show up in the next.
        List<PublicUserInfo> accounts = AccountFileSystem.getInstance().getUserAccountList(context);
        Session[] sessions = new Session[accounts.size()];
        for (int i = 0; i < sessions.length; i++) {
            PublicUserInfo info = accounts.get(i);
            Session session = new Session();
            session.userName = info.username;
            session.password = info.password;
            session.loginWay = info.login_way;
            session.loginInfo = info.login_info;
            sessions[i] = session;
        }
        return sessions;
    }
}
