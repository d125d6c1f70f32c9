/*
 * Inflates the password layout and tags the forgotten-password text so the shared window listener
 * routes it. The change button is wired to AccountApiImpl.modifyPwdByOldPwd, and resetView serves
 * both as the page-shown hook and as the success action, so one method does the clearing of the
 * three fields.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.ld.sdk.UserCenterPopupWindow;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceHelper;

/**
 * Change password with the old one. The fields are checked (and a fault shown) before anything is
 * sent; the server's answer is shown, and a success clears the fields. The forgotten-password text
 * asks the window for the password recovery screen.
 */
public class ModifyPasswordView extends BaseAccountView {
    private EditText old_pwd_et;
    private EditText new_pwd_et;
    private EditText confirm_pwd_et;

    public ModifyPasswordView(Activity context, OnClickListener listener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(ResourceHelper.getResId(context, "layout", "ld_modify_password_layout"), this);
        old_pwd_et = (EditText) ResourceHelper.findViewByName(context, "old_pwd_et", view);
        new_pwd_et = (EditText) ResourceHelper.findViewByName(context, "new_pwd_et", view);
        confirm_pwd_et = (EditText) ResourceHelper.findViewByName(context, "confirm_pwd_et", view);
        View forget = ResourceHelper.findViewByName(context, "forget_pwd_tv", view);
        // The window's listener tells taps apart by this tag, as BaseAccountView.jump also relies
        // on.
        forget.setTag(UserCenterPopupWindow.OPERATE_JUMP_ACCOUNT_UPDATE_PASSWORD);
        forget.setOnClickListener(listener);
        ResourceHelper.findViewByName(context, "modify_pwd_btn", view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh AccountInfo is made on each tap; only oldPassword, password and
                // confirmNewPwd are set, and the rest stay null.
                AccountInfo info = new AccountInfo();
                // The text is not trimmed, so leading or trailing spaces are sent as part of the
                // password.
                info.oldPassword = old_pwd_et.getText().toString();
                info.password = new_pwd_et.getText().toString();
                info.confirmNewPwd = confirm_pwd_et.getText().toString();
                AccountApiImpl.getInstance().modifyPwdByOldPwd(info, new RequestListener() {
                    @Override
                    public void callback(int code, String msg) {
                        LdToastUitl.ToastMessage(getContext(), msg);
                        // Only 1000 clears the fields; on any other code the typed text stays so
                        // the user can correct it.
                        if (code == 1000) {
                            resetView();
                        }
                    }
                });
            }
        });
    }

    @Override
    public String getTitle() {
        return "修改密码";
    }

    @Override
    public void resetView() {
        // Runs on success and whenever the page comes to the front, so old passwords do not stay
        // on screen.
        old_pwd_et.setText("");
        new_pwd_et.setText("");
        confirm_pwd_et.setText("");
    }
}
