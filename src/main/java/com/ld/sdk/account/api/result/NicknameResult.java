/*
 * Parses the nickname change answer, kept under the nickname key as type and info, into
 * BaseResult's status and msg.
 */
package com.ld.sdk.account.api.result;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 修改昵称返回结果
 */
public class NicknameResult extends BaseResult {

    /**
     * Returns null for empty input; a missing "nickname" object gives status -1.
     */
    public static NicknameResult parseJson(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        NicknameResult result = new NicknameResult();
        try {
            JSONObject object = new JSONObject(jsonStr).getJSONObject("nickname");
            result.msg = object.optString("info");
            // type is read as a string and then parsed, so "1" works. A non-numeric type throws
            // and gives status -1 with an empty message.
            result.status = Integer.parseInt(object.getString("type"));
        } catch (Exception e) {
            e.printStackTrace();
            result.msg = "";
            result.status = -1;
        }
        return result;
    }
}
