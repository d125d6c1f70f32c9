package com.ld.sdk.account.api.result;

/**
 * 返回结果基类，status 1 为成功，-1 为数据错误
 */
public class BaseResult {
    public int status;
    public String msg;

    // 由调用方填写的附加数据（登录时 reservedText 为用户名，reservedNote 为密码摘要）
    public String reservedText;
    public String reservedNote;
    public String reservedCode;
    public String reservedTag;
}
