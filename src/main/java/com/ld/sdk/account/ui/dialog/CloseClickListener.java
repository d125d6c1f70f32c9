/*
 * Close-button handler for TipsDialog: it cancels the dialog if it is showing, then runs the
 * dialog's close callback when one is set.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final TipsDialog dialog;

    CloseClickListener(TipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.isShowing()) {
            dialog.cancel();
        }
        if (dialog.closeCallback != null) {
            dialog.closeCallback.onClose();
        }

    }
}
