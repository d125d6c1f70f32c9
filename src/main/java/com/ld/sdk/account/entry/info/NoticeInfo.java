/*
 * A public-field data holder with no logic; its fields start null or zero.
 */
package com.ld.sdk.account.entry.info;

/**
 * 公告（初始化返回）
 */
public class NoticeInfo {
    public String imageUrl;
    public String respondUrl;
    public String title;
    public String content;
    public int pntype;
}
