/*
 * Holds one account session as public fields, and looks up a saved session by user name through
 * SessionStore, returning a blank Session when none matches.
 */
package com.ld.sdk.account.entry.info;

import android.content.Context;

import com.ld.sdk.account.store.SessionStore;

/**
 * 会话：当前登录账号
 */
public class Session {
    public String sessionId;
    public String sign;
    public String userName;
    public String password;
    public String loginInfo;
    public int loginWay;
    public int autoLogin;
    public boolean isLogin;
    public boolean hasPhone;
    public String mobile;
    public boolean isPhoneRegister;
    public String nickName;
    public String avatarUrl;
    public String realName;
    public String cardId;
    public boolean isAdult;
    public String vipLevel;
    public int vipup;
    public String timestamp;
    public String loginflag;
    public String score;
    public String ldbit;

    /**
     * The saved session of that user, so a login keeps what was stored; else a new one.
     */
    public static Session getSession(Context context, String userName) {
        // SessionStore builds new Session objects from the saved account list on each call, so a
        // match carries only user name, password, login way and login info; all other fields stay
        // at their defaults.
        for (Session session : SessionStore.getInstance(context).getSessions()) {
            // Saved entries with a null name never match, and a null userName argument matches
            // nothing, so it ends in a new session.
            if (session.userName != null && session.userName.equals(userName)) {
                return session;
            }
        }
        // The new session has every field at its default, userName included; the name asked for is
        // not set on it here.
        return new Session();
    }
}
