/*
 * Inflates the real-name layout and drives it from the current session: resetView reads the
 * session's realName to choose between the verified text and the input form. The verify button
 * sends the trimmed name and ID number through AccountApiImpl.verifyIdCard and calls resetView
 * after every answer.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ld.sdk.AccountManager;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceHelper;

/**
 * Real-name check: name and ID number go to the server; a checked account shows its name instead
 * of the form.
 */
public class VerifyIdCardView extends BaseAccountView {
    private TextView verify_state_tv;
    private EditText real_name_et;
    private EditText id_card_et;
    private View verify_form_layout;

    public VerifyIdCardView(Activity context, OnClickListener listener, boolean isLandscape) {
        super(context);
        View view = LayoutInflater.from(context).inflate(ResourceHelper.getResId(context, "layout", "ld_verify_id_card_layout"), this);
        verify_state_tv = (TextView) ResourceHelper.findViewByName(context, "verify_state_tv", view);
        real_name_et = (EditText) ResourceHelper.findViewByName(context, "real_name_et", view);
        id_card_et = (EditText) ResourceHelper.findViewByName(context, "id_card_et", view);
        verify_form_layout = ResourceHelper.findViewByName(context, "verify_form_layout", view);
        ResourceHelper.findViewByName(context, "verify_btn", view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountInfo info = new AccountInfo();
                // Both values are trimmed, and no local check is made, so empty values are still
                // sent.
                info.realName = real_name_et.getText().toString().trim();
                info.card = id_card_et.getText().toString().trim();
                AccountApiImpl.getInstance().verifyIdCard(info, new RequestListener() {
                    @Override
                    public void callback(int code, String msg) {
                        // On success msg is the adult flag, not a text.
                        LdToastUitl.ToastMessage(getContext(), code == 1000 ? "实名认证成功" : msg);
                        // The page is redrawn after success and failure alike; the form hides only
                        // if the session already holds a real name when this runs.
                        resetView();
                    }
                });
            }
        });
    }

    @Override
    public String getTitle() {
        return "实名认证";
    }

    @Override
    public void resetView() {
        // The state depends only on the session's realName; null or empty counts as not verified.
        String realName = AccountManager.getInstance().getCurSession2().realName;
        // A non-empty name shows 已实名认证: followed by that name and hides the form; otherwise the
        // notice shows with the form visible.
        boolean verified = realName != null && !realName.equals("");
        verify_state_tv.setText(verified ? "已实名认证: " + realName : "根据国家规定，游戏用户需进行实名认证");
        verify_form_layout.setVisibility(verified ? GONE : VISIBLE);
    }
}
