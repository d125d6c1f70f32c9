/*
 * A callback delivering a result code, a message and one image URL.
 */
package com.ld.sdk.account.listener;

public interface UploadImageListener {
    void callback(int code, String msg, String url);
}
