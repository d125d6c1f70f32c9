/*
 * Parses account messages into a list of AccountMsgInfo, from either a bare JSON array or a "msg"
 * object that carries "info", "type" and a "msg_list" array. Empty input returns type 0 with a
 * failure message. Only JSONException is caught, and in that case msgList stays null.
 */
package com.ld.sdk.account.api.result;

import android.text.TextUtils;

import com.ld.sdk.account.entry.info.AccountMsgInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表
 */

public class MsgListResult {
    public String msg;
    public int type;
    public List<AccountMsgInfo> msgList;

    public static MsgListResult parseMsgList(String jsonStr, boolean isContainTop) {
        MsgListResult msgListResult = new MsgListResult();
        if (TextUtils.isEmpty(jsonStr)) {
            msgListResult.msg = "获取数据失败！";
            msgListResult.type = 0;
            return msgListResult;
        }
        try {
            JSONArray accountMsgArray;
            // For a bare array, type and msg are set to success before parsing, so a malformed
            // array still reports type 1 with a null msgList.
            if (!isContainTop) {
                msgListResult.type = 1;
                msgListResult.msg = "获取成功！";
                accountMsgArray = new JSONArray(jsonStr);
            } else {
                JSONObject obj = new JSONObject(jsonStr);
                JSONObject msgObj = obj.getJSONObject("msg");
                msgListResult.msg = msgObj.getString("info");
                // A non-numeric "type" throws NumberFormatException to the caller, because only
                // JSONException is caught.
                msgListResult.type = Integer.parseInt(msgObj.getString("type"));
                accountMsgArray = new JSONArray(String.valueOf(msgObj.getJSONArray("msg_list")));
            }

            List<AccountMsgInfo> msgList = new ArrayList<>();
            for (int i = 0; i < accountMsgArray.length(); i++) {
                AccountMsgInfo accountMsgInfo = new AccountMsgInfo();
                // Each element is copied into its own JSONObject through its text. An element that
                // is not an object throws, and the whole list is dropped.
                JSONObject accountMsgObject = new JSONObject(String.valueOf(accountMsgArray.getJSONObject(i)));
                accountMsgInfo.id = accountMsgObject.optInt("id");
                accountMsgInfo.msg_title = accountMsgObject.optString("msg_title");
                accountMsgInfo.msg_content = accountMsgObject.optString("msg_content");
                accountMsgInfo.msg_type = accountMsgObject.optString("msg_type");
                accountMsgInfo.msg_type = accountMsgObject.optString("msg_type");
                accountMsgInfo.link_type = accountMsgObject.optString("link_type");
                accountMsgInfo.msg_range = accountMsgObject.optString("msg_range");
                accountMsgInfo.msg_link = accountMsgObject.optString("msg_link");
                accountMsgInfo.msgStatus = accountMsgObject.optString("status");
                accountMsgInfo.msg_img_url = accountMsgObject.optString("msg_img_url");
                accountMsgInfo.create_time = accountMsgObject.optString("create_time");
                accountMsgInfo.update_time = accountMsgObject.optString("update_time");
                msgList.add(accountMsgInfo);
            }
            // Assigned only after every element has parsed, so callers see either the full list
            // (empty for an empty array) or null, never a partial list.
            msgListResult.msgList = msgList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msgListResult;
    }
}
