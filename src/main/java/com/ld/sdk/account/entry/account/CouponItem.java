/*
 * Turns the coupons array of a server JSON object into CouponItem objects, one per element and in
 * array order, with each field read from the JSON key of the same name.
 */
package com.ld.sdk.account.entry.account;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 */
public class CouponItem {
    public int type;//1折扣券 4抵扣券
    public String name;
    public String desc;
    public String condition;//满多少元可用
    public String couponRight;//面额
    public String remainingAmount;//剩余金额
    public boolean isExpire;
    public boolean hasDeadline;//true 为永久有效
    public long deadline;//到期时间，秒

    // 读取 obj 中的 "coupons" 数组，没有时为空列表
    public static List<CouponItem> getCouponList(JSONObject obj) throws JSONException {
        List<CouponItem> list = new ArrayList<>();
        JSONArray array = obj.optJSONArray("coupons");
        // The null check sits in the loop condition, so a missing or non-array coupons value gives
        // an empty list instead of an exception.
        for (int i = 0; array != null && i < array.length(); i++) {
            // Every element must be a JSON object; any other element makes getJSONObject throw,
            // and the partly built list is not returned.
            JSONObject item = array.getJSONObject(i);
            CouponItem coupon = new CouponItem();
            // Missing keys take the opt defaults: 0 for ints and longs, "" for strings and false
            // for booleans.
            coupon.type = item.optInt("type");
            coupon.name = item.optString("name");
            coupon.desc = item.optString("desc");
            coupon.condition = item.optString("condition");
            coupon.couponRight = item.optString("couponRight");
            coupon.remainingAmount = item.optString("remainingAmount");
            coupon.isExpire = item.optBoolean("isExpire");
            coupon.hasDeadline = item.optBoolean("hasDeadline");
            coupon.deadline = item.optLong("deadline");
            list.add(coupon);
        }
        return list;
    }
}
