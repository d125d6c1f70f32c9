/*
 * Reads "type" and "info" from the "verify" object into status and msg. Empty input returns null.
 * Any failure, such as a missing "verify" object or a non-numeric "type", gives status -1 with an
 * empty msg.
 */
package com.ld.sdk.account.api.result;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 验证返回结果
 */
public class VerifyResult extends BaseResult {

    public static VerifyResult parseJson(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        VerifyResult vo = new VerifyResult();
        try {
            JSONObject obj = new JSONObject(jsonStr);
            JSONObject vfobj = obj.getJSONObject("verify");
            vo.msg = vfobj.optString("info");
            vo.status = Integer.parseInt(vfobj.getString("type"));
        } catch (Exception e) {
            vo.msg = "";
            vo.status = -1;
            e.printStackTrace();
        }
        return vo;
    }
}
