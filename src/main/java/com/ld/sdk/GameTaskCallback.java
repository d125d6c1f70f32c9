package com.ld.sdk;

import com.ld.sdk.account.entry.info.GameTaskInfo;
import com.ld.sdk.account.listener.GameTaskListener;

import java.util.List;

/**
 * Keeps the task list for the task page and shows the task entry on the account page. A failed
 * request (code other than 0) changes nothing.
 */
class GameTaskCallback implements GameTaskListener {
    final UserCenterPopupWindow owner;

    GameTaskCallback(UserCenterPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void callBack(int code, String msg, List<GameTaskInfo> taskList) {
        if (code != 0) {
            return;
        }
        owner.gameTaskInfos = taskList;
        owner.accountPageView.showGameTask(taskList);
    }
}
