/*
 * Acts as the click listener for its own two buttons and keeps the window's listener for jumps.
 * The bound phone is read from the current session through getPhone each time it is needed, and
 * show redraws the label, code row and button text from a phone string. Unbinding takes these
 * steps: request a code for that phone, type it, tap the button, then on code 1000 show no phone
 * and jump to binding.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ld.sdk.AccountManager;
import com.ld.sdk.UserCenterPopupWindow;
import com.ld.sdk.VerifyCodeTimer;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceHelper;

/**
 * Change phone: the bound phone is released with an SMS code sent to it, then the window is asked
 * to bind a new one. Without a bound phone the button asks for binding straight away.
 */
public class UnbindPhoneView extends BaseAccountView implements View.OnClickListener {
    private final Activity mActivity;
    /**
     * The window's listener; jump hands it views tagged with OPERATE_JUMP_ACCOUNT_BIND_PHONE.
     */
    private final OnClickListener mListener;
    private TextView phone_tv;
    private EditText code_et;
    private TextView get_code_btn;
    private TextView unbind_btn;
    /**
     * Holds the code input and its button; it is hidden while no phone is bound.
     */
    private View code_layout;

    public UnbindPhoneView(Activity context, OnClickListener listener) {
        super(context);
        mActivity = context;
        mListener = listener;
        View view = LayoutInflater.from(context).inflate(ResourceHelper.getResId(context, "layout", "ld_unbind_phone_layout"), this);
        phone_tv = (TextView) ResourceHelper.findViewByName(context, "phone_tv", view);
        code_et = (EditText) ResourceHelper.findViewByName(context, "code_et", view);
        code_layout = ResourceHelper.findViewByName(context, "code_layout", view);
        get_code_btn = (TextView) ResourceHelper.findViewByName(context, "get_code_btn", view);
        get_code_btn.setOnClickListener(this);
        unbind_btn = (TextView) ResourceHelper.findViewByName(context, "unbind_btn", view);
        unbind_btn.setOnClickListener(this);
    }

    @Override
    public String getTitle() {
        return "换绑手机";
    }

    @Override
    public void resetView() {
        // Reads the phone from the session again, so a phone bound elsewhere shows on the next
        // reset.
        show(getPhone());
    }

    private void show(String phone) {
        // An empty string means no phone; callers pass getPhone's result or "", never null, so
        // equals is safe to call.
        boolean bound = !phone.equals("");
        phone_tv.setText(bound ? "已绑定手机: " + phone : "未绑定手机");
        code_layout.setVisibility(bound ? VISIBLE : GONE);
        unbind_btn.setText(bound ? "解除绑定" : "绑定手机");
        // Any code typed earlier is cleared on every redraw.
        code_et.setText("");
    }

    private String getPhone() {
        String mobile = AccountManager.getInstance().getCurSession2().mobile;
        // A null mobile is turned into "" so that every check here can compare against the empty
        // string.
        return mobile == null ? "" : mobile;
    }

    @Override
    public void onClick(View v) {
        // Only get_code_btn and unbind_btn carry this listener, so any other view reaching here is
        // the unbind button.
        if (v == get_code_btn) {
            // The code is requested for the phone in the session, not for a typed number.
            AccountManager.getInstance().requestVerifyCode(getPhone(), VerifyCodeType.TYPE_UNBIND_PHONE_CODE, new RequestListener() {
                @Override
                public void callback(int code, String msg) {
                    // On any code but 1000 the message is shown and the button is left as it is.
                    if (code == 1000) {
                        VerifyCodeTimer.start(mActivity, msg, get_code_btn);
                    } else {
                        LdToastUitl.ToastMessage(mActivity, msg);
                    }
                }
            });
        } else if (getPhone().equals("")) {
            // With no bound phone the button reads 绑定手机, and it jumps straight to binding without
            // sending anything.
            jump(mListener, UserCenterPopupWindow.OPERATE_JUMP_ACCOUNT_BIND_PHONE);
        } else {
            // The request carries the session's phone and the typed code, untrimmed.
            AccountInfo info = new AccountInfo();
            info.phone = getPhone();
            info.verifyCode = code_et.getText().toString();
            AccountApiImpl.getInstance().unBindPhone(info, new RequestListener() {
                @Override
                public void callback(int code, String msg) {
                    LdToastUitl.ToastMessage(mActivity, msg);
                    // On success it calls show("") rather than resetView, because resetView would
                    // still read the old number from the session.
                    if (code == 1000) {
                        // The session forgets the phone only after this callback.
                        show("");
                        // The bind screen is asked for as a tap with that tag would ask for it.
                        jump(mListener, UserCenterPopupWindow.OPERATE_JUMP_ACCOUNT_BIND_PHONE);
                    }
                }
            });
        }
    }
}
