/*
 * A generic progress callback receiving the request and its current and total sizes.
 */
package com.ld.sdk.account.imagecompress.oss.callback;

/**
 * 上传进度回调，在主线程调用
 */
public interface OSSProgressCallback<T> {
    void onProgress(T request, long currentSize, long totalSize);
}
