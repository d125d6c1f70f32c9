package com.ld.sdk;

import com.ld.sdk.account.entry.account.AccountData;
import com.ld.sdk.account.listener.AccountListener;
import com.ld.sdk.common.util.LdToastUitl;

/**
 * Fills the account page from the account data, then asks for messages, VIP text and tasks. A
 * failed query shows its message and leaves the page as it was.
 */
class AccountDataCallback implements AccountListener {
    final UserCenterPopupWindow owner;

    AccountDataCallback(UserCenterPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void callback(int code, String msg, AccountData data) {
        if (code != 1000 || data == null) {
            LdToastUitl.ToastMessage(owner.mActivity, msg);
            return;
        }
        owner.mAccountData = data;
        owner.accountPageView.updateNumberShow(data.giftBagItemList == null ? 0 : data.giftBagItemList.size(),
                data.couponsItemList == null ? 0 : data.couponsItemList.size());
        owner.setAccountAndVip();
        owner.showUserAvatar();
        owner.getMsgAndVip();
        owner.requestGameTaskInfo();
    }
}
