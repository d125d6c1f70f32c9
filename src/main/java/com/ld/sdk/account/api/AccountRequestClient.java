/*
 * HTTP client for the account server. Each public method names an endpoint and its form fields.
 * post puts the game, channel, sunchannel and app secret fields set by setConfig or requestInit in
 * front, URL-encodes every value, and runs the request on a pool of three daemon threads. request
 * returns an empty string on a non-200 status or any exception, and the reply is posted to the
 * main looper for the callback. Paths that begin with http are sent as given; all others are
 * appended to the host URL.
 */
package com.ld.sdk.account.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.GameInfo;
import com.ld.sdk.account.entry.info.Session;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 账号服务器请求：参数以表单方式提交到 AppConfig 的服务器地址，在后台线程执行，
 * 应答内容在主线程交给回调（任何失败都给空串）。
 */
public class AccountRequestClient {

    private static AccountRequestClient instance;

    /**
     * Three daemon threads run requests in parallel and don't keep the process alive; further
     * requests wait in the queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "ld-request");
            t.setDaemon(true);
            return t;
        }
    });
    /**
     * Callbacks are posted here so they run on the main thread and can touch views directly.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * These stay empty until setConfig runs, so earlier requests send empty game and channel
     * fields.
     */
    private String gameId = "";
    private String channelId = "";
    private String sunChannelId = "";
    private String appSecret = "";

    /**
     * Creates the single shared client on first use; synchronized so two first callers get the
     * same instance.
     */
    public static synchronized AccountRequestClient getInstance(Context context) {
        if (instance == null) {
            instance = new AccountRequestClient();
        }
        return instance;
    }

    public void setConfig(String gameId, String channelId, String sunChannelId, String appSecret) {
        this.gameId = gameId;
        this.channelId = channelId;
        this.sunChannelId = sunChannelId;
        this.appSecret = appSecret;
    }

    /**
     * Stores the credentials before posting, so /init already carries them and later requests
     * reuse them.
     */
    public void requestInit(String gameId, String channelId, String sunChannelId, String appSecret, ResponseCallback callback) {
        setConfig(gameId, channelId, sunChannelId, appSecret);
        post("/init", callback);
    }

    public void login(String userName, String password, String loginInfo, boolean isAutoLogin, ResponseCallback callback) {
        // The auto-login flag is sent as 1 or 0.
        post("/login", callback, "username", userName, "password", password, "logininfo", loginInfo, "autologin", isAutoLogin ? "1" : "0");
    }

    public void loginByPhoneCode(String userName, String password, String verifyCode, String loginInfo, ResponseCallback callback) {
        post("/phonelogin", callback, "username", userName, "password", password, "code", verifyCode, "logininfo", loginInfo);
    }

    public void register(String userName, String password, ResponseCallback callback) {
        post("/register", callback, "username", userName, "password", password);
    }

    public void fastRegister(ResponseCallback callback) {
        post("/fastreg", callback);
    }

    public void registerByPhone(String phone, String password, String verifyCode, ResponseCallback callback) {
        post("/phonereg", callback, "phone", phone, "password", password, "code", verifyCode);
    }

    public void bindPhone(String phone, String uid, String verifyCode, ResponseCallback callback) {
        post("/bindphone", callback, "phone", phone, "uid", uid, "code", verifyCode);
    }

    public void unbindPhone(String phone, String uid, String verifyCode, ResponseCallback callback) {
        post("/unbindphone", callback, "phone", phone, "uid", uid, "code", verifyCode);
    }

    public void sendVerifyCode(String phone, VerifyCodeType type, String uid, ResponseCallback callback) {
        // The name of the enum constant is sent as the type.
        post("/sms", callback, "phone", phone, "type", type.name(), "uid", uid);
    }

    public void resetPassword(String phone, String password, String verifyCode, ResponseCallback callback) {
        post("/findpwd", callback, "phone", phone, "password", password, "code", verifyCode);
    }

    public void changePassword(String uid, String sign, String oldPassword, String password, ResponseCallback callback) {
        post("/modifypwd", callback, "uid", uid, "sign", sign, "oldpwd", oldPassword, "password", password);
    }

    public void verifyIdCard(String uid, String type, String card, String realName, ResponseCallback callback) {
        post("/idcard", callback, "uid", uid, "type", type, "card", card, "realname", realName);
    }

    public void updateNickName(String nickName, String sign, String uid, ResponseCallback callback) {
        post("/nickname", callback, "nickname", nickName, "sign", sign, "uid", uid);
    }

    public void uploadAvatar(String imageUrl, String uid, String sign, ResponseCallback callback) {
        post("/avatar", callback, "url", imageUrl, "uid", uid, "sign", sign);
    }

    public void getUserToken(String uid, ResponseCallback callback) {
        post("/usertoken", callback, "uid", uid);
    }

    public void getAccountData(String packageName, String uid, String sign, ResponseCallback callback) {
        post("/account", callback, "pkg", packageName, "uid", uid, "sign", sign);
    }

    public void getMessages(String uid, String sign, ResponseCallback callback) {
        post("/msg", callback, "uid", uid, "sign", sign);
    }

    public void getVipInfo(String uid, String sign, ResponseCallback callback) {
        post("/vip", callback, "uid", uid, "sign", sign);
    }

    public void getPackageIds(String uid, String sign, ResponseCallback callback) {
        post("/packages", callback, "uid", uid, "sign", sign);
    }

    public void redeemGift(String giftCode, String uid, String sign, ResponseCallback callback) {
        post("/bespeak", callback, "code", giftCode, "uid", uid, "sign", sign);
    }

    // 领取礼包：账号取当前登录会话
    public void receiveGift(String giftNo, String roleId, String serverId, ResponseCallback callback) {
        // Without a logged-in session, uid and sign are sent as empty strings.
        Session session = AccountManager.getInstance().isLoggedIn() ? AccountManager.getInstance().getSession() : null;
        post("/gift", callback, "giftno", giftNo, "roleid", roleId, "serverid", serverId,
                "uid", session == null ? "" : session.sessionId, "sign", session == null ? "" : session.sign);
    }

    public void getLdBit(String uid, String sign, ResponseCallback callback) {
        post("/ldbit", callback, "uid", uid, "sign", sign);
    }

    public void getLdBitDetails(String uid, String sign, String type, ResponseCallback callback) {
        post("/ldbitdetails", callback, "uid", uid, "sign", sign, "type", type);
    }

    public void enterGame(String uid, GameInfo info, ResponseCallback callback) {
        post("/entergame", callback, "uid", uid, "roleid", info.roleId, "rolename", info.roleName,
                "serverid", info.serverId, "servername", info.serverName);
    }

    public void queryServerData(String serverId, String roleId, ResponseCallback callback) {
        post("/funnel", callback, "serverid", serverId, "roleid", roleId);
    }

    public void syncUserInfo(String uid, String userName, String nickName, String avatarUrl, String sign, ResponseCallback callback) {
        post("/syncuser", callback, "uid", uid, "username", userName, "nickname", nickName, "avatar", avatarUrl, "sign", sign);
    }

    public void getLDQInfo(ResponseCallback callback) {
        post("/ldq", callback);
    }

    public void requestGameTask(String url, String uid, String gameId, String rid, ResponseCallback callback) {
        // url may be a full address; post sends it as given when it starts with http and otherwise
        // appends it to the host.
        post(url, callback, "uid", uid, "gameid", gameId, "rid", rid);
    }

    // 图片验证码校验，url 为初始化返回的 verifyimgurl
    public void checkImageCode(String url, String code, ResponseCallback callback) {
        post(url, callback, "code", code);
    }

    // 第三方登录（way 3 QQ，4 微信），token 为平台授权所得
    public void thirdLogin(int way, String token, ResponseCallback callback) {
        post("/thirdlogin", callback, "way", String.valueOf(way), "token", token);
    }

    private void post(final String path, final ResponseCallback callback, String... params) {
        final StringBuilder body = new StringBuilder();
        // The common fields always come first. Example: login sends
        // gameid=g&channelid=c&sunchannelid=s&appsecret=k&username=a+b&..., with spaces encoded as
        // +.
        String[] all = {"gameid", gameId, "channelid", channelId, "sunchannelid", sunChannelId, "appsecret", appSecret};
        try {
            for (String[] arr : new String[][]{all, params}) {
                // Reads the array as key, value pairs; a trailing key without a value is dropped,
                // so with length 3 only index 0 is used.
                for (int i = 0; i + 1 < arr.length; i += 2) {
                    // A null value is sent as an empty field, not as the word null.
                    body.append(body.length() > 0 ? "&" : "").append(arr[i]).append('=')
                            .append(URLEncoder.encode(arr[i + 1] == null ? "" : arr[i + 1], "UTF-8"));
                }
            }
        } catch (Exception e) {
            // UTF-8 is a charset every Java platform must support, so this branch should not be
            // reached; if it were, the partial body would still be sent.
            e.printStackTrace();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread. The host URL is read when the request runs, not when it
                // was queued.
                final String data = request(path.startsWith("http") ? path : AppConfig.getInstance().getHostUrl() + path, body.toString());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Gets the body, or an empty string on any failure, so callers have to
                        // treat an empty reply as an error.
                        callback.onResponse(data);
                    }
                });
            }
        });
    }

    private static String request(String url, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Allows 10 s to connect and 15 s to read. A timeout throws and ends in an empty
            // reply.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
            // Any status other than 200, including other 2xx codes, gives an empty reply without
            // reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                // Copies the body in 4 KB chunks until read stops returning data.
                for (int n; (n = in.read(b)) > 0; ) {
                    buf.write(b, 0, n);
                }
                // Decoded as UTF-8 whatever charset the server declares.
                return buf.toString("UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (conn != null) {
                // Runs on every path, including the early returns.
                conn.disconnect();
            }
        }
    }
}
