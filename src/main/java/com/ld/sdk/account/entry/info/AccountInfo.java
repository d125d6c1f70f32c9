package com.ld.sdk.account.entry.info;

/**
 * What a screen sends: login, register, phone, password, nickname and real-name input.
 */
public class AccountInfo {
    public String userName;
    public String password;
    public String confirmNewPwd;
    public String oldPassword;
    public String phone;
    public String verifyCode;
    /**
     * 2 phone code, 3 QQ, 4 WeChat; an account login (0) is kept as 1 in the session.
     */
    public int loginWay;
    public String loginInfo;
    public boolean isAutoLogin;
    public String nickName;
    public String card;
    public String realName;
}
