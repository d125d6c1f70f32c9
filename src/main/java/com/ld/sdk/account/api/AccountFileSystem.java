/*
 * Stores saved logins for the account selector. syncSaveUserData rewrites the whole file with the
 * current session first and the earlier entries after it, and getUserAccountList turns each stored
 * object into a PublicUserInfo. Both methods go through read, which turns a missing or unparsable
 * file into an empty array. Both are synchronized on the singleton, so a write and a read don't
 * interleave.
 */
package com.ld.sdk.account.api;

import android.content.Context;

import com.ld.sdk.account.entry.info.PublicUserInfo;
import com.ld.sdk.account.entry.info.Session;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the signed-in accounts, newest first, as a JSON array in AppConfig's new-account file
 * under its root directory.
 */
public class AccountFileSystem {

    private static AccountFileSystem instance;

    public static synchronized AccountFileSystem getInstance() {
        if (instance == null) {
            instance = new AccountFileSystem();
        }
        return instance;
    }

    private File file(Context context) {
        return new File(AppConfig.getInstance().getRootDir(context), AppConfig.getInstance().getNewAccountFile());
    }

    private JSONArray read(Context context) {
        try {
            // Any failure, including a missing file or bad JSON, gives an empty array instead of
            // an error.
            return new JSONArray(new String(Files.readAllBytes(file(context).toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    /**
     * Puts the session's account first, replacing a stored entry of the same user name.
     */
    public synchronized void syncSaveUserData(Context context, Session session) {
        // Without a user name there is no key to match old entries on, so nothing is written.
        if (context == null || session == null || session.userName == null) {
            return;
        }
        JSONArray saved = read(context);
        JSONArray accounts = new JSONArray();
        try {
            accounts.put(new JSONObject()
                    .put("username", session.userName)
                    .put("password", session.password)
                    .put("login_way", session.loginWay)
                    .put("login_info", session.loginInfo));
            for (int i = 0; i < saved.length(); i++) {
                JSONObject item = saved.getJSONObject(i);
                // Example: saved [b, a] with session a gives [a, b]; a's old entry is dropped and
                // the new values go first.
                if (!session.userName.equals(item.optString("username"))) {
                    accounts.put(item);
                }
            }
            File file = file(context);
            // Creates the root directory on the first save. A failed write is only logged.
            file.getParentFile().mkdirs();
            // The file is replaced as a whole, not appended to.
            Files.write(file.toPath(), accounts.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized List<PublicUserInfo> getUserAccountList(Context context) {
        List<PublicUserInfo> list = new ArrayList<>();
        JSONArray accounts = read(context);
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject item = accounts.optJSONObject(i);
            // Entries that are not objects are skipped; missing keys read as an empty string or 0.
            if (item == null) {
                continue;
            }
            PublicUserInfo info = new PublicUserInfo();
            info.username = item.optString("username");
            info.password = item.optString("password");
            info.login_way = item.optInt("login_way");
            info.login_info = item.optString("login_info");
            list.add(info);
        }
        return list;
    }
}
