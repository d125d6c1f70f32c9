package com.ld.sdk.account.api.result;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * LDQ 版本信息，code 1 为成功
 */
public class LDQInfoResult {
    public int code;
    public String message;
    public String version;
    public String url;

    /**
     * Never returns null; network and parse failures give code -1.
     */
    public static LDQInfoResult parse(String jsonStr) {
        LDQInfoResult result = new LDQInfoResult();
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
            if (result.code == 1 && data != null) {
                result.version = data.optString("version");
                result.url = data.optString("url");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.code = -1;
            result.message = "服务器数据异常！";
        }
        return result;
    }
}
