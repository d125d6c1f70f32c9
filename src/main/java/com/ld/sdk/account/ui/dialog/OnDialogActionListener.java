/*
 * Callback for a dialog's result, with the dialog passed along for dismissal.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Dialog;

/**
 * what: 1 cancel, 2 confirm.
 */
public interface OnDialogActionListener {
    void onDialogAction(int what, Dialog dialog);
}
