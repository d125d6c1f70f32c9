/*
 * An immutable pair of a storage key and a local file path, both set once by the constructor.
 */
package com.ld.sdk.account.imagecompress.oss.model;

/**
 * 要上传的对象：存储键和本地文件
 */
public class PutObjectRequest {
    public final String key;
    public final String uploadFilePath;

    public PutObjectRequest(String key, String uploadFilePath) {
        this.key = key;
        this.uploadFilePath = uploadFilePath;
    }
}
