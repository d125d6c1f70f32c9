package com.ld.sdk;

/**
 * After the slide-out, closes the window for good.
 */
class CloseAnimationHandler implements AnimationEndHandler {
    final UserCenterPopupWindow owner;

    CloseAnimationHandler(UserCenterPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd() {
        owner.superDismiss();
    }
}
