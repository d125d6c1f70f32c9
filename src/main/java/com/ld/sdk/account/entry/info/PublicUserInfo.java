package com.ld.sdk.account.entry.info;

/**
 * A saved account as the account list shows it.
 */
public class PublicUserInfo {
    public String username;
    public String password;
    public int login_way;
    public String login_info;
}
