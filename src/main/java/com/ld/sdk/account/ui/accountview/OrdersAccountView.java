package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Orders page. No payment service is joined to this program, so no order can exist yet.
 */
public class OrdersAccountView extends BaseAccountView {

    public OrdersAccountView(Activity context, OnClickListener listener) {
        super(context);
        TextView emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("暂无订单");
        addView(emptyView);
    }

    @Override
    public String getTitle() {
        return "订单";
    }

    @Override
    public void resetView() {
    }
}
