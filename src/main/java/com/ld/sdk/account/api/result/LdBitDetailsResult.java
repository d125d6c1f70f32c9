/*
 * Parses the coin detail answer, a top-level code plus a data array, into Detail entries.
 */
package com.ld.sdk.account.api.result;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 雷币明细，details 在网络或数据错误时为 null
 */
public class LdBitDetailsResult {
    public List<Detail> details;

    public static class Detail {
        public String title;
        public String amount;
        public String time;
    }

    /**
     * Never returns null, so callers test details rather than the result itself.
     */
    public static LdBitDetailsResult parseJson(String jsonStr) {
        LdBitDetailsResult result = new LdBitDetailsResult();
        if (TextUtils.isEmpty(jsonStr)) {
            return result;
        }
        try {
            JSONObject object = new JSONObject(jsonStr);
            JSONArray array = object.optJSONArray("data");
            // code must be 0 and data must be an array. A missing code, or an item that is not an
            // object, throws into the catch. details then stays null, because the list is assigned
            // only after the loop.
            if (object.getInt("code") == 0 && array != null) {
                List<Detail> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    Detail detail = new Detail();
                    // Missing fields read as empty strings through optString.
                    detail.title = item.optString("title");
                    detail.amount = item.optString("amount");
                    detail.time = item.optString("time");
                    list.add(detail);
                }
                result.details = list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
