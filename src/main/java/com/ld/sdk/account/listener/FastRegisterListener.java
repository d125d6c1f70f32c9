/*
 * A callback delivering a result code, a message, user name, password and uid.
 */
package com.ld.sdk.account.listener;

public interface FastRegisterListener {
    void callback(int code, String msg, String userName, String password, String uid);
}
