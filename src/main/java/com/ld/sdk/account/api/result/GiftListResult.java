package com.ld.sdk.account.api.result;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 已预约礼包结果，code 0 为成功
 */
public class GiftListResult {
    public int code;
    public String message;
    public List<String> packageIds;

    /**
     * Never returns null; network and parse failures give code -1.
     */
    public static GiftListResult parseJson(String jsonStr) {
        GiftListResult result = new GiftListResult();
        if (TextUtils.isEmpty(jsonStr)) {
            result.code = -1;
            result.message = "网络错误";
            return result;
        }
        try {
            JSONObject object = new JSONObject(jsonStr);
            result.code = object.getInt("code");
            result.message = object.optString("message");
            JSONArray array = object.optJSONArray("packageIds");
            if (array != null) {
                result.packageIds = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    result.packageIds.add(array.getString(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.code = -1;
            result.message = "服务器数据异常！";
        }
        return result;
    }
}
