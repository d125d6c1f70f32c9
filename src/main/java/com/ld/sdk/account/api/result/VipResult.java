/*
 * Parses the "vip" object into type and info. Empty input or any parse failure gives type 0 with a
 * fixed message, so the result is never null.
 */
package com.ld.sdk.account.api.result;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * VIP信息返回结果
 */
public class VipResult {

    public int type;
    public String info;

    public static VipResult parseJson(String jsonStr) {
        VipResult vo = new VipResult();
        if (TextUtils.isEmpty(jsonStr)) {
            vo.info = "网络错误";
            vo.type = 0;
            return vo;
        }
        try {
            JSONObject obj = new JSONObject(jsonStr);
            JSONObject jObject = obj.getJSONObject("vip");
            vo.type = Integer.parseInt(jObject.getString("type"));
            // info is read only for type 1, and any other type leaves it null.
            if (vo.type == 1) {
                vo.info = jObject.getString("info");
            }
        } catch (Exception e) {
            e.printStackTrace();
            vo.info = "无法获取VIP信息";
            vo.type = 0;
        }
        return vo;
    }

}
