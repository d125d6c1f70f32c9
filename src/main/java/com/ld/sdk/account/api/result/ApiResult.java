package com.ld.sdk.account.api.result;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 通用返回结果，数据在 key 对应的对象中：type、info，以及可选的整数 value
 */
public class ApiResult extends BaseResult {
    public int value;

    /**
     * Never returns null: empty input gives status 0 with a network message. A missing key object
     * or a non-numeric "type" gives status -1.
     */
    public static ApiResult parseJson(String jsonStr, String key) {
        ApiResult result = new ApiResult();
        if (TextUtils.isEmpty(jsonStr)) {
            result.status = 0;
            result.msg = "网络异常！";
            return result;
        }
        try {
            JSONObject object = new JSONObject(jsonStr).getJSONObject(key);
            result.msg = object.optString("info");
            result.status = Integer.parseInt(object.getString("type"));
            result.value = object.optInt("value");
        } catch (Exception e) {
            e.printStackTrace();
            result.msg = "";
            result.status = -1;
        }
        return result;
    }
}
