/*
 * Exit-button handler for TipsDialog: it cancels the dialog if it is showing, then runs the
 * dialog's exit callback when one has been set.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

class ExitClickListener implements View.OnClickListener {

    final TipsDialog dialog;

    ExitClickListener(TipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.isShowing()) {
            dialog.cancel();
        }
        if (dialog.exitCallback != null) {
            dialog.exitCallback.onExit();
        }
    }
}
