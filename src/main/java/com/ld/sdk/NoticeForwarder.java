/*
 * Copies the three notice values from a login response into the manager, replacing earlier ones
 * even with null. getUserNoticeInfo and getAccountMsgs therefore return the latest login's data.
 */
package com.ld.sdk;

import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.entry.info.NoticeInfo;
import com.ld.sdk.account.entry.info.UserNoticeInfo;
import com.ld.sdk.account.listener.NoticeListener;

import java.util.List;

class NoticeForwarder implements NoticeListener {
    final AccountManager owner;

    NoticeForwarder(AccountManager owner) {
        this.owner = owner;
    }

    @Override
    public void callback(NoticeInfo noticeInfo, UserNoticeInfo userNoticeInfo, List<AccountMsgInfo> accountMsgs) {
        owner.noticeInfo = noticeInfo;
        owner.userNoticeInfo = userNoticeInfo;
        owner.accountMsgs = accountMsgs;
    }
}
