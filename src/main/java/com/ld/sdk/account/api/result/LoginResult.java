/*
 * Builds a LoginResult from one of three reply shapes: an "error" object, a "login" object, or a
 * flat object carrying "code" and "msg". The chosen object is the source of the account fields,
 * which are read only when status ends up 1. Notice data comes from parseNoticeInfo on that same
 * object, and an embedded "msg_list" array is passed to MsgListResult.parseMsgList as a bare
 * array.
 */
package com.ld.sdk.account.api.result;

import android.text.TextUtils;

import com.ld.sdk.account.entry.account.CouponItem;
import com.ld.sdk.account.entry.info.UserNoticeInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录返回结果
 */

public class LoginResult extends BaseResult {
    public String email;
    public String tel;
    public String qq;
    public String uid;
    public String sign;
    /**
     * Holds the "sign" value when the reply has no "token" key.
     */
    public String token;
    public String gameId;
    public String vipLevel;
    public boolean isAdult;//是否成年
    public String timestamp;
    public MsgListResult msgListResult;
    public String quickReg;//是否开启快速注册

    public String loginKey;
    public String loginFlag;//登录标识
    public String phone;//手机号
    public int verifyId;
    public String nickname;//昵称
    public String cardId;//身份证号
    public String realName;//真实姓名
    public String portraitUrl;//头像地址
    public boolean hasPhone;//是否有手机号码
    public String chargeTotalAmount;//充值总额
    public int vipUp;
    public UserNoticeInfo userNoticeInfo;//公告
    public int isRegPhone;//是否注册手机号
    public String verifyPhone;//手机号


    /**
     * Reads notice fields and the coupon list from the login object itself. An "ispn" of "1" sets
     * hasVipNotice, and any other number leaves it false. Any exception, including a non-numeric
     * "ispn", yields null rather than a partly filled notice.
     */
    public static UserNoticeInfo parseNoticeInfo(JSONObject obj) {
        try {
            UserNoticeInfo userNoticeInfo = new UserNoticeInfo();
            String pnTypeStr = obj.optString("ispn");
            if (pnTypeStr != null && !pnTypeStr.equals("")) {
                userNoticeInfo.hasVipNotice = Integer.parseInt(pnTypeStr) == 1;
            }
            userNoticeInfo.title = obj.optString("pntitle");
            userNoticeInfo.title = obj.optString("pntitle");
            userNoticeInfo.content = obj.optString("pncontent");
            userNoticeInfo.link = obj.optString("pnlink");
            userNoticeInfo.qq = obj.optString("pnqq");
            userNoticeInfo.weChat = obj.optString("pnwx");
            userNoticeInfo.remindCouponsList = CouponItem.getCouponList(obj);
            return userNoticeInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Never returns null: empty input gives status 1002 with a network message. Only JSONException
     * is caught, so a non-numeric "type" or "code" throws NumberFormatException to the caller.
     */
    public static LoginResult parseJson(String jsonStr) {
        LoginResult loginResult = new LoginResult();
        if (TextUtils.isEmpty(jsonStr)) {
            loginResult.status = 1002;
            loginResult.msg = "网络异常！";
            return loginResult;
        }
        try {
            JSONObject obj = new JSONObject(jsonStr);
            JSONObject object;
            // isNull is true both for a missing key and for an explicit JSON null, so "error":
            // null falls through to the next branch.
            if (!obj.isNull("error")) {
                object = obj.optJSONObject("error");
                // An error reply gives status 0, so none of the account fields below are read.
                loginResult.status = 0;
                loginResult.msg = object.optString("info");
            } else if (!obj.isNull("login")) {
                object = obj.optJSONObject("login");
                loginResult.msg = object.optString("info");
                loginResult.status = Integer.parseInt(object.optString("type"));
            } else {
                loginResult.status = Integer.parseInt(obj.getString("code"));
                // In the flat shape, code 0 means success and is mapped to status 1. For example,
                // {"code":"0",...} gives status 1 with msg "登录成功", while {"code":"5","msg":"x"}
                // gives status 5 and msg "x".
                if (loginResult.status == 0) {
                    loginResult.status = 1;
                    loginResult.msg = "登录成功";
                } else {
                    loginResult.msg = obj.getString("msg");
                }
                object = obj;
            }
            if (loginResult.status == 1) {
                loginResult.gameId = object.optString("gameid");
                // uid, token or sign, vipLevel and charge_total_amount are required. A missing one
                // throws JSONException, which replaces msg and sets status -1, though fields
                // assigned before it keep their values.
                loginResult.uid = object.getString("uid");
                if (object.isNull("token")) {
                    loginResult.token = object.getString("sign");
                } else {
                    loginResult.token = object.getString("token");
                }
                loginResult.hasPhone = object.optInt("hasPhone") == 1;
                loginResult.phone = object.optString("phone");
                loginResult.vipLevel = object.getString("vipLevel");
                loginResult.chargeTotalAmount = object.getString("charge_total_amount");
                loginResult.timestamp = object.optString("timestamp");
                loginResult.vipUp = object.optInt("vipup");
                loginResult.isAdult = object.optInt("isadult") == 1;
                loginResult.userNoticeInfo = parseNoticeInfo(object);
                loginResult.quickReg = object.optString("quickReg");

                loginResult.verifyPhone = object.optString("verifyPhone");
                loginResult.isRegPhone = object.optInt("is_reg_phone");

                loginResult.realName = object.optString("realname");
                loginResult.cardId = object.optString("cardID");
                loginResult.nickname = object.optString("nickname");
                loginResult.portraitUrl = object.optString("portraiturl");
                loginResult.verifyId = object.optInt("verifyID");
                loginResult.loginFlag = object.optString("loginflag");
                loginResult.loginKey = object.optString("loginkey");
                // The array is turned back into text because parseMsgList takes a string, and
                // false tells it to expect a bare array rather than the wrapped "msg" object.
                if (!object.isNull("msg_list")) {
                    loginResult.msgListResult = MsgListResult.parseMsgList(String.valueOf(object.getJSONArray("msg_list")), false);
                }
            }
        } catch (JSONException e) {
            loginResult.msg = "登录返回数据解析异常";
            loginResult.status = -1;
            e.printStackTrace();
        }
        return loginResult;
    }
}
