package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import com.ld.sdk.AccountManager;
import com.ld.sdk.UserCenterPopupWindow;

/**
 * Stands in for the account page while its data is missing; a tap reloads it. The header
 * shows the user name, as on the account page.
 */
public class LoadingView extends BaseAccountView {

    public LoadingView(Activity context, OnClickListener listener) {
        super(context);
        TextView reloadView = new TextView(context);
        reloadView.setGravity(Gravity.CENTER);
        reloadView.setText("加载中…\n点击重新加载");
        reloadView.setTag(UserCenterPopupWindow.OPERATE_JUMP_RELOAD_DATA);
        reloadView.setOnClickListener(listener);
        addView(reloadView);
    }

    @Override
    public String getTitle() {
        return AccountManager.getInstance().getCurSession2().userName;
    }

    @Override
    public void resetView() {
    }
}
