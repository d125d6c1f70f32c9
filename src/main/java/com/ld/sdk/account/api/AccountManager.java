/*
 * Keeps one shared account state for an Android SDK and turns each public call into a request
 * through AccountRequestClient, then reports the outcome to a listener as a numeric code and a
 * message. init must succeed first: it resolves the game and channel ids from manifest meta-data,
 * a channel file and shared preferences, and stores the server's init result. The login and
 * register flows build a Session that later calls use. Those calls send session.sessionId and
 * session.sign, or sessionToken, for profile, phone binding, messages, VIP data, gifts and tasks.
 * Login, register and reset-password run inside init, which returns at once after the first
 * success. Most calls share one code scheme: 1000 success, 1001 server refusal, 1002 unparseable
 * reply, 1003 server status -1, 1004 invalid input, 2002 not initialized and 3000 not logged in.
 */
package com.ld.sdk.account.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ld.sdk.account.store.SessionStore;
import com.ld.sdk.account.api.result.ApiResult;
import com.ld.sdk.account.api.result.ReceiveGiftResult;
import com.ld.sdk.account.api.result.BaseResult;
import com.ld.sdk.account.api.result.CodeMsgResult;
import com.ld.sdk.account.api.result.EnterGameResult;
import com.ld.sdk.account.api.result.GameTaskResult;
import com.ld.sdk.account.api.result.GiftListResult;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.account.api.result.LDQInfoResult;
import com.ld.sdk.account.api.result.LdBitDetailsResult;
import com.ld.sdk.account.api.result.LdBitResult;
import com.ld.sdk.account.api.result.LoginResult;
import com.ld.sdk.account.api.result.MsgListResult;
import com.ld.sdk.account.api.result.NicknameResult;
import com.ld.sdk.account.api.result.RegisterResult;
import com.ld.sdk.account.api.result.VerifyResult;
import com.ld.sdk.account.api.result.VipResult;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.account.AccountData;
import com.ld.sdk.account.entry.account.GiftBagItem;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.entry.info.GameInfo;
import com.ld.sdk.account.entry.info.InitInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.imagecompress.oss.callback.OSSProgressCallback;
import com.ld.sdk.account.imagecompress.oss.model.PutObjectRequest;
import com.ld.sdk.account.listener.AccountListener;
import com.ld.sdk.account.listener.FastRegisterListener;
import com.ld.sdk.account.listener.GameTaskListener;
import com.ld.sdk.account.listener.LDQInfoListener;
import com.ld.sdk.account.listener.LdBitDetailsListener;
import com.ld.sdk.account.listener.LdBitListener;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.account.listener.MsgListener;
import com.ld.sdk.account.listener.NoticeListener;
import com.ld.sdk.account.listener.ReceiveGiftCallback;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.account.listener.UploadImageListListener;
import com.ld.sdk.account.listener.UploadImageListener;
import com.ld.sdk.account.listener.VipInfoListener;
import com.ld.sdk.account.utils.ChannelReader;
import com.ld.sdk.account.utils.HashUtil;
import com.ld.sdk.account.utils.Logger;
import com.ld.sdk.account.utils.PrefsUtil;
import com.ld.sdk.account.utils.SpChannelUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Every field below is instance state of the single object from getInstance, so a value written by
 * one flow's network callback is what any later call sees.
 */
public class AccountManager {

    /**
     * Created lazily on the first getInstance call and never replaced afterwards.
     */
    private static AccountManager instance = null;
    /**
     * Assigned only inside init, after the appSecret check passes. login, register and the other
     * flows pass this field back into init, so it stays null until one init call with a valid
     * appSecret gets that far.
     */
    private Context context = null;

    /**
     * Replaced at the start of every init that gets past the early return, before validation, so
     * even a rejected InitInfo overwrites the one that worked before.
     */
    private InitInfo initInfo = null;

    /**
     * The most recent login listener, kept unless gameId is "8888"; logout reports its code and
     * the session to this listener.
     */
    private LoginListener loginListener;

    /**
     * Holds the uid from the last successful login or register. bindPhone, unbindPhone,
     * verifyIdCard, sendVerifyCode and the game-task calls send this value rather than
     * session.sessionId.
     */
    private String sessionToken = null;
    /**
     * Set by processLoginResult and handleRegisterResult. processLoginResult first resets it to
     * null, so a failed login leaves no in-memory session.
     */
    private Session session = null;
    /**
     * Cache filled by fetchAccountData, and only from a status-1 reply; clearCache, logout and
     * every login result reset it.
     */
    private AccountData accountData = null;
    /**
     * Cache filled by getMessages; clearCache and logout reset it.
     */
    private List<AccountMsgInfo> msgList = null;
    /**
     * Gift package ids as strings, loaded after login by loadPackageIds and extended by
     * redeemGiftPackage; hasPackageId searches this list.
     */
    private List<String> packageIds = null;
    /**
     * Only stored by setMsgSet and handed back by getMsgSet; nothing else in this class reads it.
     */
    private Set msgSet = null;

    /**
     * The three ids start empty and are filled in init, where the channel file and then shared
     * preferences can override the manifest channel values.
     */
    private String gameId = "";
    private String channelId = "";
    private String sunChannelId = "";

    /**
     * Assigned only when the init reply has status 1, which is what isInitialized tests.
     */
    private InitResult initResult = null;
    private int quickReg;
    private boolean closeBaidu;
    /**
     * Copied from InitInfo.isAutoInit; once true, every later init call reports success without
     * sending a request.
     */
    private boolean autoInit;
    /**
     * Set after the init request is dispatched, not when it answers; for gameId "8888" this alone
     * makes later init calls return success.
     */
    private boolean initStarted = false;


    /**
     * Synchronized so two threads calling at the same time cannot each create an instance.
     */
    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }

        return instance;
    }

    /**
     * Needs both an in-memory session and its isLogin flag, so a session that getSession returns
     * from SessionStore does not count as logged in.
     */
    public boolean isLoggedIn() {
        return null != session && session.isLogin;
    }

    public boolean isInitialized() {
        return null != initResult && initResult.status == 1;
    }

    public boolean isPayVerify() {
        return null != initResult && initResult.isPayVerifyCard;
    }

    public String getGameId() {
        return gameId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getSunChannelId() {
        return sunChannelId;
    }

    public InitResult getInitResult() {
        return initResult;
    }

    public boolean isCloseBaidu() {
        return closeBaidu;
    }

    public int getQuickReg() {
        return quickReg;
    }

    /**
     * Prefers the in-memory session. Otherwise it returns the first entry stored in SessionStore,
     * or null when there are none; that lookup uses the context set by init.
     */
    public Session getSession() {
        if(null != session){
            return session;
        }
        Session[] sessionList = SessionStore.getInstance(context).getSessions();
        if (sessionList != null && sessionList.length >= 1) {
            return sessionList[0];
        }
        return null;
    }

    /**
     * Validates InitInfo, resolves the ids and sends the init request; the listener receives 1000
     * on success or one of 1001, 1004, 2000 and 2001.
     */
    public void init(final Context context, InitInfo initInfo, final RequestListener listener) {

        // Makes repeated init calls cheap: once init has succeeded, once auto-init was enabled, or
        // for gameId "8888" once a request has been sent, the call reports 1000 and sends nothing.
        // This is what lets login and register wrap every call in init.
        if(isInitialized() || autoInit || (initStarted && gameId != null && gameId.equals("8888"))) {
            listener.callback(1000, "初始化成功");
            return;
        }

        this.initInfo = initInfo;

        // Without a non-empty appSecret the call reports 1004 and stops, before the context or any
        // ids are touched.
        if (null == this.initInfo || null == this.initInfo.appSecret || this.initInfo.appSecret.equals("")) {
            listener.callback(1004, "参数错误！");
            return;
        }

        this.context = context;
        // Called only so that the session store is created with this context before anything reads
        // it.
        SessionStore.getInstance(this.context); // create the session store instance
        // Applies the AppConfig overrides before any request is built, so the init request already
        // uses the configured host.
        applyInitUrls(this.initInfo);

        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (ai != null && ai.metaData != null) {
                    // Manifest values entered as numbers are stored as integers, so they are read
                    // with getInt first; -1 marks a missing key, and GAME_ID is the fallback for
                    // LD_GAME_ID.
                    int currentGameId = ai.metaData.getInt("LD_GAME_ID", -1);
                    if (currentGameId == -1) {
                        currentGameId = ai.metaData.getInt("GAME_ID", -1);
                    }
                    int currentGameChannelId = ai.metaData.getInt("CHANNEL_ID", -1);
                    int currentGameSunChannelId = ai.metaData.getInt("SUN_CHANNEL_ID", -1);
                    // When all three integers are present they become strings, so 101, 2 and 3
                    // give "101", "2" and "3". Otherwise all three are read again as strings, and
                    // Bundle.getString returns the "" default for a key stored as an integer, so a
                    // manifest that mixes the two types ends here with an empty id.
                    if (currentGameId != -1 && currentGameChannelId != -1 && currentGameSunChannelId != -1) {
                        this.gameId = String.valueOf(currentGameId);
                        this.channelId = String.valueOf(currentGameChannelId);
                        this.sunChannelId = String.valueOf(currentGameSunChannelId);
                    } else {
                        this.gameId = ai.metaData.getString("LD_GAME_ID", "");
                        if(this.gameId.equals("")){
                            this.gameId = ai.metaData.getString("GAME_ID", "");
                        }
                        this.channelId = ai.metaData.getString("CHANNEL_ID", "");
                        this.sunChannelId = ai.metaData.getString("SUN_CHANNEL_ID", "");
                    }
                    this.closeBaidu = ai.metaData.getBoolean("LD_CLOSE_BAIDU", false);
                    // Any empty id stops init with 2000. When the package manager or the meta-data
                    // is null, this check is skipped and the ids keep their previous values.
                    if (this.gameId.equals("") || this.channelId.equals("") || this.sunChannelId.equals("")) {
                        listener.callback(2000, "游戏渠道配置错误！");
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.callback(2001, "游戏渠道配置异常！");
            return;
        }


        // A channel string read from the channel file replaces both channel ids when it has at
        // least two dash-separated parts: "12-34" gives channelId "12" and sunChannelId "34". A
        // value without a dash is ignored, and any parts after the second are dropped.
        String ch = ChannelReader.getChannel(context);
        if (null != ch && !ch.equals("")) {//文件读取方式获取渠道id
            String[] arr = ch.split("-");
            if (arr.length >= 2) {
                channelId = arr[0];
                sunChannelId = arr[1];
            }
        }

        // Shared preferences are read after the channel file, so a value here overrides both the
        // file and the manifest, using the same dash split.
        String sp = SpChannelUtil.getSpChannel(this.context, this.context.getPackageName());
        if (null != sp && !sp.equals("")) {//sp获取渠道id
           String[] arr = sp.split("-");
           if (arr.length >= 2) {
               channelId = arr[0];
               sunChannelId = arr[1];
           }
        }

        Logger.d("AccountMgr", "gameId:" + gameId);
        Logger.d("AccountMgr", "channelId:" + channelId);
        Logger.d("AccountMgr", "sunChannelId:" + sunChannelId);

        autoInit = this.initInfo.isAutoInit;
        if (autoInit) {
            // Auto-init replays the init JSON saved by the last successful init. setConfig gives
            // the client the ids and secret first, and hasData true lets handleInitResult fall
            // back to the built-in defaults when the cache is empty or invalid.
            final String data = PrefsUtil.getString(this.context, "init_data");
            AccountRequestClient.getInstance(context).setConfig(gameId, channelId, sunChannelId, this.initInfo.appSecret);
            handleInitResult(data, true, listener);
        }

        // The network request is sent even when auto-init has already handled the cached data, so
        // the listener can be called once from the cache and again from this reply. Each
        // successful reply overwrites the cache.
        AccountRequestClient.getInstance(context).requestInit(gameId, channelId, sunChannelId, this.initInfo.appSecret, new ResponseCallback() {
            @Override
            public void onResponse(String data) {
                handleInitResult(data, false, listener);
            }
        });
        initStarted = true;
    }

    /**
     * Parses init JSON and stores it when the status is 1. With hasData true (the cached path), an
     * unusable cache is cleared and AppConfig's default init data is parsed in its place; network
     * replies get no such fallback.
     */
    private void handleInitResult(String data, boolean hasData, RequestListener listener) {
        InitResult result = InitResult.parseJson(data);
        if ((null == result || result.status != 1) && hasData) {
            PrefsUtil.putString(this.context, "init_data", "");
            data = AppConfig.getInstance().getDefaultInitData();
            result = InitResult.parseJson(data);
        }

        // checkResponse has already reported 1002 for an unparseable reply or 1003 for status -1,
        // and initResult keeps its old value.
        if (!checkResponse(result, listener)) {
            return;
        }

        // Any status other than 1 reports 1001 with the server message, or a default failure text
        // when the message is empty.
        if (result.status != 1) {
            String text = TextUtils.isEmpty(result.msg) ? "初始化失败！" : result.msg;
            listener.callback(1001, text);
        } else {
            this.initResult = result;
            // Saves the raw JSON that produced this result, which is what the next auto-init will
            // replay.
            PrefsUtil.putString(this.context, "init_data", data);

            this.quickReg = this.initResult.quickReg;

            String text = TextUtils.isEmpty(this.initResult.msg) ? "初始化成功！" : this.initResult.msg;
            listener.callback(1000, text);
        }
    }

    /**
     * Each non-empty InitInfo value replaces the matching AppConfig setting; null or empty values
     * leave AppConfig as it was.
     */
    private void applyInitUrls(InitInfo info) {
        if (null != info.rootDir && !"".equals(info.rootDir)) {
            AppConfig.getInstance().setRootDir(info.rootDir);
        }
        if (null != info.channelFile && !"".equals(info.channelFile)) {
            AppConfig.getInstance().setChannelFile(info.channelFile);
        }
        if (null != info.newAccountFile && !"".equals(info.newAccountFile)) {
            AppConfig.getInstance().setNewAccountFile(info.newAccountFile);
        }
        if (null != info.hostUrl && !"".equals(info.hostUrl)) {
            AppConfig.getInstance().setHostUrl(info.hostUrl);
        }
        if (null != info.welfareUrl && !"".equals(info.welfareUrl)) {
            AppConfig.getInstance().setWelfareUrl(info.welfareUrl);
        }
        if (null != info.syncUrl && !"".equals(info.syncUrl)) {
            AppConfig.getInstance().setSyncUrl(info.syncUrl);
        }
    }

    /**
     * Returns with no callback when either listener is null. Otherwise it runs through init using
     * the context and InitInfo kept from the last init call, checks the credentials and then sends
     * the login request.
     */
    public void login(final AccountInfo info, final LoginListener loginListener, final NoticeListener noticeListener) {

        if (loginListener == null || noticeListener == null)
            return;

        init(this.context, this.initInfo, new RequestListener() {
            @Override
            public void callback(int code, String data) {

                // Any init outcome other than 1000, including configuration errors, reaches the
                // caller as 2002.
                if (code != 1000) {
                    loginListener.callback(2002, "用户未初始化！", null);
                    return;
                }

                // An empty user name or password is rejected with 1004 before any request is sent.
                if (TextUtils.isEmpty(info.userName) || TextUtils.isEmpty(info.password)) {
                    loginListener.callback(1004, "账号或密码不能为空", null);
                    return;
                }

                AccountRequestClient.getInstance(context).login(info.userName, info.password, info.loginInfo,
                        info.isAutoLogin, new ResponseCallback() {
                            @Override
                            public void onResponse(String data) {
                                processLoginResult(data, info, loginListener, noticeListener);
                            }
                        });
            }
        });
    }

    /**
     * Same shape as login but for an SMS code. The listener is stored up front so that logout can
     * report to it.
     */
    public void loginByPhoneCode(AccountInfo info, final LoginListener loginListener, final NoticeListener noticeListener) {
        if (loginListener == null || noticeListener == null)
            return;

        if (!gameId.equals("8888")) {
            this.loginListener = loginListener;
        }

        init(this.context, this.initInfo, new RequestListener() {
            @Override
            public void callback(int code, String msg) {
                if (code != 1000) {
                    loginListener.callback(2002, "用户未初始化！", null);
                    return;
                }

                // loginWay 2 skips the phone and code check; every other way needs both to pass
                // VerifyDesc.phoneAndCodeValidation, which returns "" when valid.
                if (info.loginWay != 2) {
                    String errorMsg = VerifyDesc.phoneAndCodeValidation(info.phone, info.verifyCode);
                    if (!errorMsg.equals("")) {
                        loginListener.callback(1004, errorMsg, null);
                        return;
                    }
                }

                // The request sends info.userName, info.password and the verification code, not
                // info.phone, so callers fill userName for this flow.
                AccountRequestClient.getInstance(context).loginByPhoneCode(info.userName, info.password, info.verifyCode, info.loginInfo, new ResponseCallback() {
                    @Override
                    public void onResponse(String data) {
                        processLoginResult(data, info, loginListener, noticeListener);
                    }
                });
            }
        });

    }

    /**
     * Public entry for a login response obtained outside this class; it is handled exactly like
     * the replies of the two login methods.
     */
    public void onLoginResult(String data, AccountInfo accountInfo, LoginListener loginListener, NoticeListener noticeListener){
        processLoginResult(data, accountInfo, loginListener, noticeListener);
    }

    /**
     * Clears the current session, reports failures, and for status 1 fills a Session and then
     * marks it logged in unless the server asks for one more step first.
     */
    private void processLoginResult(String data, AccountInfo info, LoginListener loginListener, NoticeListener noticeListener) {
        LoginResult result = LoginResult.parseJson(data);

        if (!gameId.equals("8888")) {
            this.loginListener = loginListener;
        }

        boolean isLoginSuccess = false;
        // Cleared before the reply is examined, so any outcome except a completed login leaves
        // isLoggedIn false and the cached account data dropped.
        this.session = null;
        this.accountData = null;
        // Status 0 gives 1001. When uid and token are present, status -1 gives 1003 and other
        // statuses add no callback here. When either is missing, any status other than 0 gives
        // 1002.
        if (result.status == 0) {
            loginListener.callback(1001, result.msg, null);
        } else if (null != result.uid && null != result.token) {
            if (result.status == -1) {
                loginListener.callback(1003, "服务器数据错误，请联系客服！", null);
            }
        } else {
            loginListener.callback(1002, result.msg, null);
        }
        if (result.status == 1) {
            this.sessionToken = result.uid;
            // For loginWay 3 or 4 the stored user name comes from the server: reservedText if set,
            // else the phone number, else the literal "player". Every other way uses the name the
            // user typed.
            if (info.loginWay == 3 || info.loginWay == 4) {
                if (null == result.reservedText || result.reservedText.equals("")) {
                    if (null != result.phone && !result.phone.equals("")) {
                        result.reservedText = result.phone;
                    } else {
                        result.reservedText = "player";
                    }
                }

            } else {
                result.reservedText = info.userName;
            }
            // The saved password is a hash of uid and token joined by an underscore, so uid "42"
            // with token "abc" stores HashUtil.hash("42_abc") and not what the user typed.
            result.reservedNote = HashUtil.hash(result.uid + "_" + result.token);
            // Obtained through Session.getSession using the chosen name as key, then overwritten
            // field by field from the reply.
            Session session = Session.getSession(this.context, result.reservedText);
            session.sessionId = result.uid;
            session.hasPhone = result.hasPhone;
            session.sign = result.token;
            session.userName = result.reservedText;
            session.password = result.reservedNote;

            session.loginInfo = result.loginKey;

            session.isPhoneRegister = result.isRegPhone == 1;

            session.realName = result.realName;
            session.vipup = result.vipUp;
            session.timestamp = result.timestamp;
            session.cardId = result.cardId;
            session.isAdult = result.isAdult;
            try {
                // The nickname arrives URL-encoded, so "ab%20cd" is stored as "ab cd".
                session.nickName = URLDecoder.decode(result.nickname, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            session.avatarUrl = result.portraitUrl;
            session.score = result.reservedCode;
            session.ldbit = result.reservedTag;

            // The phone number is copied only when the server reports one bound; otherwise mobile
            // keeps whatever the fetched session held.
            if (result.hasPhone) {
                session.mobile = result.phone;
            }
            this.session = session;
            this.session.vipLevel = result.vipLevel;
            this.session.loginflag = result.loginFlag;

            this.session.loginWay = info.loginWay;
            // loginWay 0 is stored as 1, so later code never sees 0 on a session built here.
            if (info.loginWay == 0) {
                this.session.loginWay = 1;
            }
            // The checks run in this order: verifyPhone "1" gives 3004 with the session, a
            // verifyId of 1 without a cardId gives 3003, and quickReg "2" gives 3005. In each of
            // these cases this.session is set but isLogin stays false, so the caller must finish
            // that step.
            if ("1".equals(result.verifyPhone)) {
                loginListener.callback(3004, result.msg, session);
            } else if (result.verifyId == 1 && (result.cardId == null || result.cardId.equals(""))) {//cardId 为null时服务器未成功获取到信息，这时需要提示完成实名认证
                loginListener.callback(3003, result.msg, null);
            } else if ("2".equals(result.quickReg)) {
                loginListener.callback(3005, result.msg, null);
            } else {
                isLoginSuccess = true;
            }
        }

        // Only a login with no pending step reaches this point; it marks the session logged in
        // with auto-login on and saves it through AccountFileSystem before telling any listener.
        if (isLoginSuccess) {
            this.sessionToken = result.uid;
            session.isLogin = true;
            session.autoLogin = 1;

            AccountFileSystem.getInstance().syncSaveUserData(context, this.session);

            // The notice listener runs before the login listener and receives the init notice, the
            // user notice and the message list when the reply carried one.
            noticeListener.callback(this.initResult.noticeInfo, result.userNoticeInfo, result.msgListResult != null ? result.msgListResult.msgList : null);

            // verifyId 2 still completes the login but reports 3002 instead of 1000, with the
            // session in both cases.
            if (result.verifyId == 2) {
                loginListener.callback(3002, result.msg, this.session);
            } else {
                loginListener.callback(1000, result.msg, this.session);
            }

            // For these two game ids the profile is also pushed to the sync endpoint; with a null
            // listener, its reply is ignored.
            if (gameId.equals("8888") || gameId.equals("58")) {
                reportSession(this.session, result.msg, null);
            }
            // Runs after the callbacks: it refreshes the owned gift ids and gives the image
            // uploader the new session id.
            loadPackageIds();
            ImageUploadManager.getInstance().setSession(this.context,this.session.sessionId);
        }
    }

    /**
     * Forces the next fetchAccountData and getMessages to go to the network; the session itself is
     * untouched.
     */
    public void clearCache() {
        accountData = null;
        msgList     = null;
    }

    /**
     * Does nothing unless logged in. It saves autoLogin 0 only when the session has a loginInfo,
     * clears the caches and passes goBack straight through as the listener code; 2 selects the
     * log-out text and any other value the exit-game text. The session object is kept, so
     * getSession still returns it.
     */
    public void logout(int goBack) {
        if (isLoggedIn()) {
            try {
                session.autoLogin = 0;
                if (null != session.loginInfo && !session.loginInfo.equals("")) {
                    AccountFileSystem.getInstance().syncSaveUserData(context, session);
                }
                session.isLogin = false;
                accountData = null;
                msgList     = null;
                if (null != loginListener){
                    String logoutMsg = (goBack == 2 ? "退出登录" : "退出游戏");
                    loginListener.callback(goBack, logoutMsg, session);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs through init, checks the name, password and confirmation with VerifyDesc, then
     * registers; any init failure reaches the caller as 2002 with the init message appended.
     */
    public void register(final AccountInfo info, final RequestListener listener) {
        init(this.context, this.initInfo, new RequestListener() {
            @Override
            public void callback(int code, String data) {
                if (code != 1000) {
                    listener.callback(2002, "初始化失败！ : " + data);
                    return;
                }

                String errorMsg = VerifyDesc.accountRegister(info.userName, info.password, info.confirmNewPwd);
                if (!errorMsg.equals("")) {
                    listener.callback(1004, errorMsg);
                    return;
                }

                AccountRequestClient.getInstance(context).register(info.userName, info.password, new ResponseCallback() {
                    @Override
                    public void onResponse(String data) {
                        // This parser is given the submitted credentials along with the reply.
                        RegisterResult result = RegisterResult.parseRegisterWithCredentials(data, info.userName, info.password);
                        handleRegisterResult(info, result, listener);
                    }
                });

            }
        });
    }

    /**
     * Needs no input: the server makes the account, and its user name, password and uid go
     * straight to the listener, with 1000 for status 1 and 1001 otherwise. No session is created
     * here.
     */
    public void fastRegister(final FastRegisterListener listener) {
        init(this.context, this.initInfo, new RequestListener() {
            @Override
            public void callback(int code, String data) {
                if (code != 1000) {
                    listener.callback(2002, "初始化失败！ : " + data, "", "", "");
                    return;
                }
                AccountRequestClient.getInstance(context).fastRegister(new ResponseCallback() {
                    @Override
                    public void onResponse(String data) {
                        RegisterResult result = RegisterResult.parseRegister(data);
                        int code = (result.status == 1 ? 1000 : 1001);
                        listener.callback(code, result.msg, result.username, result.pwd, result.uid);
                    }
                });
            }
        });
    }

    /**
     * Same path as register, but validates the phone, password and SMS code, and registers under
     * the phone number.
     */
    public void registerByPhone(final AccountInfo info, final RequestListener listener) {
        init(this.context, this.initInfo, new RequestListener() {
            @Override
            public void callback(int code, String data) {
                if (code != 1000) {
                    listener.callback(2002, "初始化失败！ : " + data);
                    return;
                }

                String errorMsg = VerifyDesc.phoneAndCodePasswordValidation(info.phone, info.password, info.verifyCode);
                if (!errorMsg.equals("")) {
                    listener.callback(1004, errorMsg);
                    return;
                }

                AccountRequestClient.getInstance(context).registerByPhone(info.phone, info.password, info.verifyCode, new ResponseCallback() {
                    @Override
                    public void onResponse(String data) {
                        RegisterResult result = RegisterResult.parseRegisterWithAccount(data, info.phone, info.password);
                        handleRegisterResult(info, result, listener);
                    }
                });
            }
        });
    }

    /**
     * null gives 1002, status -1 gives 1003 and status 1 builds a logged-in Session from the
     * submitted data; anything else gives 1001. This session is not saved to AccountFileSystem,
     * and it holds the plain typed password, unlike the hash that login stores.
     */
    private void handleRegisterResult(AccountInfo info, RegisterResult result,
                                      RequestListener listener) {
        if (null == result) {
            listener.callback(1002,
                    "网络异常！");
            return;
        }

        if (result.status == -1) {
            listener.callback(1003,
                    "服务器数据错误，请联系客服！");
        } else if (result.status == 1) {
            Session session = new Session();
            session.isLogin = true;
            session.autoLogin = 1;
            session.loginWay = 0;

            // The phone number becomes the user name when present, so phone registrations store
            // the number as the account name.
            if (info.phone != null && !info.phone.equals("")) {
                session.userName = info.phone;
            } else {
                session.userName = info.userName;
            }

            session.password = info.password;
            session.loginInfo = info.loginInfo;
            this.session = session;

            listener.callback(1000, result.msg);
            // sessionToken is assigned after the callback returns, so code that runs inside the
            // callback still sees the previous token.
            this.sessionToken = result.uid;
        } else {
            listener.callback(1001, result.msg);
        }
    }

    /**
     * Requires sessionToken rather than a session, so a registration that set only the token is
     * enough. The phone and code are checked before the request.
     */
    public void bindPhone(final AccountInfo info, final RequestListener listener) {
        if (null == sessionToken || sessionToken.equals("")) {
            listener.callback(2002, "用户未登录！");
            return;
        }

        String errorMsg = VerifyDesc.phoneAndCodeValidation(info.phone, info.verifyCode);
        if (!errorMsg.equals("")) {
            listener.callback(1004, errorMsg);
            return;
        }

        AccountRequestClient.getInstance(context).bindPhone(info.phone, sessionToken, info.verifyCode, new ResponseCallback() {
            @Override
            public void onResponse(String data) {
                VerifyResult result = VerifyResult.parseJson(data);
                // On success the bound phone and any newly entered password are copied into the
                // session.
                handleBindResult(result, info.phone, info.password, listener);
            }
        });
    }

    /**
     * Same checks as bindPhone; the request sends the phone being unbound.
     */
    public void unbindPhone(final AccountInfo info, final RequestListener listener) {
        if (null == sessionToken || sessionToken.equals("")) {
            listener.callback(2002, "用户未登录！");
            return;
        }

        String errorMsg = VerifyDesc.phoneAndCodeValidation(info.phone, info.verifyCode);
        if (!errorMsg.equals("")) {
            listener.callback(1004, errorMsg);
            return;
        }

        AccountRequestClient.getInstance(context).unbindPhone(info.phone, sessionToken, info.verifyCode, new ResponseCallback() {
            @Override
            public void onResponse(String data) {
                VerifyResult result = VerifyResult.parseJson(data);
                // Passes "" as the phone, so a successful unbind clears session.mobile.
                handleBindResult(result, "", info.password, listener);
            }
        });
    }

    /**
     * Shared by bind and unbind: status 1 reports 1000 and updates the session when there is one,
     * and the password is replaced only when non-empty. Any other status gives 1001.
     */
    private void handleBindResult(VerifyResult result, String phone, String password, RequestListener listener) {
        if (!checkResponse(result, listener)) {
            return;
        }

        if (result.status == 1) {
            listener.callback(1000, result.msg);

            if (null != this.session) {
                this.session.mobile = phone;
                if (null != password && !password.equals("")) {
                    this.session.password = password;
                }
            }
        } else {
            listener.callback(1001, result.msg);
        }
    }

    /**
     * Needs only a completed init, not a login, so sessionToken may still be null here for
     * registration or password-recovery codes.
     */
    public void sendVerifyCode(final String phone, final VerifyCodeType type, final RequestListener listener) {
        if (!isInitialized()) {
            listener.callback(1001, "用户未初始化！");
            return;
        }

        String errorMsg = VerifyDesc.phoneValidation(phone);
        if (!errorMsg.equals("")) {
            listener.callback(1004, errorMsg);
            return;
        }

        AccountRequestClient.getInstance(context).sendVerifyCode(phone, type, sessionToken, new ResponseCallback() {
            @Override
            public void onResponse(String data) {
                // Selects the key that ApiResult.parseJson reads for each code type: both bind and
                // unbind map to "bind", and any type not listed falls back to "register".
                String key = "register";
                switch (type) {
                    case TYPE_FIND_PASSWORD_CODE:
                        key = "find";
                        break;
                    case TYPE_BANG_PHONE_CODE:
                    case TYPE_UNBIND_PHONE_CODE:
                        key = "bind";
                        break;
                    case TYPE_USER_GET_VERIFY_SMS_PHONE:
                        key = "verify";
                        break;
                    case TYPE_USER_GET_PHONE_LOGIN_VERIFY_SMS:
                        key = "phonelogin";
                        break;
                    default:
                        key = "register";
                }
                ApiResult result = ApiResult.parseJson(data, key);
                if (!checkResponse(result, listener)) {
                    return;
                }

                if (result.status == 1) {
                    listener.callback(1000, result.msg);
                } else {
                    listener.callback(1001, result.msg);
                }
            }
        });
    }

    /**
     * A null listener ends the call with no request. The check is only for a session object, not
     * isLogin. The cached data is returned unless isRefresh is true, and only a status-1 reply is
     * cached.
     */
    public void fetchAccountData(boolean isRefresh, final AccountListener listener) {
        if (listener == null)
            return;

        if (null == session) {
            listener.callback(3000, "用户未登录！", null);
            return;
        }

        if (null != accountData && !isRefresh) {
            listener.callback(1000, "", accountData);
            return;
        }

        AccountRequestClient.getInstance(context).getAccountData(context.getPackageName(), session.sessionId, session.sign, new ResponseCallback() {
            @Override
            public void onResponse(String data) {
                AccountData result = AccountData.parseJson(data);
                if (null == result) {
                    listener.callback(1002, "网络异常！", null);
                    return;
                }
                if (result.status == -1) {
                    listener.callback(1003, "服务器数据错误，请联系客服！", null);
                    return;
                }
                if (result.status == 1) {
                    accountData = result;
                    listener.callback(1000, result.msg, result);
                } else {
                    listener.callback(1001, result.msg, null);
                }

            }
        });
    }

    /**
     * checkLoginState reports its own failure. VerifyDesc.nickNameValidation gets the context and
     * returns a boolean, and when it fails this method returns without calling the listener.
     */
    public void updateNickName(final AccountInfo info, final RequestListener listener) {
        if (!checkLoginState(listener)) {
            return;
        }
        if (!VerifyDesc.nickNameValidation(context, info.nickName)) {
            return;
        }
        AccountRequestClient.getInstance(context).updateNickName(info.nickName, session.sign,
                session.sessionId, new ResponseCallback() {
                    @Override
                    public void onResponse(String data) {
                        NicknameResult result = NicknameResult.parseJson(data);
                        if (!checkResponse(result, listener)) {
                            return;
                        }
                        if (result.status == 1) {
                            // The local nickname changes only after the server accepts it, and is
                            // then pushed to the sync endpoint without waiting for that reply.
                            session.nickName = info.nickName;
                            reportSession(session, "", null);
                            listener.callback(1000, result.msg);
                        } else {
                            listener.callback(1001, result.msg);
                        }

                    }
                });
    }

    /**
     * Requires init and a sessionToken, then checks the card number and real name before sending
     * them with "0" as the second argument.
     */
    public void verifyIdCard(final AccountInfo info, final RequestListener listener) {
        if (!isInitialized()) {
            listener.callback(2002, "用户未初始化！");
            return;
        }
        if (null == sessionToken || sessionToken.equals("")) {
            listener.callback(3000, "用户未登录！");
            return;
        }
        String errorMsg = VerifyDesc.verifyIdCard(info.card, info.realName);
        if (!errorMsg.equals("")) {
            listener.callback(1004, errorMsg);
            return;
        }
        AccountRequestClient.getInstance(context).verifyIdCard(sessionToken, "0", info.card, info.realName, new ResponseCallback() {
            @Override
            public void onResponse(String data) {
                ApiResult result = ApiResult.parseJson(data, "verify");
                if (!checkResponse(result, listener)) {
                    return;
                }

                if (result.status == 1) {
                    if (null != session) {
                        session.cardId = info.card;
                        session.realName = info.realName;
                        // The server's value is the outcome: 1 marks the session adult, and the
                        // number itself is passed to the listener as text, so 1 is reported as
                        // "1".
                        session.isAdult = result.value == 1;
                    }
                    listener.callback(1000, result.value + "");
                } else {
                    listener.callback(1001, result.msg);
                }
            }
        });
    }

    /**
     * Like updateNickName, a VerifyDesc.passwordValidation failure returns with no callback to the
     * listener.
     */
    public void changePassword(final AccountInfo info, final RequestListener listener) {
        if (!checkLoginState(listener)) {
            return;
        }
        if (!VerifyDesc.passwordValidation(context, info.oldPassword, info.password, info.confirmNewPwd)) {
            return;
        }
        AccountRequestClient.getInstance(context).changePassword(session.sessionId, session.sign, info.oldPassword, info.password, new ResponseCallback() {
            @Override
            public void onResponse(String data) {
                ApiResult result = ApiResult.parseJson(data, "modify");
                handlePasswordResult(info, result, listener);
            }
        });
    }

    /**
     * Needs no login; it runs through init and resets the password by phone number and SMS code.
     */
    public void resetPassword(final AccountInfo info, final RequestListener listener) {
        init(this.context, this.initInfo, new RequestListener() {
            @Override
            public void callback(int code, String data) {
                if (code != 1000) {
                    listener.callback(2002, "初始化失败！ : " + data);
                    return;
                }

				/* verify data */
                String errorMsg = VerifyDesc.phoneAndCodePasswordValidation(info.phone, info.password, info.verifyCode);
                if (!errorMsg.equals("")) {
                    listener.callback(1004, errorMsg);
                    return;
                }

				/* request server */
                AccountRequestClient.getInstance(context).resetPassword(info.phone, info.password, info.verifyCode, new ResponseCallback() {
                    @Override
                    public void onResponse(String data) {
                        VerifyResult result = VerifyResult.parseJson(data);
                        handlePasswordResult(info, result, listener);
                    }
                });

            }
        });
    }

    /**
     * Shared by change and reset, so it takes the common BaseResult type. On success while logged
     * in it stores the new password, clears loginInfo and saves the session; a reset done while
     * logged out only reports 1000.
     */
    private void handlePasswordResult(AccountInfo info, BaseResult result, RequestListener listener) {
        if (!checkResponse(result, listener)) {
            return;
        }

        if (result.status == 1) {
            if (isLoggedIn()) {
                session.password = info.password;
                session.loginInfo = null;
                AccountFileSystem.getInstance().syncSaveUserData(context, session);
            }
            listener.callback(1000, result.msg);
        } else {
            listener.callback(1001, result.msg);
        }
    }

    /**
     * A null listener ends the call at once. The image URL is sent as given; after the server
     * accepts it, the session's avatar is updated and synced.
     */
    public void uploadAvatar(final String imageUrl, final RequestListener listener) {
        if (listener == null)
            return;

        if (!isInitialized()) {
            listener.callback(2002, "用户未初始化！");
            return;
        }

        if (!isLoggedIn()) {
            listener.callback(3000, "用户未登录！");
            return;
        }

        AccountRequestClient.getInstance(context).uploadAvatar(imageUrl, session.sessionId, session.sign, new ResponseCallback() {
            @Override
            public void onResponse(String data) {
                ApiResult result = ApiResult.parseJson(data, "upload");
                if (!checkResponse(result, listener)) {
                    return;
                }

                if (result.status == 1) {
                    session.avatarUrl = imageUrl;
                    reportSession(session, "", null);
                    listener.callback(1000, result.msg);
                } else {
                    listener.callback(1001, result.msg);
                }
            }
        });
    }

    /**
     * Runs only when logged in and either initialized or called with a null listener. A non-empty
     * cache is returned only to a real listener, so a null listener always refetches and just
     * refreshes the cache; an empty list is also refetched. When the conditions fail, the listener
     * receives null.
     */
    public void getMessages(final MsgListener msgListener) {
        if (isLoggedIn() && (isInitialized() || msgListener == null)) {
            if (null != msgList && msgList.size() > 0 && msgListener != null) {
                msgListener.callback(msgList);
                return;
            }
            AccountRequestClient.getInstance(context).getMessages(session.sessionId, session.sign, new ResponseCallback() {
                @Override
                public void onResponse(String data) {
                    MsgListResult result = MsgListResult.parseMsgList(data, true);
                    msgList = result.msgList;
                    if (msgListener != null) {
                        msgListener.callback(result.msgList);
                    }
                }
            });
            return;
        }

        if (msgListener != null) {
            msgListener.callback(null);
        }
    }

    public void setMsgSet(Set msgSet) {
        this.msgSet = msgSet;
    }

    public Set getMsgSet() {
        return msgSet;
    }

    /**
     * Same gate as getMessages but with no cache; when the gate fails, the listener receives a
     * failure text instead of VIP data.
     */
    public void getVipInfo(final VipInfoListener vipListener) {
        if (isLoggedIn() && (isInitialized() || vipListener == null)) {
            AccountRequestClient.getInstance(context).getVipInfo(session.sessionId, session.sign, new ResponseCallback() {
                @Override
                public void onResponse(String data) {
                    VipResult result = VipResult.parseJson(data);
                    if (vipListener != null) {
                        vipListener.callback(result.info);
                    }
                }
            });
            return;
        }

        if (vipListener != null) {
            vipListener.callback("获取VIP信息失败");
        }
    }

    /**
     * Reads session without a null check, so it must only be called after a login has set one;
     * only code 0 replaces the list, and any other code keeps the old ids.
     */
    public void loadPackageIds() {
        AccountRequestClient.getInstance(context).getPackageIds(session.sessionId, session.sign, new ResponseCallback() {
            @Override
            public void onResponse(String data) {
                GiftListResult result = GiftListResult.parseJson(data);
                if (result.code == 0) {
                    packageIds = result.packageIds;
                }
            }
        });
    }

    /**
     * Owned ids are recorded only inside the listener check, so with a null listener a successful
     * redemption leaves packageIds unchanged. The server code and message go to the listener
     * unmapped.
     */
    public void redeemGiftPackage(final String giftCode, final RequestListener listener) {
        AccountRequestClient.getInstance(context).redeemGift(giftCode, session.sessionId,
                session.sign, new ResponseCallback() {
                    @Override
                    public void onResponse(String data) {
                        GiftListResult result = GiftListResult.parseJson(data);
                        if (listener != null) {
                            if (result.code == 0) {
                                if (packageIds == null) {
                                    packageIds = new ArrayList<String>();
                                }
                                if (!packageIds.contains(giftCode)) {
                                    packageIds.add(giftCode);
                                }
                            }
                            listener.callback(result.code, result.message);
                        }
                    }
                });
    }

    /**
     * Compares the decimal form of the id, so 105 matches "105" but not "0105"; an unloaded list
     * gives false.
     */
    public boolean hasPackageId(int packageId) {
        if (packageIds != null) {
            for (String item : packageIds) {
                if (item.equals(packageId + "")) {
                    return true;
                }
            }
        }

        return false;
    }

    public void getLdBit(final LdBitListener ldBitListener) {
        if (isLoggedIn()) {
            AccountRequestClient.getInstance(context).getLdBit(session.sessionId, session.sign, new ResponseCallback() {
                @Override
                public void onResponse(String data) {
                    LdBitResult result = LdBitResult.parseJson(data);
                    if (ldBitListener != null) {
                        ldBitListener.ldBit(result.code, result.message, result.ldBit, result.score, result.vipLevel, result.expireTime, result.balance);
                    }
                }
            });
        }
    }

    /**
     * Searches the cached account data only, so it stays false until fetchAccountData has
     * succeeded while logged in.
     */
    public boolean hasGiftBagItem(int packageId) {
        if (isLoggedIn() && null != accountData
                && null != accountData.giftBagItemList && accountData.giftBagItemList.size() > 0) {
            for (GiftBagItem item : accountData.giftBagItemList) {
                if (item.packageId.equals(packageId + "")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Does nothing without cached gift data. A matching item gets only its number updated and
     * keeps its old name and description; otherwise a new item is appended.
     */
    public void updateGiftBagItem(int packageId, String name, String number, String desc) {
        if (null != accountData && null != accountData.giftBagItemList) {
            String target = packageId + "";
            for (GiftBagItem item : accountData.giftBagItemList) {
                if (target.equals(item.packageId)) {
                    item.number = number;
                    return;
                }
            }
            GiftBagItem item        = new GiftBagItem();
                        item.packageId= packageId + "";
                        item.name   = name;
                        item.number = number;
                        item.desc   = desc;

            accountData.giftBagItemList.add(item);
        }
    }

    /**
     * Returns a single space, not null or "", when the cache or the item is missing.
     */
    public String getGiftBagNumber(String packageId) {
        if (null != accountData && null != accountData.giftBagItemList) {
            for (GiftBagItem item : accountData.giftBagItemList) {
                if (packageId.equals(item.packageId)) {
                    return item.number;
                }
            }
        }
        return " ";
    }

    /**
     * Sends no session fields, and calls the callback without a null check, so callers must pass
     * one.
     */
    public void receiveGift(String giftNo, String roleId,
                            String serverId, final ReceiveGiftCallback callback) {
        AccountRequestClient.getInstance(context).receiveGift(giftNo, roleId, serverId, new ResponseCallback() {
            @Override
            public void onResponse(String data) {
                ReceiveGiftResult result = ReceiveGiftResult.parseResponse(data);
                callback.callback(result.code, result.msg, result.data);
            }
        });
    }

    /**
     * Uses session without a null check, so it needs a prior login; the type string is forwarded
     * as is.
     */
    public void getLdBitDetails(final LdBitDetailsListener detailsListener, String type) {
        AccountRequestClient.getInstance(context).getLdBitDetails(session.sessionId, session.sign,type, new ResponseCallback() {
            @Override
            public void onResponse(String data) {
                LdBitDetailsResult result = LdBitDetailsResult.parseJson(data);
                if (detailsListener != null) {
                    detailsListener.detailsInfo(result.details);
                }
            }
        });
    }

    /**
     * Maps the reply to its own codes: 0 when the server code is 1, 2 when the reply cannot be
     * parsed, and 3 for any other server code, which is also logged.
     */
    public void enterGame(GameInfo gameInfo, final RequestListener listener) {
        AccountRequestClient.getInstance(context).enterGame(session.sessionId, gameInfo, new ResponseCallback() {
            @Override
            public void onResponse(String data) {
                EnterGameResult result = EnterGameResult.parseJson(data);
                if (listener != null) {
                    if (null == result) {
                        //网络错误
                        Logger.d("ldsdk", "enterGame, 网络错误！！");
                        listener.callback(2, "网络错误！！");
                    } else {
                        if (result.code == 1) {
                            listener.callback(0, result.message);
                        } else {
                            Logger.d("ldsdk", "enterGame, " + result.message);
                            listener.callback(3, result.message);
                        }
                    }
                }
            }
        });

    }

    /**
     * Passes the raw response text to the listener with code 0, without parsing or checking it.
     */
    public void queryServerData(String serverId, String gameRoleId, final RequestListener listener) {
        AccountRequestClient.getInstance(context).queryServerData(serverId, gameRoleId, new ResponseCallback() {
            @Override
            public void onResponse(String data) {
                listener.callback(0, data);
            }
        });
    }

    /**
     * Reports 2002 when not initialized and 3000 when not logged in; a null listener makes it
     * return false with no callback.
     */
    private boolean checkLoginState(RequestListener listener) {
        if (listener == null) {
            return false;
        }

        if (!isInitialized()) {
            listener.callback(2002, "用户未初始化！");
            return false;
        }

        if (!isLoggedIn()) {
            listener.callback(3000, "用户未登录！");
            return false;
        }

        return true;
    }

    /**
     * A null result becomes 1002 and status -1 becomes 1003; every other status is left for the
     * caller to judge.
     */
    private boolean checkResponse(BaseResult result, RequestListener listener) {
        if (null == result) {
            listener.callback(1002,
                    "网络异常！");
            return false;
        }

        if (result.status == -1) {
            listener.callback(1003,
                    "服务器数据错误，请联系客服！");
            return false;
        }
        return true;
    }

    /**
     * Pushes id, user name, nickname, avatar and sign to the sync endpoint. Code 0 gives 1000 with
     * the message passed in, any other code gives 1005; every call in this class passes a null
     * listener, so the reply is not used.
     */
    private void reportSession(final Session session, final String msg, final LoginListener listener) {
        AccountRequestClient.getInstance(context).syncUserInfo(session.sessionId, session.userName,
                session.nickName, session.avatarUrl, session.sign, new ResponseCallback() {
                    @Override
                    public void onResponse(String data) {
                        CodeMsgResult result = CodeMsgResult.parseResult(data);
                        if (listener != null) {
                            if (result.code == 0) {
                                listener.callback(1000, msg, session);
                            } else {
                                listener.callback(1005, result.msg, session);
                            }
                        }
                    }
                });
    }

    //上传图片到oss
    public void uploadImageFile(String srcImgPth, OSSProgressCallback<PutObjectRequest> progressCallback, UploadImageListener uploadImageListener){
        // Delegates to ImageUploadManager, which received the session id at login.
        ImageUploadManager.getInstance().uploadImageFile(srcImgPth,progressCallback,uploadImageListener);
    }

    public void uploadImage(String srcImgPth, int expectedImgVolume, OSSProgressCallback<PutObjectRequest> progressCallback, UploadImageListener uploadImageListener){
        // expectedImgVolume is passed through unchanged, together with the progress and result
        // callbacks.
        ImageUploadManager.getInstance().uploadImage(srcImgPth,expectedImgVolume,progressCallback,uploadImageListener);
    }

    //图片批量上传
    public void uploadImageList(List<String> srcImgPths, int expectedImgVolume, OSSProgressCallback<PutObjectRequest> progressCallback, UploadImageListListener uploadImageListListener){
        // Same delegation for a list of paths sharing one size target.
        ImageUploadManager.getInstance().uploadImageList(srcImgPths,expectedImgVolume,progressCallback,uploadImageListListener);
    }

    //获取用户token
    public void getUserToken(final RequestListener listener){
        // Same guards as uploadAvatar; on status 1 the parsed message is what the listener
        // receives with 1000.
        if (listener == null)
            return;

        if (!isInitialized()) {
            listener.callback(2002, "用户未初始化！");
            return;
        }

        if (!isLoggedIn()) {
            listener.callback(3000, "用户未登录！");
            return;
        }

        AccountRequestClient.getInstance(context).getUserToken(session.sessionId, new ResponseCallback() {
            @Override
            public void onResponse(String data) {
                ApiResult result = ApiResult.parseJson(data, "usertoken");
                if(result.status == 1){
                    listener.callback(1000, result.msg);
                }else{
                    listener.callback(1001, result.msg);
                }
            }
        });
    }

    //获取LDQ信息
    public void getLDQInfo(final LDQInfoListener infoListener){
        // No init or login check is made; the parsed result goes to the listener unchanged.
        AccountRequestClient.getInstance(context).getLDQInfo(new ResponseCallback() {
            @Override
            public void onResponse(String data) {
                LDQInfoResult result = LDQInfoResult.parse(data);
                if (null != infoListener) {
                    infoListener.callback(result);
                }
            }
        });
    }

    public void getGameTask(final GameTaskListener taskListener){
        // Uses the task-list URL from AppConfig with sessionToken and gameId, and "0" in the
        // task-id position.
        AccountRequestClient.getInstance(context).requestGameTask(AppConfig.taskListUrl, sessionToken, gameId, "0",new ResponseCallback() {
            @Override
            public void onResponse(String data) {
                GameTaskResult result = GameTaskResult.parseJson(data);
                if(null != taskListener){
                    taskListener.callBack(result.code, result.message, result.taskList);
                }
            }
        });
    }

    public void submitGameTask(final RequestListener requestListener, String taskId){
        // Same request helper with the submit URL and the real task id; the raw server status is
        // passed on instead of being mapped to 1000 or 1001.
        AccountRequestClient.getInstance(context).requestGameTask(AppConfig.taskSubmitUrl, sessionToken, gameId, taskId,new ResponseCallback() {
            @Override
            public void onResponse(String data) {
                ApiResult result = ApiResult.parseJson(data, "task");
                if(null != requestListener){
                    requestListener.callback(result.status, result.msg);
                }
            }
        });
    }

}
