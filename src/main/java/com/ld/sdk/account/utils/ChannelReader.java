/*
 * The path is the channel file under AppConfig's root directory, read as UTF-8 and trimmed.
 */
package com.ld.sdk.account.utils;

import android.content.Context;

import com.ld.sdk.account.api.AppConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads the channel ("id-sub") from AppConfig's channel file; "" when there is none.
 */
public class ChannelReader {

    public static String getChannel(Context context) {
        File file = new File(AppConfig.getInstance().getRootDir(context), AppConfig.getInstance().getChannelFile());
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            // Any failure, including a missing file, gives "", so callers cannot tell an absent
            // file from an empty one.
            return "";
        }
    }
}
