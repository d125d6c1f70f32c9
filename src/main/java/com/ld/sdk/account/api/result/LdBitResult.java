package com.ld.sdk.account.api.result;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 雷币余额，code 0 为成功
 */
public class LdBitResult {
    public int code;
    public String message;
    public String ldBit;
    public String score;
    public String vipLevel;
    public int expireTime;
    public String balance;

    /**
     * Never returns null; network and parse failures give code -1 and leave the values null.
     */
    public static LdBitResult parseJson(String jsonStr) {
        LdBitResult result = new LdBitResult();
        if (TextUtils.isEmpty(jsonStr)) {
            result.code = -1;
            result.message = "网络错误";
            return result;
        }
        try {
            JSONObject object = new JSONObject(jsonStr);
            result.code = object.getInt("code");
            result.message = object.optString("message");
            JSONObject data = object.optJSONObject("data");
            if (result.code == 0 && data != null) {
                result.ldBit = data.optString("ldbit");
                result.score = data.optString("score");
                result.vipLevel = data.optString("vipLevel");
                result.expireTime = data.optInt("expireTime");
                result.balance = data.optString("balance");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.code = -1;
            result.message = "服务器数据异常！";
        }
        return result;
    }
}
