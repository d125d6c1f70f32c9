/*
 * Parses the reserved-gift answer through CodeMessageResult.read, which calls readData to collect
 * the package ids.
 */
package com.ld.sdk.account.api.result;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 已预约礼包结果，code 0 为成功
 */
public class GiftListResult extends CodeMessageResult {
    public List<String> packageIds;

    /**
     * Never returns null; network and parse failures give code -1.
     */
    public static GiftListResult parseJson(String jsonStr) {
        GiftListResult result = new GiftListResult();
        result.read(jsonStr);
        return result;
    }

    @Override
    void readData(JSONObject object) throws JSONException {
        JSONArray array = object.optJSONArray("packageIds");
        // The ids are read whatever the code is. Without a packageIds array the list stays null,
        // while an empty array gives an empty list.
        if (array != null) {
            packageIds = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                packageIds.add(array.getString(i));
            }
        }
    }
}
