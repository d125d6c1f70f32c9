/*
 * Inflates the wallet layout, tags three entries with window jump codes and hands them the
 * window's listener. It keeps one BalanceListener that writes into ldbit_tv; the coupon count is
 * set from outside through setCouponsNumber, and LDBitChargeView reuses BalanceListener.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ld.sdk.AccountManager;
import com.ld.sdk.UserCenterPopupWindow;
import com.ld.sdk.account.listener.LdBitListener;
import com.ld.sdk.common.util.ResourceHelper;

/**
 * Wallet page: the LD-bit balance, fetched again on every reset, and entries for coupons,
 * charge and details handed to the window's listener.
 */
public class MoneyBagView extends BaseAccountView {
    private TextView ldbit_tv;
    private TextView coupons_number_tv;
    private final LdBitListener ldBitListener;

    public MoneyBagView(Activity context, OnClickListener listener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(ResourceHelper.getResId(context, "layout", "ld_money_bag_layout"), this);
        ldbit_tv = (TextView) ResourceHelper.findViewByName(context, "ldbit_tv", view);
        coupons_number_tv = (TextView) ResourceHelper.findViewByName(context, "coupons_number_tv", view);
        // The two arrays pair by index, for example ldbit_charge_btn with
        // OPERATE_JUMP_LDBIT_CHARGE, so they must keep the same length and order.
        String[] names = {"coupons_layout", "ldbit_charge_btn", "ldbit_details_layout"};
        int[] tags = {UserCenterPopupWindow.OPERATE_JUMP_ACCOUNT_COUPONS, UserCenterPopupWindow.OPERATE_JUMP_LDBIT_CHARGE, UserCenterPopupWindow.OPERATE_JUMP_LDBIT_DETAILS};
        for (int i = 0; i < names.length; i++) {
            View entry = ResourceHelper.findViewByName(context, names[i], view);
            entry.setTag(tags[i]);
            entry.setOnClickListener(listener);
        }
        // One listener is created here and reused on every reset, always writing to ldbit_tv.
        ldBitListener = new BalanceListener(ldbit_tv);
    }

    @Override
    public String getTitle() {
        return "钱包";
    }

    @Override
    public void resetView() {
        // The text changes only when AccountManager calls the listener back, not at this call.
        AccountManager.getInstance().addLdBitListener(ldBitListener);
    }

    public void setCouponsNumber(int number) {
        // For example, 3 shows as "3 张".
        coupons_number_tv.setText(number + " 张");
    }

    /**
     * Shows the balance (code 0), else the server's message, in one text view.
     */
    static class BalanceListener implements LdBitListener {
        /**
         * The only view this listener writes to; each page passes its own balance text view.
         */
        final TextView view;

        BalanceListener(TextView view) {
            this.view = view;
        }

        @Override
        public void ldBit(int code, String message, String ldBit, String score, String vipLevel, int expireTime, String balance) {
            // Only code, message and ldBit are used; score, VIP level, expiry and balance text are
            // ignored. For example, code 0 with ldBit "12" shows 雷币余额: 12.
            view.setText(code == 0 ? "雷币余额: " + ldBit : message);
        }
    }
}
