/*
 * A callback delivering a result code, a message and a list of image URLs.
 */
package com.ld.sdk.account.listener;

import java.util.List;

public interface UploadImageListListener {
    void callback(int code, String msg, List<String> urls);
}
