/*
 * A callback delivering a result code, a message and the list of game tasks.
 */
package com.ld.sdk.account.listener;

import com.ld.sdk.account.entry.info.GameTaskInfo;

import java.util.List;

public interface GameTaskListener {
    void callBack(int code, String msg, List<GameTaskInfo> taskList);
}
