/*
 * Holds the SDK's account state in one lazily created instance and routes each account call to
 * AccountApiImpl, usually wrapping the caller's listener in a small same-package callback class.
 * Those callbacks write results back into the package-private fields here: notices, the cached LDQ
 * info, and the listener list fed by the LdBit fetch. A manual login may pass an image check
 * before its request is sent. saveLoginResult then reports through loginListener or
 * tempLoginListener, and notifyLogin clears the temporary one.
 */
package com.ld.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.account.api.result.LDQInfoResult;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.entry.info.InitInfo;
import com.ld.sdk.account.entry.info.NoticeInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.entry.info.UserNoticeInfo;
import com.ld.sdk.account.listener.GameTaskListener;
import com.ld.sdk.account.listener.LDQInfoListener;
import com.ld.sdk.account.listener.LdBitListener;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.account.ui.stackview.VerifyImageDialog;
import com.ld.sdk.stat.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户管理类
 */
public class AccountManager {

    /**
     * Set by setActivity. LoginResultHandler passes it as the context for analytics and login
     * reports, so it should be set before a login result is saved.
     */
    Activity activity;

    /**
     * Only stored and returned by setEnabled and isEnabled; no method here branches on it.
     */
    private boolean enabled;

    /**
     * Long-lived login callback. notifyLogin reports to it, and LoginResultHandler sends codes 2
     * and 3 here instead of to tempLoginListener.
     */
    LoginListener loginListener;

    /**
     * One-shot listener for results saved through saveLoginResult. notifyLogin sets it to null, so
     * it hears results only until the next notifyLogin.
     */
    LoginListener tempLoginListener;

    /**
     * NoticeForwarder replaces this and the next two fields together each time a login request
     * delivers notices; they stay null until then.
     */
    NoticeInfo noticeInfo;

    UserNoticeInfo userNoticeInfo;

    List<AccountMsgInfo> accountMsgs;

    /**
     * Usernames checked by isWhiteListed. While this is null, no session counts as whitelisted.
     */
    List<String> whiteList;

    /**
     * Created lazily by addLdBitListener before that method starts a fetch, so it is non-null when
     * that fetch's LdBitForwarder iterates it.
     */
    List<LdBitListener> ldBitListeners;

    /**
     * Last LDQ result stored by LDQInfoForwarder. getLdqInfo reuses it only when its code is 1.
     */
    LDQInfoResult ldqInfo;

    private static AccountManager instance;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Being synchronized, the first-call creation happens once even if threads race; every later
     * call returns the same instance.
     */
    public static synchronized AccountManager getInstance() {
        if(null == instance) {
            instance = new AccountManager();
        }
        return instance;
    }

    public void setLoginListener(LoginListener listener) {
        loginListener = listener;
    }
    public void setTempLoginListener(LoginListener listener) {
        tempLoginListener = listener;
    }

    /**
     *通知登录结果
     * @param callbackCode 返回的code
     * @param callbackInfo 返回的消息信息，错误信息描述
     * @param session 会话
     */
    public void notifyLogin(int callbackCode, String callbackInfo, Session session) {
        // Cleared before notifying, so later saved results no longer reach the temporary listener;
        // this result goes only to loginListener.
        tempLoginListener = null;
        if(null != loginListener) {
            loginListener.callback(callbackCode, callbackInfo, session);
        }
    }

    public UserNoticeInfo getUserNoticeInfo() {
        return userNoticeInfo;
    }

    public List<AccountMsgInfo> getAccountMsgs() {
        return accountMsgs;
    }

    public void login2(Activity activity, AccountInfo info, LoginListener listener) {
        // The image check runs only for manual logins, and only once init has returned with
        // verifyimg asking for it. If init has not returned yet, login proceeds directly.
        if (!info.isAutoLogin && AccountApiImpl.getInstance().getInitResult() != null && AccountApiImpl.getInstance().getInitResult().verifyimg == InitResult.SER_NEED_VERIFY_IMG) {
            // The dialog's callback starts doLogin on success or reports code 1001 to listener on
            // failure. Until the dialog answers, no login request is made.
            new VerifyImageDialog(activity, new VerifyImageCallback(this, info, listener));
        } else {
            doLogin(info, listener);
        }
    }

    final void doLogin(AccountInfo info, LoginListener listener) {
        // LoginForwarder hands the result straight to listener, while NoticeForwarder stores any
        // notices into this manager's fields.
        AccountApiImpl.getInstance().login(info, new LoginForwarder(this, listener), new NoticeForwarder(this));
    }

    public void saveLoginResult( String callbackData, String loginType, int eventId, AccountInfo accountInfo) {
        // The handler picks loginListener or tempLoginListener from the result code. For non-auto
        // logins of way 3 or 4, it passes eventId to AnalyticsTracker.endEvent.
        AccountApiImpl.getInstance().setLoginResult(callbackData, accountInfo, new LoginResultHandler(this, loginType, accountInfo, eventId), new UserNoticeListener(this));
    }

    public void verifyLogin2(AccountInfo info, LoginListener listener) {
        // Unlike doLogin, the caller's listener is passed on unwrapped; SessionNoticeListener
        // receives the notices.
        AccountApiImpl.getInstance().verifyLogin(info, listener, new SessionNoticeListener(this));
    }

    public Session getCurSession2() {
        return AccountApiImpl.getInstance().getCurSession();
    }

    public void init2(Context context, InitInfo info, RequestListener listener) {
        // InitResultListener wraps listener. login2 later reads the stored init result through
        // AccountApiImpl to decide whether the image check is needed.
        AccountApiImpl.getInstance().init(context, info, new InitResultListener(this, listener));
    }

    /**
     * Returns true only when a session exists and its userName is in whiteList. A missing session,
     * a null list or any exception gives false.
     */
    public boolean isWhiteListed() {
        boolean isWhiteListed = false;
        try {
            Session session = getCurSession2();
            if (session != null) {
                if (whiteList != null && whiteList.contains(session.userName)) {
                    isWhiteListed = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isWhiteListed;
    }

    public void register(Activity activity, final AccountInfo info, final RequestListener listener, final int type, View.OnClickListener acceptListener) {
        RegisterResultListener callback = new RegisterResultListener(this, info, listener, type, acceptListener);
        // Only types 10 and 14 send a request. For any other type nothing is sent and callback
        // never fires.
        if (type == 10) {
            AccountApiImpl.getInstance().accountReg(info, callback);
        } else if (type == 14) {
            AccountApiImpl.getInstance().phoneReg(info, callback);
        }
    }

    public void requestVerifyCode(String phoneNum, VerifyCodeType type, RequestListener listener) {
        // The started event's id travels with the caller's listener into VerifyCodeResultListener.
        int eventId = AnalyticsTracker.getInstance().startEvent("verify_code", "获取验证码");
        AccountApiImpl.getInstance().waitCode(phoneNum, type, new VerifyCodeResultListener(this, eventId, listener));
    }

    public void addLdBitListener(LdBitListener listener) {
        if (ldBitListeners == null) {
            ldBitListeners = new ArrayList<>();
        }
        // Duplicates are skipped, yet every call still starts a new fetch, and its result reaches
        // all registered listeners, not just the new one.
        if (!ldBitListeners.contains(listener)) {
            ldBitListeners.add(listener);
        }
        AccountApiImpl.getInstance().getLdBitNum(new LdBitForwarder(this));
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isBaiduClosed() {
        return AccountApiImpl.getInstance().isCloseBaidu();
    }

    public void getLdqInfo(LDQInfoListener listener) {
        // A fresh request is made when nothing is cached, the cached code is not 1, or listener is
        // null. A null listener therefore only refreshes the cache.
        if (ldqInfo == null || ldqInfo.code != 1 || listener == null) {
            AccountApiImpl.getInstance().getLDQVersionInfo(new LDQInfoForwarder(this, listener));
        } else {
            listener.callback(ldqInfo);
        }
    }

    public void reportFunnel(int steps, int type, RequestListener listener) {
        // Both numbers go to the API as decimal strings; for example, steps 3 and type 1 become
        // "3" and "1".
        AccountApiImpl.getInstance().onFunnel(String.valueOf(steps), String.valueOf(type), listener);
    }

    public void getGameTask2(GameTaskListener listener) {
        AccountApiImpl.getInstance().getGameTask(listener);
    }

    public void getGameTaskReward2(RequestListener listener, String taskId) {
        AccountApiImpl.getInstance().getGameTaskReward(listener, taskId);
    }

    public boolean isRealNameMissing() {
        boolean missing = false;
        try {
            // With no current session this access throws. The exception is caught and false is
            // returned, so only an existing session whose realName is null or empty counts as
            // missing.
            String realName = AccountApiImpl.getInstance().getCurSession().realName;
            missing = realName == null || realName.equals("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return missing;
    }

}
