/*
 * A single-method callback interface that receives VIP information as one string.
 */
package com.ld.sdk.account.listener;

public interface VipInfoListener {
    void callback(String info);
}
