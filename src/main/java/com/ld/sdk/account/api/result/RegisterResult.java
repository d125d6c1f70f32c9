/*
 * Parses the "register" object of a registration reply into a RegisterResult, mapping "type" to
 * status and "info" to msg. parseRegister takes username, pwd and uid from the reply. The other
 * two parsers take only uid from the reply and store the caller's username and pwd. parseRegister
 * answers empty input with status 0 and a network message, while the other two return null. A
 * JSONException yields status -1 with an empty msg, but a non-numeric "type" throws
 * NumberFormatException instead.
 */
package com.ld.sdk.account.api.result;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册返回结果
 */

public class RegisterResult extends BaseResult {
    public String username;
    public String pwd;
    public String uid;

    public static RegisterResult parseRegister(String jsonStr) {
        RegisterResult regResult = new RegisterResult();
        if (TextUtils.isEmpty(jsonStr)) {
            regResult.status = 0;
            regResult.msg = "网络错误";
            return regResult;
        }
        try {
            JSONObject obj = new JSONObject(jsonStr);
            JSONObject object = obj.getJSONObject("register");
            regResult.msg = object.optString("info");
            regResult.status = Integer.parseInt(object.optString("type"));
            // The credential fields are read only on status 1, so any other status leaves
            // username, pwd and uid null.
            if (regResult.status == 1) {
                regResult.username = object.getString("username");
                regResult.pwd = object.getString("pwd");
                // If "uid" is missing after "username" and "pwd" were read, the throw leaves those
                // two set while status becomes -1.
                regResult.uid = object.getString("uid");
            }
        } catch (JSONException e) {
            regResult.msg = "";
            regResult.status = -1;
            e.printStackTrace();
        }
        return regResult;
    }

    public static RegisterResult parseRegisterWithCredentials(String jsonStr, String username, String pwd) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        RegisterResult regResult = new RegisterResult();
        try {
            JSONObject obj = new JSONObject(jsonStr);
            JSONObject object = obj.getJSONObject("register");
            regResult.msg = object.optString("info");
            regResult.status = Integer.parseInt(object.optString("type"));
            if (regResult.status == 1) {
                regResult.uid = object.getString("uid");
                regResult.username = username;
                regResult.pwd = pwd;
            }
        } catch (JSONException e) {
            regResult.msg = "";
            regResult.status = -1;
            e.printStackTrace();
        }
        return regResult;
    }

    /**
     * Parses exactly as parseRegisterWithCredentials does, including the null return on empty
     * input.
     */
    public static RegisterResult parseRegisterWithAccount(String jsonStr, String username, String pwd) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        RegisterResult regResult = new RegisterResult();
        try {
            JSONObject obj = new JSONObject(jsonStr);
            JSONObject object = obj.getJSONObject("register");
            regResult.msg = object.optString("info");
            regResult.status = Integer.parseInt(object.optString("type"));
            if (regResult.status == 1) {
                regResult.uid = object.getString("uid");
                regResult.username = username;
                regResult.pwd = pwd;
            }
        } catch (JSONException e) {
            regResult.msg = "";
            regResult.status = -1;
            e.printStackTrace();
        }
        return regResult;
    }
}
