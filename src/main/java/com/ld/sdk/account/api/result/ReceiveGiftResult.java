/*
 * Parses a gift receive answer that can take several shapes: a code/msg/data object, a result
 * field, or an errorcode/errormsg pair. The branches are tried in order and the first match
 * decides.
 */
package com.ld.sdk.account.api.result;

import org.json.JSONObject;

public class ReceiveGiftResult {

    public int code;
    public String msg;
    public String data;

    /**
     * code starts at -1 and stays so unless a branch sets it. Values are cast to String, so
     * numeric JSON values throw and end as code -1 with the server-data message.
     */
    public static ReceiveGiftResult parseResponse(String jsonStr) {
        ReceiveGiftResult result = new ReceiveGiftResult();
        // A null or empty body is reported as a timeout with code -1.
        if (jsonStr == null || jsonStr.equals("")) {
            result.msg = "连接服务器超时！";
            result.code = -1;
        } else {
            result.code = -1;
            try {
                JSONObject jObject = new JSONObject(jsonStr);

                if (jObject.opt("code") != null) {
                    // code arrives as a string and is parsed to an int; msg and data are taken as
                    // strings, and data may be absent.
                    result.code = Integer.parseInt((String) jObject.get("code"));
                    result.msg = (String) jObject.get("msg");
                    result.data = (String) jObject.opt("data");
                } else if (jObject.opt("result") != null && jObject.get("result").equals("3")) {
                    result.code = 3;
                } else if (jObject.opt("result") != null && !jObject.get("result").equals("1")) {
                    result.data = (String) jObject.get("result");
                } else if (jObject.opt("errorcode") != null) {
                    result.code = 0;
                    result.msg = (String) jObject.get("errormsg");
                }

            } catch (Exception e) {
                result.msg = "服务器数据异常！";
                result.code = -1;
            }
        }

        return result;
    }
}
