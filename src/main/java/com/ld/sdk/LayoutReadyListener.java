package com.ld.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

/**
 * On the first layout, takes the panel's width and slides the panel in. superDismiss clears the
 * dim flag set here.
 */
class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final UserCenterPopupWindow owner;
    final View contentView;
    final Activity activity;

    LayoutReadyListener(UserCenterPopupWindow owner, View contentView, Activity activity) {
        this.owner = owner;
        this.contentView = contentView;
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        owner.mPopupWindowWidth = contentView.getWidth();
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        owner.startPopWindowAnimation(true, null);
    }
}
