package com.ld.sdk.account.listener;

/**
 * Balance answer: LD bits, score, VIP level, expiry time and the balance text.
 */
public interface LdBitListener {
    void ldBit(int code, String message, String ldBit, String score, String vipLevel, int expireTime, String balance);
}
