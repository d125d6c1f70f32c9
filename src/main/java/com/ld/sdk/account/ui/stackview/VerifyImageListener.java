/*
 * Receives VerifyImageDialog's single pass-or-fail answer for the typed code.
 */
package com.ld.sdk.account.ui.stackview;

public interface VerifyImageListener {
    void onVerifyResult(boolean success);
}
