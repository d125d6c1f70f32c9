/*
 * Locks a code button for 60 seconds after a successful send. It toasts the message, disables the
 * view and counts down once a second.
 */
package com.ld.sdk;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.ld.sdk.common.util.LdToastUitl;

/**
 * 验证码倒计时：发送成功后 60 秒内获取按钮不可用，显示剩余秒数，结束后恢复原文字。
 */
public class VerifyCodeTimer {

    public static void start(Activity activity, String msg, final TextView view) {
        LdToastUitl.ToastMessage(activity, msg);
        // Saved before the countdown overwrites it, so onFinish can restore it.
        final CharSequence text = view.getText();
        view.setEnabled(false);
        view.setText("60s");
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the label doesn't drop early: 59,400 ms left gives (59400 + 999) /
                // 1000 = 60.
                view.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                view.setText(text);
                view.setEnabled(true);
            }
        }.start();
    }
}
