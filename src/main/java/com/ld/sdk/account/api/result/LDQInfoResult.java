/*
 * Parses the LDQ version answer through CodeMessageResult.read, whose readData fills version and
 * url.
 */
package com.ld.sdk.account.api.result;

import org.json.JSONObject;

/**
 * LDQ 版本信息，code 1 为成功
 */
public class LDQInfoResult extends CodeMessageResult {
    public String version;
    public String url;

    /**
     * Never returns null; network and parse failures give code -1.
     */
    public static LDQInfoResult parse(String jsonStr) {
        LDQInfoResult result = new LDQInfoResult();
        result.read(jsonStr);
        return result;
    }

    @Override
    void readData(JSONObject object) {
        JSONObject data = object.optJSONObject("data");
        // Unlike the results that use code 0, this one fills its fields only on code 1 with a data
        // object; otherwise both stay null.
        if (code == 1 && data != null) {
            version = data.optString("version");
            url = data.optString("url");
        }
    }
}
