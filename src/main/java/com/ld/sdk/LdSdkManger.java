package com.ld.sdk;

import com.ld.sdk.account.entry.info.Session;

public class LdSdkManger {
    private static LdSdkManger instance;

    public static synchronized LdSdkManger getInstance() {
        if (instance == null) {
            instance = new LdSdkManger();
        }
        return instance;
    }

    /**
     * Built from the current session each time: real-name checked when the session has a real
     * name, and its bound phone. Null without a session.
     */
    public LdUserInfo getUserInfo() {
        Session session = AccountManager.getInstance().getCurSession2();
        if (session == null) {
            return null;
        }
        LdUserInfo info = new LdUserInfo();
        info.isAuthenticated = session.realName != null && !session.realName.equals("");
        info.phoneNumber = session.mobile;
        return info;
    }
}
