/*
 * Declares the account operations that AccountApiImpl forwards and DefaultAccountApi implements,
 * with the same method names and parameter types in the same order on all three. Query methods
 * that return a boolean, int, String, Set, Session or InitResult give their answer directly. Most
 * void methods take a listener or callback parameter, usually as the last argument; setMsgSet,
 * logoutPage, addReceivePackage and clearData take none.
 */
package com.ld.sdk.account;

import android.content.Context;

import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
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

import java.util.List;
import java.util.Set;

/**
 * Seam between the AccountApiImpl facade and its implementation. AccountApiImpl always constructs
 * DefaultAccountApi, so that is the implementation reached through the facade. Adding an operation
 * needs matching changes in AccountApiImpl, this interface and DefaultAccountApi.
 */
public interface IAccountApi {

    boolean isLogin();

    boolean isInit();

    Session getCurSession();

    void init(Context context, InitInfo initInfo, RequestListener requestListener);

    /**
     * login, verifyLogin and setLoginResult share the same LoginListener and NoticeListener pair,
     * so a caller can reuse one set of handlers across them.
     */
    void login(AccountInfo loginInfo, LoginListener requestListener, NoticeListener loginNoticeListener);

    void logoutPage(int startHomePage);

    void accountReg(AccountInfo regInfo, RequestListener requestListener);

    void phoneReg(AccountInfo regInfo, RequestListener requestListener);

    void findPassword(AccountInfo forgetInfo, RequestListener requestListener);

    void bindPhone(AccountInfo binInfo, RequestListener requestListener);

    void unBindPhone(AccountInfo unbindInfo, RequestListener requestListener);

    void waitCode(String phone, VerifyCodeType type, RequestListener requestListener);

    void queryAccountData(boolean isRefresh, AccountListener accountListener);

    void updateNickName(AccountInfo nickNameInfo, RequestListener requestListener);

    void verifyIdCard(AccountInfo cardInfo, RequestListener requestListener);

    void modifyPwdByOldPwd(AccountInfo modifyInfo, RequestListener requestListener);

    void getMsgList(MsgListener requestListener);

    void getVipInfo(VipInfoListener requestListener);

    /**
     * The raw Set here and in getMsgSet leaves element types unchecked; implementations and
     * callers must agree on the contents.
     */
    void setMsgSet(Set msgSet);

    Set getMsgSet();

    /**
     * The package id is an int here and in isReceivePackage and addReceivePackage, but a String in
     * querGiftCode and onBespeak.
     */
    boolean isBespeak(int packageId);

    void getLdBitNum(LdBitListener ldBitListener);

    boolean isReceivePackage(int packageId);

    void addReceivePackage(int packageId, String name, String number, String desc);

    String querGiftCode(String packageId);

    /**
     * The listener comes before the String, as in getGameTaskReward; most other methods put it
     * last.
     */
    void getActiveDetails(LdBitDetailsListener requestListener, String type);

    void onBespeak(String packageId, RequestListener requestListener);

    /**
     * 文章上传
     */
    void onArticleImageUpload(String filePath, int num, OSSProgressCallback<PutObjectRequest> callback,UploadImageListener listener);

    /**
     * 文章上传多张图片
     */
    void onArticleImageUpload(List<String> filePaths, int num, OSSProgressCallback<PutObjectRequest> callback,UploadImageListListener listener);

    /**
     * 头像上传
     *
     * @param callback  上传进度监听
     */
    void onAvatarImageUpload(String filePath, OSSProgressCallback<PutObjectRequest> callback,UploadImageListener listener);

    void getUserToken(RequestListener listener);

    InitResult getInitResult();

    /**
     * The underscore name is matched exactly by the facade and the implementation.
     */
    void entry_game(GameInfo gameInfo, RequestListener requestListener);

    void verifyLogin(AccountInfo loginInfo, LoginListener requestListener, NoticeListener loginNoticeListener);

    String getGameId();

    String getChannelId();

    String getSunChannelId();

    void fastRegister(FastRegisterListener fastRegisterListener);

    /**
     * Takes the login data as an unparsed String next to the same AccountInfo and listener pair
     * used by login.
     */
    void setLoginResult(String data, AccountInfo loginInfo, LoginListener requestListener, NoticeListener loginNoticeListener);

    void getLDQVersionInfo(LDQInfoListener requestListener);

    /**
     * Both tokens are Strings in app-then-package order; swapping them compiles without complaint.
     */
    void onFunnel(String app_token, String package_token, RequestListener requestListener);

    void clearData();

    void getGameTask(GameTaskListener gameTaskListener);

    void getGameTaskReward(RequestListener requestListener, String taskId);

    int getRegType();

    boolean isCloseBaidu();

    /**
     * giftNo, roleId and serverId are all Strings, so nothing in the types stops them being passed
     * in the wrong order.
     */
    void receiveGift(String giftNo, String roleId, String serverId,
                     ReceiveGiftCallback callback);

    boolean isPayVerifyCard();
}
