/*
 * Receives a server answer as a string.
 */
package com.ld.sdk.account.api;

/**
 * 服务器应答回调，data 为应答内容，网络失败时为空串
 */
public interface ResponseCallback {
    void onResponse(String data);
}
