package com.ld.sdk;

import com.ld.sdk.account.listener.VipInfoListener;

/**
 * Keeps the text that a tap on the VIP badge shows.
 */
class VipInfoCallback implements VipInfoListener {
    final UserCenterPopupWindow owner;

    VipInfoCallback(UserCenterPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void callback(String info) {
        owner.mVipInfoText = info;
    }
}
