/*
 * Shows the gift bags of the current account, or an empty-state image when none come back. It
 * fetches the list through AccountApiImpl.queryAccountData when built and again on each resetView,
 * and each time it builds a fresh adapter over the returned list. Each row shows the item's icon,
 * name, expiry, content and a button. The button copies a code when querGiftCode already has one
 * for the package, and otherwise claims the gift through receiveGift. receiveGift acts on the
 * server's result code, and code 3 leads to verifyPhone, which opens a claim dialog or asks the
 * user to bind a phone. On a successful claim the code is stored with addReceivePackage, and the
 * adapter refresh re-runs the code lookup for every row.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ld.sdk.AccountManager;
import com.ld.sdk.LdSdkManger;
import com.ld.sdk.LdUserInfo;
import com.ld.sdk.LoginActivity;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.GiftConfirmCallback;
import com.ld.sdk.account.entry.account.AccountData;
import com.ld.sdk.account.entry.account.GiftBagItem;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.AccountListener;
import com.ld.sdk.account.listener.ReceiveGiftCallback;
import com.ld.sdk.account.ui.dialog.ConfirmDialog;
import com.ld.sdk.account.ui.dialog.GiftReceiveDialog;
import com.ld.sdk.account.ui.dialog.OnDialogActionListener;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceHelper;
import com.ld.sdk.stat.AnalyticsTracker;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GiftBagAccountView extends BaseAccountView {
    /**
     * Also serves as the "view already inflated" marker checked by resetView.
     */
    ListView recyclerView;
    ImageView bkEmptyView;
    /**
     * Replaced on every successful fetch; receiveGift and verifyPhone refresh whichever adapter is
     * current.
     */
    GiftBagAdapter mGiftBagAdapter;
    Activity mContext;

    public GiftBagAccountView(Activity context) {
        super(context);
        initView(context);
    }

    /**
     * Re-fetches only once initView has run, and each call installs a new adapter rather than
     * updating the old one.
     */
    @Override
    public void resetView() {
        if (recyclerView != null) {
            setGiftBagView();
        }
    }

    private void initView(Activity context){
        mContext = context;
        View view = LayoutInflater.from(context).inflate(getResources().getIdentifier("ld_account_giftbag", "layout", context.getPackageName()), this);
        bkEmptyView = (ImageView) view.findViewById(getResources().getIdentifier("bkEmptyView", "id", context.getPackageName()));
        recyclerView = (ListView) view.findViewById(getResources().getIdentifier("recyclerView", "id", context.getPackageName()));
        setGiftBagView();
        // Sent once per construction; resetView does not send it again.
        AnalyticsTracker.getInstance().trackEvent(mContext, "悬浮窗-礼包页面");
    }

    /**
     * The callback ignores resultCode and decides only on the returned data. A non-null but empty
     * list still hides the empty image and shows an empty list, while a null entry or list shows
     * the image and keeps any adapter already set.
     */
    private void setGiftBagView() {
        AccountApiImpl.getInstance().queryAccountData(false, new AccountListener() {
            @Override
            public void callback(int resultCode, String result, AccountData entry) {
                if (entry != null && entry.giftBagItemList != null) {
                    List<GiftBagItem> giftBagItemList = entry.giftBagItemList;
                    bkEmptyView.setVisibility(View.INVISIBLE);
                    GiftBagAccountView.this.mGiftBagAdapter = new GiftBagAdapter(GiftBagAccountView.this, giftBagItemList);
                    GiftBagAccountView.this.recyclerView.setAdapter(mGiftBagAdapter);
                } else {
                    bkEmptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    static class GiftBagAdapter extends BaseAdapter {
        final GiftBagAccountView owner;
        private List<GiftBagItem> itemList;
        private Drawable appIconDrawable;

        /**
         * The list is kept by reference as given. The app icon is resolved once here as the
         * fallback for items without an icon URL.
         */
        public GiftBagAdapter(GiftBagAccountView owner, List itemList) {
            this.owner = owner;
            this.itemList = itemList;
            this.appIconDrawable = GiftBagAccountView.getAppIcon(owner.getContext(), owner.getContext().getPackageName());
        }

        @Override
        public int getCount() {
            return this.itemList != null ? this.itemList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return this.itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                // Rows are inflated only when there is none to recycle; the ViewHolder is cached
                // in the tag.
                convertView = LayoutInflater.from(owner.mContext).inflate(ResourceHelper.getResourceId(owner.mContext, "layout", "ld_account_giftbag_item"), null);
                viewHolder = new ViewHolder(this, convertView, owner.mContext);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (itemList != null && position < itemList.size()) {
                try {
                    final GiftBagItem item = itemList.get(position);
                    // A non-null URL is handed to ImageLoader, which loads it asynchronously; only
                    // a null URL falls back to the app icon.
                    if (item.iconUrl != null) {
                        ImageLoader.getInstance().displayImage(item.iconUrl, viewHolder.iconView);
                    } else {
                        viewHolder.iconView.setImageDrawable(appIconDrawable);
                    }
                    viewHolder.nameView.setText(item.name);
                    viewHolder.numberView.setText("兑换期限: " + item.desc);
                    viewHolder.contentView.setText(item.package_content);
                    // The stored code for this package picks the button mode: a non-null,
                    // non-empty code gives the copy mode, anything else the claim mode.
                    String code = AccountApiImpl.getInstance().querGiftCode(item.packageId);
                    if (code != null && !code.equals("")) {
                        setOnClickListener(viewHolder, "复制兑换码", item);
                    } else {
                        setOnClickListener(viewHolder, "领取", item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return convertView;
        }

        /**
         * The mode is chosen by comparing text with "领取"; any other text gets the yellow copy
         * styling and the copy listener.
         */
        private void setOnClickListener(ViewHolder viewHolder, String text, final GiftBagItem item){
            try {
                viewHolder.copyView.setText(text);
                if (text.equals("领取")) {
                    viewHolder.copyView.setTextColor(Color.parseColor("#333333"));
                    viewHolder.copyView.setBackgroundResource(owner.getResources().getIdentifier("ld_org_btn_selector", "drawable", owner.mContext.getPackageName()));
                    // Cleared first because a recycled row may still carry a copy or claim
                    // listener bound to a different item.
                    viewHolder.copyView.setOnClickListener(null);
                    Session session = AccountManager.getInstance().getCurSession2();
                    // A claim listener is attached only while the current session has a non-empty
                    // id; otherwise the button does nothing.
                    if (session.sessionId != null && !session.sessionId.equals("")) {
                        viewHolder.copyView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                owner.receiveGift(item);
                            }
                        });
                    }
                }else{
                    // Copy mode always gets a listener, whatever the session state.
                    viewHolder.copyView.setTextColor(Color.parseColor("#f4c51c"));
                    viewHolder.copyView.setBackgroundResource(owner.getResources().getIdentifier("ld_yellow_stroke_corners_shape", "drawable", owner.mContext.getPackageName()));
                    viewHolder.copyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // copy runs while the message arguments are built, so the received code
                            // is on the clipboard before the message shows. It returns its input
                            // even if the clipboard write failed.
                            LdToastUitl.showSuspendWarnMsg(owner.mContext, item.name, item.desc, copy(item.number));
                        }

                        private String copy(String text){
                            try {
                                ClipboardManager cmb = (ClipboardManager) owner.mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText(text);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            return text;
                        }
                    });
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        /**
         * Resolves its child views by resource name in the app's package once per inflated row.
         */
        public static class ViewHolder {
            final GiftBagAdapter adapter;
            public ImageView iconView;
            public TextView nameView;
            public TextView numberView;
            public Button copyView;
            public TextView contentView;
            public View giftbag_line;

            public ViewHolder(GiftBagAdapter adapter, View root, Context context) {
                this.adapter = adapter;
                this.iconView = (ImageView) root.findViewById(adapter.owner.getResources().getIdentifier("iconView", "id", context.getPackageName()));
                this.nameView = (TextView) root.findViewById(adapter.owner.getResources().getIdentifier("nameView", "id", context.getPackageName()));
                this.numberView = (TextView) root.findViewById(adapter.owner.getResources().getIdentifier("numberView", "id", context.getPackageName()));
                this.copyView = (Button) root.findViewById(adapter.owner.getResources().getIdentifier("copyView", "id", context.getPackageName()));
                this.contentView = (TextView) root.findViewById(adapter.owner.getResources().getIdentifier("contentView", "id", context.getPackageName()));
                this.giftbag_line = root.findViewById(adapter.owner.getResources().getIdentifier("giftbag_line", "id", context.getPackageName()));
            }
        }
    }

    /**
     * Claims the package for this item's gameId with a fixed channel string. Codes -1 and 1 show
     * the server message. Code 0 shows it, stores the received code and refreshes the list. Codes
     * 2 and 5 show a "conditions not met" dialog, and code 3 moves on to verifyPhone. Any other
     * code does nothing.
     */
    final void receiveGift(final GiftBagItem item) {
        AccountApiImpl.getInstance().receiveGift(item.packageId, item.gameId, "leidian", new ReceiveGiftCallback() {
            @Override
            public void callback(int resultCode, String result, String code) {
                switch (resultCode) {
                    case -1:
                    case 1:
                        LdToastUitl.ToastMessage(mContext, result);
                        break;
                    case 0:
                        LdToastUitl.ToastMessage(mContext, result);
                        // packageId is parsed to int here, so a non-numeric id throws before the
                        // refresh runs.
                        AccountApiImpl.getInstance().addReceivePackage(Integer.parseInt(item.packageId), item.name, code, item.desc);
                        // notifyDataSetChanged rebinds every visible row, so each one repeats its
                        // querGiftCode lookup.
                        mGiftBagAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                    case 5:
                        new ConfirmDialog(mContext).show(false, "提示", "您未满足领取此礼包的条件", null);
                        break;
                    case 3:
                        verifyPhone(item);
                        break;
                }
            }
        });
    }

    /**
     * The claim dialog opens when there is no user info or the user has a non-empty phone number.
     * A user whose phoneNumber is null or "" gets the bind-phone prompt instead.
     */
    final void verifyPhone(final GiftBagItem item) {
        LdUserInfo userInfo = LdSdkManger.getInstance().getUserInfo();
        if (userInfo == null || (userInfo.phoneNumber != null && !userInfo.phoneNumber.equals(""))) {
            new GiftReceiveDialog(mContext).show(item, new GiftConfirmCallback() {
                @Override
                public void callback(boolean success, int resultCode, String result, String code) {
                    // Only a successful result with code 0 is stored and refreshed; every other
                    // outcome is ignored here.
                    if (success && resultCode == 0) {
                        LdToastUitl.ToastMessage(mContext, result);
                        AccountApiImpl.getInstance().addReceivePackage(Integer.parseInt(item.packageId), item.name, code, item.desc);
                        mGiftBagAdapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            new ConfirmDialog(mContext).show(true, "提示", "领取礼包请先绑定手机", new OnDialogActionListener() {
                @Override
                public void onDialogAction(int what, Dialog dialog) {
                    // Action 2 opens LoginActivity with the value 42. The dialog is dismissed for
                    // every action.
                    if (what == 2) {
                        LoginActivity.start(mContext, 42);
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Loads the named package's icon via PackageManager, returning null after printing any
     * failure.
     */
    static Drawable getAppIcon(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return info.loadIcon(pm);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Text shown as this page's title.
     */
    @Override
    public String getTitle() {
        return "礼包";
    }
}
