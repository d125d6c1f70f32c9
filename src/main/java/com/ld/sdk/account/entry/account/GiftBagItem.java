/*
 * A plain holder of one gift package's fields, all public strings with no logic.
 */
package com.ld.sdk.account.entry.account;

/**
 * 礼包，number 为已领取的兑换码（未领取为空）
 */
public class GiftBagItem {
    public String packageId;
    public String gameId;
    public String name;
    public String number;
    public String desc;
    public String iconUrl;
    public String package_content;
}
