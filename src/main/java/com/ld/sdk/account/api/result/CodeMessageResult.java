package com.ld.sdk.account.api.result;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 带 code 与 message 的应答：空应答为网络错误，读不出的数据 code 为 -1
 */
public abstract class CodeMessageResult {
    public int code;
    public String message;

    void read(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            code = -1;
            message = "网络错误";
            return;
        }
        try {
            JSONObject object = new JSONObject(jsonStr);
            code = object.getInt("code");
            message = object.optString("message");
            readData(object);
        } catch (Exception e) {
            e.printStackTrace();
            code = -1;
            message = "服务器数据异常！";
        }
    }

    /**
     * Reads the answer's own data once code and message are set; a throw makes the result code -1.
     */
    abstract void readData(JSONObject object) throws Exception;
}
