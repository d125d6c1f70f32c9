package com.ld.sdk;

import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

/**
 * Once the toast view is laid out, shows the toast again just below the VIP badge at (x, y) and
 * keeps it, so later taps on the badge reuse it.
 */
class ToastPositionListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final UserCenterPopupWindow owner;
    final Toast toast;
    final View toastView;
    final int x;
    final int y;

    ToastPositionListener(UserCenterPopupWindow owner, Toast toast, View toastView, int x, int y) {
        this.owner = owner;
        this.toast = toast;
        this.toastView = toastView;
        this.x = x;
        this.y = y;
    }

    @Override
    public void onGlobalLayout() {
        toastView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        toast.cancel();
        toast.setGravity(Gravity.LEFT | Gravity.TOP, x, y + owner.vipImageView.getHeight());
        owner.mToast = toast;
        toast.show();
    }
}
