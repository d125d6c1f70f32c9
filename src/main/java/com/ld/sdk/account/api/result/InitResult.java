/*
 * Parses the startup configuration reply into an InitResult, reading from the "fast" object or,
 * when that is absent, from "error". The "type" value becomes the inherited status and "info"
 * becomes msg. Contact details, registration and captcha settings, pay flags and download links
 * are filled only when status is 1. When "ispn" is 1, getNoticeInfo copies the notice fields from
 * that same object. Empty input returns null, and any exception during parsing leaves status -1
 * with an empty msg.
 */
package com.ld.sdk.account.api.result;

import android.text.TextUtils;

import com.ld.sdk.account.entry.info.NoticeInfo;

import org.json.JSONObject;

/**
 * 初始化信息
 */

public class InitResult extends BaseResult {

    /**
     * 邮箱
     */
    public String email;
    /**
     * 电话
     */
    public String tel;
    /**
     * QQ
     */
    public String qq;

    /**
     * 微信
     */
    public String wechat;

    /**
     * 论坛地址
     */
    public String bbsUrl;
    /**
     * 是否开启快速注册
     */
    public int quickReg;
    /**
     * 验证码图片地址
     */
    public String verifyimgurl;

    /**
     * 是否需要验证码，1是需要
     */
    public int verifyimg;

    /**
     * True only when the server's "ldbitPay" string parses to 1.
     */
    public boolean isSupportLdPay;


    /**
     * 下载链接1
     */
    public String ldqdownloadlink_1;
    /**
     * 下载链接2
     */
    public String ldqdownloadlink_2;

    /**
     * 下载引导图片地址
     */
    public String ldqimgurl;


    /**
     * 是否进行支付验证
     */
    public boolean isPayVerifyCard;
    //存储公告信息

    public NoticeInfo noticeInfo;

    /**
     * 是否有公告
     */
    public boolean hasNotice;

    /**
     * 该状态表示需要验证码
     */
    public static final int SER_NEED_VERIFY_IMG = 1;


    public static InitResult parseJson(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        InitResult initResult = new InitResult();
        try {
            // "fast" takes precedence, and "error" is read only when "fast" is missing or is not
            // an object. If neither is present, object stays null and the next line throws, which
            // the catch turns into status -1.
            JSONObject object = new JSONObject(jsonStr).optJSONObject("fast");
            if (object == null) {
                object = new JSONObject(jsonStr).optJSONObject("error");
            }
            String type = object.optString("type");
            initResult.msg = object.optString("info");
            // A missing or empty "type" gives status 0, so the detail fields below are skipped.
            if (!TextUtils.isEmpty(type)) {
                initResult.status = Integer.parseInt(type);
            } else {
                initResult.status = 0;
            }

            if (initResult.status == 1) {
                initResult.email = object.optString("email");
                initResult.tel = object.optString("tel");
                initResult.qq = object.optString("qq");
                initResult.wechat = object.optString("wechat");
                initResult.bbsUrl = object.optString("bbsUrl");
                // "quickReg" must be a numeric string. When it is absent, optString gives "" and
                // parseInt throws, so the whole result falls to status -1 with an empty msg.
                initResult.quickReg = Integer.parseInt(object.optString("quickReg"));
                initResult.verifyimgurl = object.optString("verifyimgurl");
                initResult.verifyimg = object.optInt("verifyimg");
                String pnTypeStr = object.optString("ispn");
                if (pnTypeStr != null && !pnTypeStr.equals("")) {
                    initResult.hasNotice = Integer.parseInt(pnTypeStr) == 1;
                }
                if (initResult.hasNotice) {
                    initResult.noticeInfo = getNoticeInfo(object);
                }

                // Needs a number just as quickReg does: "1" gives true, "0" gives false, and a
                // missing key ends in status -1.
                initResult.isSupportLdPay = Integer.parseInt(object.optString("ldbitPay")) == 1;
                initResult.ldqdownloadlink_1 = object.optString("ldqdownloadlink_1");
                initResult.ldqdownloadlink_2 = object.optString("ldqdownloadlink_2");
                initResult.ldqimgurl = object.optString("ldqimgurl");
                initResult.isPayVerifyCard = object.optInt("pay_verify") == 1;
            }

        } catch (Exception e) {
            e.printStackTrace();
            initResult.msg = "";
            initResult.status = -1;
        }
        return initResult;
    }

    /**
     * Copies the notice fields from the same object that holds the init fields, since no nested
     * notice object is read.
     */
    private static NoticeInfo getNoticeInfo(JSONObject obj) {
        try {
            NoticeInfo noticeInfo = new NoticeInfo();
            noticeInfo.imageUrl = obj.optString("pnimg");
            noticeInfo.respondUrl = obj.optString("pnlink");
            noticeInfo.title = obj.optString("pntitle");
            noticeInfo.content = obj.optString("pncontent");
            noticeInfo.pntype = obj.optInt("pntype");
            return noticeInfo;
        } catch (Exception e) {
            e.printStackTrace();

        }

        return null;
    }

}
