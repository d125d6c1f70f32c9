package com.ld.sdk;

/**
 * What the pages need to know of the signed-in user.
 */
public class LdUserInfo {
    public boolean isAuthenticated;
    public String phoneNumber;
}
