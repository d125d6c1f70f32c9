/*
 * Animation listener for a panel slide, where only the end event does anything. It sets the
 * owner's isAnimationEnd flag before it calls the optional handler, so the handler already sees
 * the flag set. Start and repeat events are ignored.
 */
package com.ld.sdk;

import android.view.animation.Animation;

/**
 * Lets dismiss work again once a slide ends, then runs the handler, if any.
 */
class AnimationEndListener implements Animation.AnimationListener {
    final UserCenterPopupWindow owner;
    final boolean isOpen;
    final AnimationEndHandler handler;

    AnimationEndListener(UserCenterPopupWindow owner, boolean isOpen, AnimationEndHandler handler) {
        this.owner = owner;
        this.isOpen = isOpen;
        this.handler = handler;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.isAnimationEnd = true;
        if (handler != null) {
            handler.onAnimationEnd();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
