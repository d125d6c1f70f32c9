/*
 * Receives notice results and stores the notice, the user notice and the message list on the
 * owning AccountManager. Each call replaces the earlier values, including with null.
 */
package com.ld.sdk;

import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.entry.info.NoticeInfo;
import com.ld.sdk.account.entry.info.UserNoticeInfo;
import com.ld.sdk.account.listener.NoticeListener;

import java.util.List;

class UserNoticeListener implements NoticeListener {
    final AccountManager owner;
    UserNoticeListener(AccountManager owner){this.owner=owner;}

    @Override
    public void callback(NoticeInfo noticeInfo, UserNoticeInfo userNoticeInfo, List<AccountMsgInfo> accountMsgs) {
        owner.noticeInfo=noticeInfo;
        owner.userNoticeInfo=userNoticeInfo;
        owner.accountMsgs=accountMsgs;
    }
}
