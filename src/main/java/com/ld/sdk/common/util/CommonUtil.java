package com.ld.sdk.common.util;

import android.content.Context;

import java.security.SecureRandom;

public class CommonUtil {

    static final String QQ_GROUP = "123456789";

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * A letter then 9 lower-case letters or digits, so it passes both the account and the
     * password rules of VerifyDesc.
     */
    public static String generateAccountString() {
        String letters = "abcdefghijkmnpqrstuvwxyz";
        String chars = letters + "23456789";
        StringBuilder sb = new StringBuilder();
        sb.append(letters.charAt(RANDOM.nextInt(letters.length())));
        for (int i = 0; i < 9; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }

    public static void joinQqGroup(Context context) {
        LinkUtil.openLink(context, "1", QQ_GROUP);
    }
}
