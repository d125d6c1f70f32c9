/*
 * A single-method callback interface that receives an LDQInfoResult.
 */
package com.ld.sdk.account.listener;

import com.ld.sdk.account.api.result.LDQInfoResult;

public interface LDQInfoListener {
    void callback(LDQInfoResult info);
}
