package com.ld.sdk;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch outside the panel goes to dismiss, which steps back from a sub-page or slides the panel
 * out.
 */
class TouchInterceptorImpl implements View.OnTouchListener {
    final UserCenterPopupWindow owner;

    TouchInterceptorImpl(UserCenterPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean outside = event.getAction() == MotionEvent.ACTION_OUTSIDE
                || (event.getAction() == MotionEvent.ACTION_DOWN
                && (event.getX() < 0 || event.getX() >= v.getWidth() || event.getY() < 0 || event.getY() >= v.getHeight()));
        if (outside) {
            owner.dismiss();
        }
        return outside;
    }
}
