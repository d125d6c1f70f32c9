/*
 * Handles TipsDialog's download button. It cancels the dialog if it is showing and runs the
 * download callback when one is set. It then opens the download link only if the button still
 * reads "下载APP". TipsDialog relabels the button to "继续游戏" when no ad image URL is configured, so
 * in that case a click only closes the dialog.
 */
package com.ld.sdk.account.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.ld.sdk.account.api.result.InitResult;

class DownloadClickListener implements View.OnClickListener {

    final TipsDialog dialog;
    final Button download_app;
    final InitResult initResult;
    final Context context;

    DownloadClickListener(TipsDialog dialog, Button download_app, InitResult initResult, Context context) {
        this.dialog = dialog;
        this.download_app = download_app;
        this.initResult = initResult;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (dialog.isShowing()) {
            dialog.cancel();
        }
        if (dialog.downloadCallback != null) {
            dialog.downloadCallback.onDownload();
        }

        String text = download_app.getText().toString();
        if (!text.equals("下载APP")) {
            return;
        }

        // A null init result or a null link skips opening, after the dialog has already been
        // closed.
        if (initResult != null && initResult.ldqdownloadlink_2 != null) {
            com.ld.sdk.common.util.LinkUtil.openLink(context, "1", initResult.ldqdownloadlink_2);
        }
    }
}
