/*
 * Shows a tips dialog with a close image, an exit button and a download button, styled by a theme
 * looked up by name. The constructor reads the init result from AccountApiImpl. A non-empty ad
 * image URL is loaded into the ad view; otherwise the download button is relabelled so that
 * DownloadClickListener skips the link. Each button gets its own listener class, which cancels the
 * dialog and then calls the callback held in the matching package-private field. Callers fill
 * those fields through the setters. Touches outside the dialog and the back key do not dismiss it.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.common.util.ResourceHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TipsDialog extends Dialog {


    ExitCallback exitCallback;
    CloseCallback closeCallback;
    DownloadCallback downloadCallback;

    public TipsDialog(Context context) {
        super(context, ResourceHelper.getResId(context, "style", "KKKDialog"));
        setCanceledOnTouchOutside(false);
        // Window features must be requested before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(ResourceHelper.getResId(context, "layout", "ld_dialog_tips"), null);
        setContentView(view);

        // The Dialog's own findViewById works only because setContentView has already run; the
        // other views are found directly on the inflated view.
        ImageView close_image = (ImageView) findViewById(ResourceHelper.getResId(context, "id", "kkk_dialog_close"));
        ImageView image_ad = view.findViewById(ResourceHelper.getResId(context, "id", "image_ad"));
        Button exit_button = view.findViewById(ResourceHelper.getResId(context, "id", "exit"));
        Button download_app = view.findViewById(ResourceHelper.getResId(context, "id", "download_app"));
        final InitResult initResult = AccountApiImpl.getInstance().getInitResult();


        if (initResult != null && initResult.ldqimgurl != null && !initResult.ldqimgurl.equals("")) {
            ImageLoader.getInstance().displayImage(initResult.ldqimgurl, image_ad);
        } else {
            download_app.setText("继续游戏");
        }
        //关闭
        close_image.setOnClickListener(new CloseClickListener(this));

        //退出游戏
        exit_button.setOnClickListener(new ExitClickListener(this));

        //下载APP
        download_app.setOnClickListener(new DownloadClickListener(this, download_app, initResult, context));
    }

    public void setExitCallback(ExitCallback exitCallback) {
        this.exitCallback = exitCallback;
    }


    public void setCloseCallback(CloseCallback closeCallback) {
        this.closeCallback = closeCallback;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed, so it cannot dismiss the dialog. All other keys get the
            // default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
