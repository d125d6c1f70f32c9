package com.ld.sdk;

import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.listener.MsgListener;

import java.util.List;

/**
 * Once the messages are in, the account page checks them against the read set for its dot.
 */
class MsgListCallback implements MsgListener {
    final UserCenterPopupWindow owner;

    MsgListCallback(UserCenterPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void callback(List<AccountMsgInfo> msgList) {
        if (msgList != null && owner.accountPageView != null) {
            owner.accountPageView.updateHotShow(owner.mActivity);
        }
    }
}
