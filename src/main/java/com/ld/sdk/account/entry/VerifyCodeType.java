package com.ld.sdk.account.entry;

/**
 * What an SMS code is asked for; phone registration is the default (key "register").
 */
public enum VerifyCodeType {
    TYPE_REGISTER_PHONE_CODE,
    TYPE_FIND_PASSWORD_CODE,
    TYPE_BANG_PHONE_CODE,
    TYPE_UNBIND_PHONE_CODE,
    TYPE_USER_GET_VERIFY_SMS_PHONE,
    TYPE_USER_GET_PHONE_LOGIN_VERIFY_SMS
}
