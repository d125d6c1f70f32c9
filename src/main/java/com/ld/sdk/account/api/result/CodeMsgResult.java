/*
 * Turns a server reply with a top-level "code" and "msg" into a CodeMsgResult. Empty input, or any
 * failure while parsing, gives code 0 with a fixed message instead of throwing.
 */
package com.ld.sdk.account.api.result;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 请求返回结果
 */

public class CodeMsgResult {
    public int code;
    public String msg;

    public static CodeMsgResult parseResult(String requestString) {
        CodeMsgResult codeMsgResultVO = new CodeMsgResult();
        if (TextUtils.isEmpty(requestString)) {
            codeMsgResultVO.msg = "网络错误";
            codeMsgResultVO.code = 0;
            return codeMsgResultVO;
        }
        try {
            JSONObject object = new JSONObject(requestString);
            codeMsgResultVO.msg = object.optString("msg");
            // The "code" value must be present and numeric: "200" and 200 both give 200, while a
            // missing or non-numeric value goes to the catch below.
            codeMsgResultVO.code = Integer.parseInt(object.getString("code"));
        } catch (Exception e) {
            e.printStackTrace();
            codeMsgResultVO.msg = "服务器数据错误，请联系客服！";
            codeMsgResultVO.code = 0;
        }
        return codeMsgResultVO;
    }
}
