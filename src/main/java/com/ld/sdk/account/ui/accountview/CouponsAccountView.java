/*
 * Shows the account's coupon list. The constructor stores only the context; clickListener and
 * isLandscape are not kept. resetView inflates the layout the first time, records the screen
 * density, and on every call asks AccountApiImpl.queryAccountData for account data. The callback
 * drops replies once the host activity is finishing, binds a CouponsAdapter when the coupon list
 * has entries, and shows the empty image when it has none. It toasts a failure for null data or
 * any code other than 1000. CouponsAdapter fills each row from a CouponItem, picking its unit,
 * condition, amount, background and validity line from the coupon's type and flags.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.account.AccountData;
import com.ld.sdk.account.entry.account.CouponItem;
import com.ld.sdk.account.listener.AccountListener;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.MoneyUtil;
import com.ld.sdk.common.util.ResourceHelper;

import java.util.List;

public class CouponsAccountView extends BaseAccountView {
    ListView mRecyclerView;
    Context mContext;
    ImageView bkEmptyView;
    /**
     * Read once, on first inflate. ViewHolder reads it to size the name text, and it is set before
     * any adapter exists.
     */
    int mDpi;

    public CouponsAccountView(Context context, View.OnClickListener clickListener,
                              boolean isLandscape) {
        super(context);
        this.mContext = context;

    }

    @Override
    public String getTitle() {
        return "优惠券";
    }

    @Override
    public void resetView() {
        if (mContext != null) {
            initView(mContext);
        }
    }

    public void initView(Context context) {
        // Both views are found together, so normally only the first call inflates. If either is
        // missing, the layout is inflated again.
        if (mRecyclerView == null || bkEmptyView == null) {
            View subChildView = LayoutInflater.from(context).inflate(ResourceHelper.getResId(context, "layout", "ld_account_coupons_rv"), this);
            mRecyclerView = (ListView) ResourceHelper.findViewByName(context, "recyclerView", subChildView);
            bkEmptyView = (ImageView) ResourceHelper.findViewByName(context, "bkEmptyView", subChildView);
            mDpi = getResources().getDisplayMetrics().densityDpi;
        }

        AccountApiImpl.getInstance().queryAccountData(false, new AccountListener() {
            @Override
            public void callback(int code, String msg, AccountData accountData) {

                // Replies that arrive after the host activity starts finishing are dropped.
                if (mContext instanceof Activity
                        && ((Activity) mContext).isFinishing())
                    return;
                // Success needs both non-null data and code 1000. Any other reply only toasts, and
                // the list keeps whatever it showed before.
                if (accountData != null && code == 1000) {
                    if (accountData.couponsItemList != null
                            && accountData.couponsItemList.size() != 0) {
                        CouponsAccountView.CouponsAdapter adapter = new CouponsAdapter(
                                CouponsAccountView.this, accountData.couponsItemList);
                        mRecyclerView.setAdapter(adapter);
                        mRecyclerView.setVisibility(VISIBLE);
                        bkEmptyView.setVisibility(View.GONE);

                    } else {
                        mRecyclerView.setVisibility(View.GONE);
                        bkEmptyView.setVisibility(VISIBLE);
                    }
                } else {
                    LdToastUitl.ToastMessage(mContext, "操作失败");
                }
            }
        });
    }


    public static class CouponsAdapter extends BaseAdapter {

        private List<CouponItem> itemList;
        final CouponsAccountView couponsView;

        public CouponsAdapter(CouponsAccountView accountCouponsView, List<CouponItem> itemList) {
            this.couponsView = accountCouponsView;
            this.itemList = itemList;
        }

        @Override
        public int getCount() {
            return itemList != null ? itemList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids are not stable across a list change.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            // A row is inflated only when the ListView offers no recycled view. Its ViewHolder is
            // kept in the tag for reuse.
            if (convertView == null) {
                convertView = View.inflate(couponsView.mContext, ResourceHelper.getResId(couponsView.mContext, "layout", "ld_account_coupons_item"), null);
                viewHolder = new ViewHolder(this, convertView, couponsView.mContext);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }


            if (itemList != null && position < itemList.size()) {
                try {
                    CouponItem coupon = itemList.get(position);
                    // Type 1 gets the "折" unit and the no-threshold text. Every other type gets
                    // "元" and a threshold; for example, type 2 with condition 100 reads "满 100
                    // 元可用".
                    if (coupon.type == 1) {
                        viewHolder.typeView.setText("折");
                        viewHolder.conditionView.setText("无门槛");
                    } else {
                        viewHolder.typeView.setText("元");
                        viewHolder.conditionView.setText("满 " + coupon.condition + " 元可用");
                    }

                    // Type 4 runs after the branch above, so it keeps the "元" unit but overwrites
                    // the condition with "立即抵扣". When couponRight differs from the text of
                    // remainingAmount, the original is shown struck through and the remaining
                    // amount becomes the main figure. When they match, only couponRight is shown.
                    if (coupon.type == 4) {
                        viewHolder.conditionView.setText("立即抵扣");
                        if (!coupon.couponRight.equals("" + coupon.remainingAmount)) {
                            viewHolder.old_amount.setVisibility(View.VISIBLE);
                            viewHolder.old_amount.setText(MoneyUtil.formatOriginalAmount(coupon.couponRight));
                            viewHolder.nameView.setText(MoneyUtil.formatAmount("" + coupon.remainingAmount));
                        } else {
                            viewHolder.old_amount.setVisibility(View.GONE);
                            viewHolder.nameView.setText(MoneyUtil.formatAmount(coupon.couponRight));
                        }
                    } else {
                        // Types other than 4 show the coupon name and hide the old amount, which
                        // also resets a recycled row that last showed a type-4 coupon.
                        viewHolder.old_amount.setVisibility(View.GONE);
                        viewHolder.nameView.setText(coupon.name);
                    }


                    // Expired coupons get the no-discount background and others the discount one,
                    // with both drawables looked up by name.
                    if (coupon.isExpire) {
                        viewHolder.backgroundView.setBackgroundResource(couponsView.getResources()
                                .getIdentifier("ld_coupon_no_discount", "drawable", couponsView.getContext().getPackageName()));
                    } else {
                        viewHolder.backgroundView.setBackgroundResource(couponsView.getResources()
                                .getIdentifier("ld_coupon_discount", "drawable", couponsView.getContext().getPackageName()));
                    }
                    viewHolder.descView.setText(coupon.desc);
                    // A true hasDeadline shows permanent validity. Otherwise three zeros are
                    // appended to the deadline's decimal text, so 86400 becomes "86400000", before
                    // AccountData.stampToDate formats it.
                    if (coupon.hasDeadline) {
                        viewHolder.deadlineView.setText("有效期至：永久有效");
                    } else {
                        viewHolder.deadlineView.setText("有效期至："
                                + AccountData.stampToDate(coupon.deadline + "000"));
                    }
                } catch (Exception e) {
                    // A failure while binding is only printed, and the row keeps whatever had been
                    // set before the exception.
                    e.printStackTrace();
                }

            }
            return convertView;
        }

        /**
         * Holds the views of one inflated row, found by name through the outer view's resources
         * once per inflate.
         */
        static class ViewHolder {
            final CouponsAdapter couponsAdapter;
            public View backgroundView;
            public TextView nameView;
            public TextView typeView;
            public TextView deadlineView;
            public TextView descView;
            public TextView conditionView;
            public TextView old_amount;
            public TextView numberView;
            public RelativeLayout account_coupons_layout;

            public ViewHolder(CouponsAdapter couponsAdapter, View view, Context context) {
                this.couponsAdapter = couponsAdapter;
                backgroundView = view.findViewById(couponsAdapter.couponsView.getResources()
                        .getIdentifier("backgroundView", "id", context.getPackageName()));
                nameView = (TextView) view.findViewById(couponsAdapter.couponsView.getResources()
                        .getIdentifier("nameView", "id", context.getPackageName()));
                typeView = (TextView) view.findViewById(couponsAdapter.couponsView.getResources()
                        .getIdentifier("typeView", "id", context.getPackageName()));
                deadlineView = (TextView) view.findViewById(couponsAdapter.couponsView.getResources()
                        .getIdentifier("deadlineView", "id", context.getPackageName()));
                descView = (TextView) view.findViewById(couponsAdapter.couponsView.getResources()
                        .getIdentifier("descView", "id", context.getPackageName()));
                conditionView = (TextView) view.findViewById(couponsAdapter.couponsView.getResources()
                        .getIdentifier("conditionView", "id", context.getPackageName()));

                old_amount = (TextView) view.findViewById(couponsAdapter.couponsView.getResources()
                        .getIdentifier("old_amount", "id", context.getPackageName()));
                account_coupons_layout = (RelativeLayout) view.findViewById(couponsAdapter.couponsView.getResources()
                        .getIdentifier("account_coupons_layout", "id", context.getPackageName()));

                // Density at or above DENSITY_XHIGH (320 dpi) gets 30sp, and lower density gets
                // 50sp. For example, a 480 dpi screen gives 30sp and a 240 dpi screen gives 50sp.
                nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, couponsAdapter.couponsView.mDpi >= DisplayMetrics.DENSITY_XHIGH ? 30 : 50);

                // The strike flag is OR-ed into the existing paint flags, so flags already set on
                // the paint are kept.
                old_amount.setPaintFlags(old_amount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线

            }
        }
    }
}
