/*
 * Parses the coin balance answer through CodeMessageResult.read, whose readData copies the fields
 * of the data object.
 */
package com.ld.sdk.account.api.result;

import org.json.JSONObject;

/**
 * 雷币余额，code 0 为成功
 */
public class LdBitResult extends CodeMessageResult {
    public String ldBit;
    public String score;
    public String vipLevel;
    public int expireTime;
    public String balance;

    /**
     * Never returns null; network and parse failures give code -1 and leave the values null.
     */
    public static LdBitResult parseJson(String jsonStr) {
        LdBitResult result = new LdBitResult();
        result.read(jsonStr);
        return result;
    }

    @Override
    void readData(JSONObject object) {
        JSONObject data = object.optJSONObject("data");
        // Fields are filled only on code 0 with a data object. The JSON key ldbit is all
        // lowercase. A missing expireTime reads as 0, and missing strings read as empty.
        if (code == 0 && data != null) {
            ldBit = data.optString("ldbit");
            score = data.optString("score");
            vipLevel = data.optString("vipLevel");
            expireTime = data.optInt("expireTime");
            balance = data.optString("balance");
        }
    }
}
