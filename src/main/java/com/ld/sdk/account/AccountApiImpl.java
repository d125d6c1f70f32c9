/*
 * Exposes the account operations through one shared object whose public methods each forward their
 * arguments, unchanged and in the same order, to an IAccountApi delegate and hand back whatever
 * that delegate returns. Callers get the object from getInstance, which creates it lazily under
 * the class lock. The delegate sits in a static field that the constructor fills with a new
 * DefaultAccountApi, so all instances share the delegate made by the most recent construction. No
 * method adds checks, caching or state of its own, so any rule about arguments or call order comes
 * from the delegate.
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

public class AccountApiImpl {

    /**
     * Set only inside getInstance and never reset in this class, so once the first call has
     * created it, every later getInstance call returns the same object.
     */
    private static AccountApiImpl instance;
    /**
     * Static, so one delegate serves every AccountApiImpl; it is written only by the constructor,
     * and the instance methods can rely on it being non-null because no instance exists before
     * that constructor has run.
     */
    private static IAccountApi iAccountApi;

    /**
     * Each construction, including a direct call outside getInstance, replaces the shared static
     * delegate with a fresh DefaultAccountApi, which is then used by every instance, including the
     * one getInstance returns.
     */
    public AccountApiImpl() {
        iAccountApi = new DefaultAccountApi();
    }

    /**
     * Synchronizing on the class makes the null check and the assignment one step, so two threads
     * making the first call at once still end up with a single instance and the same reference.
     */
    public synchronized static AccountApiImpl getInstance() {
        if (instance == null) {
            instance = new AccountApiImpl();
        }
        return instance;
    }

    /**
     * Nothing is cached here; every call asks the delegate again, so repeated calls can give
     * different answers as the state behind it changes.
     */
    public boolean isLogin() {
        return iAccountApi.isLogin();
    }

    public boolean isInit() {
        return iAccountApi.isInit();
    }

    public Session getCurSession() {
        return iAccountApi.getCurSession();
    }

    /**
     * The Context is passed straight through and no field here keeps it, so whatever lifetime
     * rules apply to it are set by the delegate.
     */
    public void init(Context context, InitInfo initInfo,
                     RequestListener requestListener) {
        iAccountApi.init(context, initInfo, requestListener);
    }

    /**
     * login, verifyLogin and setLoginResult all take the same LoginListener and NoticeListener
     * pair, so one set of handlers can serve all three login paths.
     */
    public void login(AccountInfo loginInfo, LoginListener requestListener,
                      NoticeListener loginNoticeListener) {
        iAccountApi.login(loginInfo, requestListener, loginNoticeListener);
    }

    public void logoutPage(int startHomePage) {
        iAccountApi.logoutPage(startHomePage);
    }

    public void accountReg(AccountInfo regInfo,
                           RequestListener requestListener) {
        iAccountApi.accountReg(regInfo, requestListener);
    }

    public void phoneReg(AccountInfo regInfo,
                         RequestListener requestListener) {
        iAccountApi.phoneReg(regInfo, requestListener);
    }

    public void findPassword(AccountInfo forgetInfo,
                             RequestListener requestListener) {
        iAccountApi.findPassword(forgetInfo, requestListener);
    }

    public void bindPhone(AccountInfo binInfo,
                          RequestListener requestListener) {
        iAccountApi.bindPhone(binInfo, requestListener);
    }

    public void unBindPhone(AccountInfo unbindInfo,
                            RequestListener requestListener) {
        iAccountApi.unBindPhone(unbindInfo, requestListener);
    }

    public void waitCode(String phone, VerifyCodeType type,
                         RequestListener requestListener) {
        iAccountApi.waitCode(phone, type, requestListener);
    }

    public void queryAccountData(boolean isRefresh,
                                 AccountListener accountListener) {
        iAccountApi.queryAccountData(isRefresh, accountListener);
    }

    public void updateNickName(AccountInfo updateInfo,
                               RequestListener requestListener) {
        iAccountApi.updateNickName(updateInfo, requestListener);
    }

    public void verifyIdCard(AccountInfo cardInfo,
                             RequestListener requestListener) {
        iAccountApi.verifyIdCard(cardInfo, requestListener);
    }

    public void modifyPwdByOldPwd(AccountInfo modifyInfo,
                                  RequestListener requestListener) {
        iAccountApi.modifyPwdByOldPwd(modifyInfo, requestListener);
    }

    public void getMsgList(MsgListener requestListener) {
        iAccountApi.getMsgList(requestListener);
    }

    public void getVipInfo(VipInfoListener requestListener) {
        iAccountApi.getVipInfo(requestListener);
    }

    /**
     * Raw Set in and out: the compiler checks no element type, so callers and the delegate must
     * agree on what the set holds.
     */
    public void setMsgSet(Set msgSet) {
        iAccountApi.setMsgSet(msgSet);
    }

    public Set getMsgSet() {
        return iAccountApi.getMsgSet();
    }

    public boolean isBespeak(int packageId) {
        return iAccountApi.isBespeak(packageId);
    }

    public void getLdBitNum(LdBitListener ldBitListener) {
        iAccountApi.getLdBitNum(ldBitListener);
    }

    public boolean isReceivePackage(int packageId) {
        return iAccountApi.isReceivePackage(packageId);
    }

    /**
     * The package id is an int here and in isReceivePackage and isBespeak, but a String in
     * querGiftCode and onBespeak, so callers convert between the two forms themselves.
     */
    public void addReceivePackage(int packageId, String name, String number, String desc) {
        iAccountApi.addReceivePackage(packageId, name, number, desc);
    }

    public String querGiftCode(String packageId) {
        return iAccountApi.querGiftCode(packageId);
    }

    public void getActiveDetails(LdBitDetailsListener requestListener, String type) {
        iAccountApi.getActiveDetails(requestListener, type);
    }

    public void onBespeak(String packageId, RequestListener requestListener) {
        iAccountApi.onBespeak(packageId, requestListener);
    }


    /**
     * This overload and the next are chosen at compile time by the path argument (String or
     * List<String>) and the listener type, not at run time.
     */
    public void onArticleImageUpload(String filePath, int num, OSSProgressCallback<PutObjectRequest> callback, UploadImageListener listener) {
        iAccountApi.onArticleImageUpload(filePath, num, callback,listener);
    }


    public void onArticleImageUpload(List<String> filePaths, int num, OSSProgressCallback<PutObjectRequest> callback, UploadImageListListener listener) {
        iAccountApi.onArticleImageUpload(filePaths, num, callback,listener);
    }

    /**
     * Unlike the article uploads, there is no num argument to pass through.
     */
    public void onAvatarImageUpload(String filePath, OSSProgressCallback<PutObjectRequest> callback, UploadImageListener listener) {
        iAccountApi.onAvatarImageUpload(filePath, callback,listener);
    }

    public void getUserToken(RequestListener listener) {
        iAccountApi.getUserToken(listener);
    }

    public InitResult getInitResult() {
        return iAccountApi.getInitResult();
    }

    /**
     * The underscore name is part of the public surface and matches IAccountApi, so renaming it
     * means renaming it in the interface and in DefaultAccountApi too.
     */
    public void entry_game(GameInfo gameInfo,
                           RequestListener requestListener) {
        iAccountApi.entry_game(gameInfo, requestListener);
    }

    public void verifyLogin(AccountInfo loginInfo, LoginListener requestListener,
                            NoticeListener loginNoticeListener) {
        iAccountApi.verifyLogin(loginInfo, requestListener, loginNoticeListener);
    }

    public String getGameId() {
        return iAccountApi.getGameId();
    }

    public String getChannelId() {
        return iAccountApi.getChannelId();
    }

    public String getSunChannelId() {
        return iAccountApi.getSunChannelId();
    }

    public void fastRegister(FastRegisterListener fastRegisterListener) {
        iAccountApi.fastRegister(fastRegisterListener);
    }

    public void setLoginResult(String data, AccountInfo loginInfo, LoginListener requestListener, NoticeListener loginNoticeListener) {
        iAccountApi.setLoginResult(data, loginInfo, requestListener, loginNoticeListener);
    }

    public void getLDQVersionInfo(LDQInfoListener requestListener) {
        iAccountApi.getLDQVersionInfo(requestListener);
    }

    public void onFunnel(String app_token, String package_token, RequestListener requestListener) {
        iAccountApi.onFunnel(app_token, package_token, requestListener);
    }

    /**
     * Only the delegate is asked to clear; the singleton and its delegate stay in place, so this
     * same object can still be used afterwards.
     */
    public void clearData() {
        iAccountApi.clearData();
    }

    public void getGameTask(GameTaskListener gameTaskListener) {
        iAccountApi.getGameTask(gameTaskListener);
    }

    /**
     * The listener comes before the task id, which is the reverse of most methods here;
     * getActiveDetails uses the same order.
     */
    public void getGameTaskReward(RequestListener requestListener, String taskId) {
        iAccountApi.getGameTaskReward(requestListener, taskId);
    }

    public int getRegType() {
        return iAccountApi.getRegType();
    }

    public boolean isCloseBaidu() {
        return iAccountApi.isCloseBaidu();
    }

    /**
     * All three identifiers are plain Strings, so swapping roleId and serverId still compiles and
     * is passed through unnoticed.
     */
    public void receiveGift(String giftNo, String roleId, String serverId,
                            ReceiveGiftCallback callback) {
        iAccountApi.receiveGift(giftNo, roleId, serverId, callback);
    }

    public boolean isPayVerifyCard() {
        return iAccountApi.isPayVerifyCard();
    }
}
