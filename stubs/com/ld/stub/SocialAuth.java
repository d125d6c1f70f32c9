package com.ld.stub;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the WeChat and QQ sign-in (OAuth) SDKs, which can't be had here. The real ones ask
 * the user in the platform's app and hand back a token for that user; this one hands back, at
 * once, the token of one third-party user per platform and device, made on first use and kept.
 */
public class SocialAuth {

    public static String authorize(Context context, String platform) {
        SharedPreferences sp = context.getSharedPreferences("social_auth", Context.MODE_PRIVATE);
        String token = sp.getString(platform, null);
        if (token == null) {
            token = platform + "-" + UUID.randomUUID();
            sp.edit().putString(platform, token).apply();
        }
        return token;
    }
}
