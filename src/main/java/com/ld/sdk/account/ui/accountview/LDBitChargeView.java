/*
 * Inflates the charge layout and writes the VIP level given to the constructor. Later balance
 * answers are routed into this page's own ldbit_tv through a MoneyBagView.BalanceListener, but the
 * balance refresh starts only when updateData is called.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ld.sdk.AccountManager;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceHelper;

/**
 * Charge page: balance, VIP level and amount choices. No payment service is joined to this
 * program, so paying only says that the order is unpaid; the balance never changes here.
 */
public class LDBitChargeView extends BaseAccountView {
    private final MoneyBagView.BalanceListener ldBitListener;

    public LDBitChargeView(Activity context, String vipLevel) {
        super(context);
        View view = LayoutInflater.from(context).inflate(ResourceHelper.getResId(context, "layout", "ld_ldbit_charge_layout"), this);
        ldBitListener = new MoneyBagView.BalanceListener((TextView) ResourceHelper.findViewByName(context, "ldbit_tv", view));
        ((TextView) ResourceHelper.findViewByName(context, "vip_level_tv", view)).setText("VIP等级: " + vipLevel);
        final RadioGroup amounts = (RadioGroup) ResourceHelper.findViewByName(context, "charge_amounts", view);
        ResourceHelper.findViewByName(context, "charge_pay_btn", view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCheckedRadioButtonId returns -1 when nothing is chosen, and findViewById(-1)
                // returns null, which selects the prompt instead of the order text.
                RadioButton amount = (RadioButton) amounts.findViewById(amounts.getCheckedRadioButtonId());
                // When a choice is made, the checked button's own text is placed after 充值 in the
                // message.
                LdToastUitl.ToastMessage(getContext(), amount == null ? "请选择充值金额"
                        : "充值" + amount.getText() + "：暂未开通支付，订单未支付");
            }
        });
    }

    @Override
    public String getTitle() {
        return "雷币充值";
    }

    /**
     * Does nothing; the balance refresh is in updateData instead.
     */
    @Override
    public void resetView() {
    }

    /**
     * Each call hands the same listener to AccountManager, and AccountManager's answer is what
     * updates ldbit_tv.
     */
    public void updateData() {
        AccountManager.getInstance().addLdBitListener(ldBitListener);
    }
}
