/*
 * Builds and shows a new AlertDialog on each show call, with this object as the click handler of
 * its buttons. The button that was clicked is turned into an action number for the stored
 * listener.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A title, a text, and confirm (action 2) with an optional cancel (action 1). Without a listener
 * the buttons just close the dialog.
 */
public class ConfirmDialog implements DialogInterface.OnClickListener {
    private final Context context;
    /**
     * There is one field per object, replaced on each show call.
     */
    private OnDialogActionListener listener;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    public void show(boolean twoButtons, String title, String text, OnDialogActionListener listener) {
        // Since every dialog from this object reports to this same field, a second show also
        // redirects the buttons of a first dialog that is still open.
        this.listener = listener;
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(text)
                .setPositiveButton("确定", this);
        if (twoButtons) {
            builder.setNegativeButton("取消", this);
        }
        builder.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            // Any button other than the positive one maps to 1; the cast holds because the dialog
            // comes from AlertDialog.Builder.
            listener.onDialogAction(which == DialogInterface.BUTTON_POSITIVE ? 2 : 1, (Dialog) dialog);
        }
    }
}
