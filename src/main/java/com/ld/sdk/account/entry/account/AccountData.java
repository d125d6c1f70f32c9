/*
 * Parses the account answer, kept under the account key, into status, message, VIP level, coupons
 * and gift bags. It also formats millisecond stamps as dates.
 */
package com.ld.sdk.account.entry.account;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 账户数据：VIP 等级、优惠券、礼包
 */
public class AccountData {
    public int status;
    public String msg;
    public String vipLevel;
    public List<CouponItem> couponsItemList;
    public List<GiftBagItem> giftBagItemList;

    /**
     * Returns null for empty input. Data sits under "account"; a missing object or a non-numeric
     * "type" gives status -1. The lists are read only on status 1.
     */
    public static AccountData parseJson(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        AccountData data = new AccountData();
        try {
            JSONObject object = new JSONObject(jsonStr).getJSONObject("account");
            data.msg = object.optString("info");
            data.status = Integer.parseInt(object.getString("type"));
            // Any other status leaves vipLevel and both lists null.
            if (data.status == 1) {
                // A missing vipLevel reads as "0".
                data.vipLevel = object.optString("vipLevel", "0");
                data.couponsItemList = CouponItem.getCouponList(object);
                // The gift list is created before the loop, so status 1 without a gifts array
                // gives an empty list, not null. An element that is not an object throws mid-loop;
                // status becomes -1, but the lists already built stay attached.
                data.giftBagItemList = new ArrayList<>();
                JSONArray gifts = object.optJSONArray("gifts");
                for (int i = 0; gifts != null && i < gifts.length(); i++) {
                    JSONObject obj = gifts.getJSONObject(i);
                    GiftBagItem item = new GiftBagItem();
                    item.packageId = obj.optString("packageId");
                    item.gameId = obj.optString("gameId");
                    item.name = obj.optString("name");
                    item.number = obj.optString("number");
                    item.desc = obj.optString("desc");
                    // iconUrl stays null when absent, while the other fields read as empty
                    // strings.
                    item.iconUrl = obj.optString("iconUrl", null);
                    item.package_content = obj.optString("package_content");
                    data.giftBagItemList.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            data.msg = "";
            data.status = -1;
        }
        return data;
    }

    // 毫秒时间戳转日期，如 "1700000000000" → "2023-11-14"
    public static String stampToDate(String millis) {
        // The date uses the device's default time zone, so the same stamp can show a different day
        // in different zones. Non-numeric input throws NumberFormatException to the caller.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(millis)));
    }
}
