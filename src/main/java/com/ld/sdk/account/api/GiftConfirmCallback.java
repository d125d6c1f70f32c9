package com.ld.sdk.account.api;

/**
 * Answer of the gift receive dialog: success, the server's code and text, and the gift code.
 */
public interface GiftConfirmCallback {
    void callback(boolean success, int resultCode, String result, String code);
}
