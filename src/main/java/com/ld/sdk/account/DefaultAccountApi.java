/*
 * Implements IAccountApi by sending each call to the shared AccountManager, keeping the argument
 * order and returning its result untouched. The class has no fields, so any instance behaves like
 * any other, and every method looks up AccountManager.getInstance() again rather than keeping a
 * reference. Many operations reach an AccountManager method under a different name, so a call
 * traced from the facade has to be followed by the manager name; the comments below record those
 * pairings.
 */
package com.ld.sdk.account;

import android.content.Context;

import com.ld.sdk.account.api.AccountManager;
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
 * Built by AccountApiImpl's constructor with no arguments; having no state, it needs no setup or
 * teardown.
 */
public class DefaultAccountApi implements IAccountApi{

    @Override
    public boolean isLogin() {
        return AccountManager.getInstance().isLoggedIn();
    }

    @Override
    public boolean isInit() {
        return AccountManager.getInstance().isInitialized();
    }

    @Override
    public Session getCurSession() {
        return AccountManager.getInstance().getSession();
    }

    @Override
    public void init(Context context, InitInfo initInfo,
                     RequestListener requestListener) {
        AccountManager.getInstance().init(context, initInfo, requestListener);
    }

    @Override
    public void login(AccountInfo loginInfo, LoginListener requestListener, NoticeListener loginNoticeListener) {
        AccountManager.getInstance().login(loginInfo, requestListener, loginNoticeListener);
    }

    /**
     * The facade name logoutPage leads to AccountManager.logout; the int goes through as given,
     * with no range check here.
     */
    @Override
    public void logoutPage(int startHomePage) {
        AccountManager.getInstance().logout(startHomePage);
    }

    @Override
    public void accountReg(AccountInfo regInfo,
                           RequestListener requestListener) {
        AccountManager.getInstance().register(regInfo, requestListener);
    }

    @Override
    public void phoneReg(AccountInfo regInfo,
                         RequestListener requestListener) {
        AccountManager.getInstance().registerByPhone(regInfo, requestListener);
    }

    /**
     * findPassword is served by AccountManager.resetPassword; the AccountInfo goes through without
     * any checks.
     */
    @Override
    public void findPassword(AccountInfo forgetInfo,
                             RequestListener requestListener) {
        AccountManager.getInstance().resetPassword(forgetInfo, requestListener);
    }

    @Override
    public void bindPhone(AccountInfo binInfo,
                          RequestListener requestListener) {
        AccountManager.getInstance().bindPhone(binInfo, requestListener);
    }

    @Override
    public void unBindPhone(AccountInfo unbindInfo,
                            RequestListener requestListener) {
        AccountManager.getInstance().unbindPhone(unbindInfo, requestListener);
    }

    /**
     * waitCode is served by sendVerifyCode; a null phone or type is not caught here and reaches
     * the manager as is.
     */
    @Override
    public void waitCode(String phone, VerifyCodeType type,
                         RequestListener requestListener) {
        AccountManager.getInstance().sendVerifyCode(phone, type, requestListener);
    }

    /**
     * queryAccountData leads to fetchAccountData, passing isRefresh through unchanged.
     */
    @Override
    public void queryAccountData(boolean isRefresh,
                                 AccountListener accountListener) {
        AccountManager.getInstance().fetchAccountData(isRefresh, accountListener);
    }

    @Override
    public void updateNickName(AccountInfo updateInfo,
                               RequestListener requestListener) {
        AccountManager.getInstance().updateNickName(updateInfo, requestListener);
    }

    @Override
    public void verifyIdCard(AccountInfo cardInfo,
                             RequestListener requestListener) {
        AccountManager.getInstance().verifyIdCard(cardInfo, requestListener);
    }

    /**
     * modifyPwdByOldPwd is served by AccountManager.changePassword.
     */
    @Override
    public void modifyPwdByOldPwd(AccountInfo modifyInfo,
                                  RequestListener requestListener) {
        AccountManager.getInstance().changePassword(modifyInfo, requestListener);
    }

    @Override
    public void getMsgList(MsgListener requestListener) {
        AccountManager.getInstance().getMessages(requestListener);
    }

    @Override
    public void getVipInfo(VipInfoListener requestListener) {
        AccountManager.getInstance().getVipInfo(requestListener);
    }

    @Override
    public void setMsgSet(Set msgSet) {
        AccountManager.getInstance().setMsgSet(msgSet);
    }

    @Override
    public Set getMsgSet() {
        return AccountManager.getInstance().getMsgSet();
    }

    /**
     * The booking check answers through hasPackageId with an int id, while onBespeak reaches
     * redeemGiftPackage with a String id, so the two sides use different id types.
     */
    @Override
    public boolean isBespeak(int packageId) {
        return AccountManager.getInstance().hasPackageId(packageId);
    }

    @Override
    public void getLdBitNum(LdBitListener ldBitListener) {
        AccountManager.getInstance().getLdBit(ldBitListener);
    }

    /**
     * isReceivePackage, addReceivePackage and querGiftCode map to hasGiftBagItem,
     * updateGiftBagItem and getGiftBagNumber; the first two key by int, the last by String.
     */
    @Override
    public boolean isReceivePackage(int packageId) {
        return AccountManager.getInstance().hasGiftBagItem(packageId);
    }

    @Override
    public void addReceivePackage(int packageId, String name, String number, String desc) {
        AccountManager.getInstance().updateGiftBagItem(packageId, name, number, desc);
    }

    @Override
    public String querGiftCode(String packageId) {
        return AccountManager.getInstance().getGiftBagNumber(packageId);
    }

    /**
     * getActiveDetails leads to getLdBitDetails, keeping the listener-then-type order of both
     * signatures.
     */
    @Override
    public void getActiveDetails(LdBitDetailsListener listener, String type) {
        AccountManager.getInstance().getLdBitDetails(listener, type);
    }

    @Override
    public void onBespeak(String packageId, RequestListener requestListener) {
        AccountManager.getInstance().redeemGiftPackage(packageId, requestListener);

    }

    /**
     * The single-path article upload goes to uploadImage and the list form to uploadImageList,
     * each with num passed through; the avatar upload goes to uploadImageFile, which takes no num.
     */
    @Override
    public void onArticleImageUpload(String filePath, int num, OSSProgressCallback<PutObjectRequest> callback,UploadImageListener listener) {
        AccountManager.getInstance().uploadImage(filePath, num, callback,listener);
    }

    @Override
    public void onArticleImageUpload(List<String> filePaths, int num, OSSProgressCallback<PutObjectRequest> callback, UploadImageListListener listener) {
        AccountManager.getInstance().uploadImageList(filePaths, num, callback,listener);

    }

    @Override
    public void onAvatarImageUpload(String filePath, OSSProgressCallback<PutObjectRequest> callback, UploadImageListener listener) {
        AccountManager.getInstance().uploadImageFile(filePath, callback,listener);
    }

    @Override
    public void getUserToken(RequestListener listener) {
        AccountManager.getInstance().getUserToken(listener);
    }

    @Override
    public InitResult getInitResult() {
        return AccountManager.getInstance().getInitResult();
    }

    /**
     * entry_game is served by AccountManager.enterGame.
     */
    @Override
    public void entry_game(GameInfo gameInfo,
                           RequestListener requestListener) {
        AccountManager.getInstance().enterGame(gameInfo, requestListener);
    }

    /**
     * verifyLogin is served by loginByPhoneCode, passing the same listener pair that login uses.
     */
    @Override
    public void verifyLogin(AccountInfo loginInfo, LoginListener requestListener, NoticeListener loginNoticeListener) {
        AccountManager.getInstance().loginByPhoneCode(loginInfo, requestListener, loginNoticeListener);

    }

    @Override
    public String getGameId() {
        return AccountManager.getInstance().getGameId();
    }

    @Override
    public String getChannelId() {
        return AccountManager.getInstance().getChannelId();
    }

    @Override
    public String getSunChannelId() {
        return AccountManager.getInstance().getSunChannelId();
    }

    @Override
    public void fastRegister(FastRegisterListener fastRegisterListener) {
        AccountManager.getInstance().fastRegister(fastRegisterListener);
    }

    /**
     * setLoginResult leads to onLoginResult; the data string is handed over as is, and nothing
     * here parses or checks it.
     */
    @Override
    public void setLoginResult(String data, AccountInfo loginInfo, LoginListener requestListener, NoticeListener loginNoticeListener) {
        AccountManager.getInstance().onLoginResult(data,loginInfo,requestListener,loginNoticeListener);
    }

    @Override
    public void getLDQVersionInfo(LDQInfoListener requestListener) {
        AccountManager.getInstance().getLDQInfo(requestListener);
    }

    /**
     * onFunnel leads to queryServerData, keeping the app token first and the package token second;
     * both are plain Strings, so swapping them would still compile.
     */
    @Override
    public void onFunnel(String app_token, String package_token, RequestListener requestListener) {
        AccountManager.getInstance().queryServerData(app_token, package_token,requestListener);
    }

    /**
     * clearData is served by AccountManager.clearCache; nothing in this class needs resetting,
     * because it holds no state.
     */
    @Override
    public void clearData() {
        AccountManager.getInstance().clearCache();
    }

    @Override
    public void getGameTask(GameTaskListener gameTaskListener) {
        AccountManager.getInstance().getGameTask(gameTaskListener);
    }

    /**
     * getGameTaskReward leads to submitGameTask, with the listener first and the task id second,
     * in the same order on both sides.
     */
    @Override
    public void getGameTaskReward(RequestListener requestListener, String taskId) {
        AccountManager.getInstance().submitGameTask(requestListener,taskId);
    }

    /**
     * getRegType returns AccountManager.getQuickReg's int unchanged.
     */
    @Override
    public int getRegType() {
        return AccountManager.getInstance().getQuickReg();
    }

    @Override
    public boolean isCloseBaidu() {
        return AccountManager.getInstance().isCloseBaidu();
    }

    @Override
    public void receiveGift(String giftNo, String roleId, String serverId,
                            ReceiveGiftCallback callback) {
        AccountManager.getInstance().receiveGift(giftNo, roleId, serverId, callback);
    }

    /**
     * isPayVerifyCard is answered by AccountManager.isPayVerify.
     */
    @Override
    public boolean isPayVerifyCard() {
        return AccountManager.getInstance().isPayVerify();
    }


}
