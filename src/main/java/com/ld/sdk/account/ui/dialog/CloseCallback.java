/*
 * A no-argument callback interface; implementers put their close handling in onClose.
 */
package com.ld.sdk.account.ui.dialog;

public interface CloseCallback {
    void onClose();
}
