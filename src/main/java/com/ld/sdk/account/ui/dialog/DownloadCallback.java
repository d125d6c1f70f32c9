/*
 * A no-argument callback interface; implementers put their download handling in onDownload.
 */
package com.ld.sdk.account.ui.dialog;

public interface DownloadCallback {
    void onDownload();
}
