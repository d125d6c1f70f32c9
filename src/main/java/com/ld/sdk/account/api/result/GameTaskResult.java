/*
 * Parses the game task list answer through CodeMessageResult.read, which sets code and message and
 * then calls readData to build taskList from the data array.
 */
package com.ld.sdk.account.api.result;

import com.ld.sdk.account.entry.info.GameTaskInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏任务列表，code 0 为成功
 */
public class GameTaskResult extends CodeMessageResult {
    public List<GameTaskInfo> taskList;

    /**
     * Never returns null. taskList is set only when every task parses.
     */
    public static GameTaskResult parseJson(String jsonStr) {
        GameTaskResult result = new GameTaskResult();
        result.read(jsonStr);
        return result;
    }

    @Override
    void readData(JSONObject object) throws JSONException {
        JSONArray array = object.optJSONArray("data");
        // Tasks are read only when code is 0 and data is an array; otherwise taskList stays null.
        // An element that is not an object throws, which read turns into code -1. Because taskList
        // is assigned after the loop, no partial list is kept.
        if (code == 0 && array != null) {
            List<GameTaskInfo> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                GameTaskInfo info = new GameTaskInfo();
                info.cid = item.optString("cid");
                info.name = item.optString("name");
                info.rewardLb = item.optString("rewardLb");
                info.rewardPoints = item.optString("rewardPoints");
                info.status = item.optInt("status");
                list.add(info);
            }
            taskList = list;
        }
    }
}
