package com.ld.sdk;

import android.widget.PopupWindow;

/**
 * A closed window takes its VIP toast with it.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
    final UserCenterPopupWindow owner;

    PopupDismissListener(UserCenterPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        owner.closeToast();
    }
}
