/*
 * A public-field holder for the notice returned at login, including the coupons to remind the user
 * of as CouponItem objects.
 */
package com.ld.sdk.account.entry.info;

import com.ld.sdk.account.entry.account.CouponItem;

import java.util.List;

/**
 * 用户公告（登录返回）
 */
public class UserNoticeInfo {
    public boolean hasVipNotice;
    public String title;
    public String content;
    public String link;
    public String qq;
    public String weChat;
    public List<CouponItem> remindCouponsList;
}
