/*
 * Reads the enter-game report answer's code and message from the top-level JSON object.
 */
package com.ld.sdk.account.api.result;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 进入游戏上报结果，code 1 为成功
 */
public class EnterGameResult {
    public int code;
    public String message;

    /**
     * Returns null when there is no answer; unreadable data gives code -1.
     */
    public static EnterGameResult parseJson(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        EnterGameResult result = new EnterGameResult();
        try {
            JSONObject object = new JSONObject(jsonStr);
            // A missing or non-integer code throws, giving code -1 with the server-data message. A
            // missing message reads as an empty string.
            result.code = object.getInt("code");
            result.message = object.optString("message");
        } catch (Exception e) {
            e.printStackTrace();
            result.code = -1;
            result.message = "服务器数据异常！";
        }
        return result;
    }
}
