/*
 * Builds the account-management page of the user-center popup. It inflates a layout looked up by
 * name at run time and tags each clickable row with a UserCenterPopupWindow operation constant.
 * Every row shares one click listener, which can tell the rows apart only by their tags. The phone
 * row and the real-name marker are filled from the current session by initData, which runs once at
 * the end of construction and again on each resetView call.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ld.sdk.AccountManager;
import com.ld.sdk.UserCenterPopupWindow;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.common.util.ResourceHelper;

public class AccountManagerView extends BaseAccountView {
    private TextView bind_phone_tv;
    private TextView phone_number_tv;
    /**
     * Kept as a field because initData sets its tag again on each refresh.
     */
    private View bind_phone_code_layout;
    private TextView not_verify_realname_dot;

    public AccountManagerView(Context context, OnClickListener listener) {
        super(context);
        initView(context, listener);
    }

    @Override
    public String getTitle() {
        return "账号管理";
    }

    @Override
    public void resetView() {
        initData();
    }

    public void initView(Context context, OnClickListener listener) {
        // Inflating with this as the root attaches the layout to this view, so the returned view
        // is this and the findViewById calls below search it.
        View accountMsgView = LayoutInflater.from(context).inflate(getResources().getIdentifier("ld_account_manager_layout", "layout", context.getPackageName()), this);

        View verify_id_card_layout = accountMsgView.findViewById(getResources().getIdentifier("verify_id_card_layout", "id", context.getPackageName()));
        verify_id_card_layout.setTag(UserCenterPopupWindow.OPERATE_JUMP_ACCOUNT_VERIFY_ID_CARD);
        verify_id_card_layout.setOnClickListener(listener);

        // No tag is set here. initData sets it, so the row only carries an operation once initData
        // has run.
        bind_phone_code_layout = accountMsgView.findViewById(getResources().getIdentifier("bind_phone_code_layout", "id", context.getPackageName()));
        bind_phone_code_layout.setOnClickListener(listener);

        View update_password_layout = accountMsgView.findViewById(getResources().getIdentifier("update_password_layout", "id", context.getPackageName()));
        update_password_layout.setTag(UserCenterPopupWindow.OPERATE_JUMP_ACCOUNT_MODIFY_PASSWORD);
        update_password_layout.setOnClickListener(listener);

        View quitLoginView = accountMsgView.findViewById(getResources().getIdentifier("quit_login", "id", context.getPackageName()));
        quitLoginView.setTag(UserCenterPopupWindow.OPERATE_JUMP_ACCOUNT_QUIT);
        quitLoginView.setOnClickListener(listener);

        bind_phone_tv = (TextView) ResourceHelper.findViewByName(context, "bind_phone_tv", accountMsgView);
        phone_number_tv = (TextView) ResourceHelper.findViewByName(context, "phone_number_tv", accountMsgView);
        not_verify_realname_dot = (TextView) ResourceHelper.findViewByName(context, "not_verify_realname_dot", accountMsgView);


        // initData reads the three TextViews and the phone row found above, so it must run after
        // them or it would dereference nulls.
        initData();
    }

    private void initData() {
        Session curSession = AccountManager.getInstance().getCurSession2();
        // Any non-null mobile, even an empty string, counts as bound and the label reads "换绑手机". A
        // null mobile blanks the number and shows "绑定手机".
        if (curSession.mobile != null) {
            phone_number_tv.setText(curSession.mobile);
            bind_phone_tv.setText("换绑手机");
        } else {
            phone_number_tv.setText("");
            bind_phone_tv.setText("绑定手机");
        }
        bind_phone_code_layout.setTag(UserCenterPopupWindow.OPERATE_JUMP_ACCOUNT_CHANGE_PHONE);

        // The dot is hidden first and shown again only when real-name data is missing, so a
        // refresh after verification clears it.
        not_verify_realname_dot.setVisibility(GONE);
        if (AccountManager.getInstance().isRealNameMissing()) {
            //未验证显示
            not_verify_realname_dot.setVisibility(VISIBLE);
        }
    }
}
