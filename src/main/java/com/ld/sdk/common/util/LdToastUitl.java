package com.ld.sdk.common.util;

import android.content.Context;
import android.widget.Toast;

public class LdToastUitl {

    public static void ToastMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Tells the user a gift code was copied, with the gift's name and description.
     */
    public static void showSuspendWarnMsg(Context context, String name, String desc, String code) {
        Toast.makeText(context, name + "\n" + desc + "\n礼包码已复制：" + code, Toast.LENGTH_LONG).show();
    }
}
