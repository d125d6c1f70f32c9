package com.ld.sdk.common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class LinkUtil {

    /**
     * Type "1" opens the link outside the app. An address opens in its viewer; a bare number is
     * a QQ group and opens in QQ.
     */
    public static void openLink(Context context, String type, String link) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        String uri = link.startsWith("http") ? link
                : "mqqapi://card/show_pslcard?src_type=internal&version=1&card_type=group&source=qrcode&uin=" + link;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LdToastUitl.ToastMessage(context, link.startsWith("http") ? "无法打开链接" : "未安装QQ或版本不支持");
        }
    }
}
