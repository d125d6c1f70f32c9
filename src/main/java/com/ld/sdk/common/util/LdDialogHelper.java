package com.ld.sdk.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

public class LdDialogHelper {

    /**
     * Shows a waiting dialog with the message; the caller dismisses it.
     */
    public static Dialog showProgress(Activity activity, String msg, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(msg);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }
}
