package com.ld.sdk.account.api.result;

import android.text.TextUtils;

import com.ld.sdk.account.entry.info.GameTaskInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏任务列表，code 0 为成功
 */
public class GameTaskResult {
    public int code;
    public String message;
    public List<GameTaskInfo> taskList;

    /**
     * Never returns null. taskList is set only when every task parses.
     */
    public static GameTaskResult parseJson(String jsonStr) {
        GameTaskResult result = new GameTaskResult();
        if (TextUtils.isEmpty(jsonStr)) {
            result.code = -1;
            result.message = "网络错误";
            return result;
        }
        try {
            JSONObject object = new JSONObject(jsonStr);
            result.code = object.getInt("code");
            result.message = object.optString("message");
            JSONArray array = object.optJSONArray("data");
            if (result.code == 0 && array != null) {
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
                result.taskList = list;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.code = -1;
            result.message = "服务器数据异常！";
        }
        return result;
    }
}
