/*
 * A no-argument callback interface; implementers put their exit handling in onExit.
 */
package com.ld.sdk.account.ui.dialog;

public interface ExitCallback {
    void onExit();
}
