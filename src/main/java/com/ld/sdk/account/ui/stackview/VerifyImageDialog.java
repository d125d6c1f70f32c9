/*
 * The constructor shows the dialog itself and then starts the picture download on a new thread.
 * The download posts its outcome back to the main looper. The OK button sends the typed code to
 * the check call. The cancel button, the back key and a failed check all end in finish, whose
 * answered flag keeps the listener to one call. Callers only construct the dialog; they never call
 * show.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.AccountRequestClient;
import com.ld.sdk.account.api.ResponseCallback;
import com.ld.sdk.account.api.result.VerifyResult;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceHelper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Picture check before a typed login: shows the picture from init's verifyimgurl and asks the
 * same address whether the typed code is right. The listener hears exactly once; cancel or a
 * wrong code is false.
 */
public class VerifyImageDialog extends Dialog implements View.OnClickListener {

    private final Activity activity;
    private final VerifyImageListener listener;
    private final String imageUrl;
    private final ImageView imageView;
    private final EditText codeField;
    /**
     * Set before dismiss and before the listener runs, so a cancel that arrives while a check is
     * pending, or a late check answer, is ignored.
     */
    private boolean answered;

    public VerifyImageDialog(Activity activity, VerifyImageListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        // The address is read once, so the picture shown and the later check use the same URL.
        this.imageUrl = AccountApiImpl.getInstance().getInitResult().verifyimgurl;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = LayoutInflater.from(activity).inflate(ResourceHelper.getResId(activity, "layout", "ld_verify_image_dialog"), null);
        setContentView(root);
        imageView = (ImageView) ResourceHelper.findView(activity, "ld_verify_image", root);
        codeField = (EditText) ResourceHelper.findView(activity, "ld_verify_code", root);
        ResourceHelper.findView(activity, "ld_verify_ok", root).setOnClickListener(this);
        ResourceHelper.findView(activity, "ld_verify_cancel", root).setOnClickListener(this);
        // A tap outside does not close the dialog, so the only ways out are the cancel button, the
        // back key or an answer.
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish(false);
            }
        });
        // Showing first keeps the dialog on screen while the picture loads. loadImage returns at
        // once.
        show();
        loadImage();
    }

    private void loadImage() {
        // Views may only be touched on the main thread, so the worker posts its result through
        // this handler.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(imageUrl).openConnection();
                    // Each timeout is 5 seconds, so a stalled connect and a stalled read fail
                    // separately.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    try (InputStream in = conn.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        // This runs on success and on a failed read alike, so the connection is
                        // released either way.
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Bitmap picture = bitmap;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (picture != null) {
                            imageView.setImageBitmap(picture);
                        } else {
                            LdToastUitl.ToastMessage(activity, "验证码图片加载失败");
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        // Any clicked view that is not the OK button is treated as cancel, which reaches
        // finish(false) through the cancel listener.
        if (v.getId() != ResourceHelper.getResId(activity, "id", "ld_verify_ok")) {
            cancel();
            return;
        }
        String code = codeField.getText().toString().trim();
        // An empty code only shows a toast and sends nothing, and the dialog stays open.
        if (code.equals("")) {
            LdToastUitl.ToastMessage(activity, "请输入验证码");
            return;
        }
        // Disabling OK stops a second check while one is pending. It is never re-enabled, because
        // every answer finishes the dialog.
        v.setEnabled(false);
        AccountRequestClient.getInstance(activity).checkImageCode(imageUrl, code, new ResponseCallback() {
            @Override
            public void onResponse(String data) {
                VerifyResult result = VerifyResult.parseJson(data);
                // A null parse result or any status other than 1 counts as failure.
                finish(result != null && result.status == 1);
            }
        });
    }

    private void finish(boolean success) {
        if (answered) {
            return;
        }
        answered = true;
        // Dismiss is skipped when the dialog is no longer showing.
        if (isShowing()) {
            dismiss();
        }
        listener.onVerifyResult(success);
    }
}
