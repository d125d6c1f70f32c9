/*
 * Shows the account's message list. The constructor only stores the context and the listener; the
 * layout is inflated the first time resetView runs. Every resetView call fetches the list again
 * through AccountApiImpl.getMsgList. The callback either shows the empty image or binds a new
 * MsgAdapter, and then records the ids of the shown messages through setMsgSet. MsgAdapter renders
 * each message through a ViewHolder and routes a tap either to the shared listener via jump or to
 * LinkUtil.openLink, depending on the message's link value.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ld.sdk.UserCenterPopupWindow;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.listener.MsgListener;
import com.ld.sdk.common.util.LinkUtil;
import com.ld.sdk.common.util.ResourceHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AccountMsgView extends BaseAccountView {
    ListView recyclerView;
    Context mContext;
    ImageView bkEmptyView;
    /**
     * Not attached to any view here. It is handed to jump when a message link names a page inside
     * the popup.
     */
    OnClickListener mListener;

    public AccountMsgView(Context context, OnClickListener listener) {
        super(context);
        this.mContext = context;
        this.mListener = listener;

    }

    @Override
    public String getTitle() {
        return "消息";
    }

    @Override
    public void resetView() {
        // mContext comes from the constructor, so this runs whenever the view was built with a
        // non-null context.
        if (mContext != null) {
            initView(mContext);
        }
    }

    private void initView(Context context) {
        // recyclerView doubles as an "already inflated" flag, so repeat resetView calls reuse the
        // views instead of inflating a second copy into this.
        if (recyclerView == null) {

            View accountMsgView = LayoutInflater.from(context).inflate(getResources().getIdentifier("ld_account_msg_layout", "layout", context.getPackageName()), this);

            bkEmptyView = accountMsgView.findViewById(getResources().getIdentifier("bkEmptyView", "id", context.getPackageName()));
            recyclerView = (ListView) accountMsgView.findViewById(getResources().getIdentifier("msg_recyclerView", "id", context.getPackageName()));
        }

        // Each call starts a new fetch, and a non-empty result replaces the adapter with a fresh
        // one instead of updating the old one.
        AccountApiImpl.getInstance().getMsgList(new MsgListener() {
            @Override
            public void callback(List<AccountMsgInfo> itemList) {

                // For a null or empty list, the list is hidden and the empty image shown, and
                // setMsgSet is not called, so the stored id set is left untouched.
                if (itemList == null || itemList.size() <= 0) {
                    recyclerView.setVisibility(View.GONE);
                    bkEmptyView.setVisibility(View.VISIBLE);
                } else {
                    MsgAdapter adapter = new MsgAdapter(AccountMsgView.this, itemList);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setVisibility(View.VISIBLE);
                    bkEmptyView.setVisibility(View.GONE);

                    //已查看后将本地 新消息去掉
                    AccountApiImpl.getInstance().setMsgSet(getMsgSet(itemList));
                }

            }
        });
    }

    /**
     * Collects the id of every message into a raw HashSet, so duplicates collapse: messages with
     * ids 5, 5 and 7 give the set {5, 7}.
     */
    final Set getMsgSet(List<AccountMsgInfo> itemList) {
        Set all = new HashSet();
        for (AccountMsgInfo msg : itemList) {
            all.add(msg.id);
        }
        return all;
    }


    /**
     * Static nested class that reaches the outer view only through msgView, from which it reads
     * mContext, mListener and the resources.
     */
    public static class MsgAdapter extends BaseAdapter {

        final AccountMsgView msgView;
        private List<AccountMsgInfo> itemList;

        public MsgAdapter(AccountMsgView msgView, List<AccountMsgInfo> itemList) {
            this.msgView = msgView;
            this.itemList = itemList;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return itemList != null ? itemList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, so ids are not stable across a list change.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A row is inflated only when the ListView offers no recycled view. The ViewHolder is
            // stored in the row's tag so that reused rows skip the id lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(msgView.mContext)
                        .inflate(ResourceHelper.getResId(msgView.mContext, "layout", "ld_account_msg_item_layout"), null);
                viewHolder = new ViewHolder(this, convertView, msgView.mContext);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (itemList != null && position < itemList.size()) {
                try {
                    AccountMsgInfo msgData = itemList.get(position);

                    // The image shows only for a non-null, non-empty URL. Otherwise it is set to
                    // GONE, which also resets a recycled row that last showed an image.
                    if (msgData.msg_img_url != null && !msgData.msg_img_url.equals("")) {
                        viewHolder.msg_img.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(msgData.msg_img_url, viewHolder.msg_img);
                    } else {
                        viewHolder.msg_img.setVisibility(GONE);
                    }

                    viewHolder.msg_tv.setText(msgData.msg_content);
                    viewHolder.msg_time_tv.setText(msgData.create_time);
                    // viewHolder is assigned in both branches above, so it is not effectively
                    // final. This final copy lets the anonymous listener capture it.
                    final ViewHolder holder = viewHolder;
                    // The long press reads the text shown at press time, so a recycled row copies
                    // the message it currently shows. Returning true marks the long click as
                    // handled.
                    viewHolder.msg_tv.setOnLongClickListener(new OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            ClipboardManager clipboardManager = (ClipboardManager) msgView.mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            if (holder.msg_tv.getText() != null) {
                                clipboardManager.setPrimaryClip(ClipData.newPlainText("text", holder.msg_tv.getText().toString()));
                            }

                            return true;
                        }
                    });

                    viewHolder.msg_tv.setTextIsSelectable(true);

                    // The tap listener is replaced on every bind, so a recycled row follows the
                    // message now bound to it.
                    viewHolder.msg_content_layout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The order of the checks matters. ".do?" is tested before the
                            // keywords, and the http test comes last. The "http" prefix alone
                            // already matches "https". "account" and "ViewPager" go to the account
                            // page, "auth" to the real-name page. A non-empty value
                            // that is not a keyword and starts with neither prefix has no page here
                            // and does nothing. Everything else is opened as an address.
                            if (msgData != null && msgData.msg_link != null && !msgData.msg_link.equals("")) {
                                // For example, "account.do?id=3" contains ".do?" and is opened as
                                // a link, even though the check for "account" comes later.
                                if (msgData.msg_link.contains(".do?")) {
                                    LinkUtil.openLink(msgView.mContext, "1", msgData.msg_link);
                                } else if (msgData.msg_link.equals("account")) {
                                    msgView.jump(msgView.mListener, UserCenterPopupWindow.OPERATE_JUMP_ACCOUNT_PAGE);
                                } else if (msgData.msg_link.equals("auth")) {
                                    msgView.jump(msgView.mListener, UserCenterPopupWindow.OPERATE_JUMP_ACCOUNT_VERIFY_ID_CARD);
                                } else if (msgData.msg_link.equals("ViewPager")) {
                                    msgView.jump(msgView.mListener, UserCenterPopupWindow.OPERATE_JUMP_ACCOUNT_PAGE);
                                } else if (!msgData.msg_link.startsWith("https")
                                        && !msgData.msg_link.startsWith("http")) {
                                    return;
                                } else {
                                    LinkUtil.openLink(msgView.mContext, "1", msgData.msg_link);
                                }
                            }
                        }
                    });

                } catch (Exception e) {
                    // A failure while binding is only printed, and the row is returned with
                    // whatever had been set before the exception.
                    e.printStackTrace();
                }
            }
            return convertView;
        }


        /**
         * Holds the views of one inflated row. Their ids are looked up by name through msgView's
         * resources once per row.
         */
        public static class ViewHolder {
            final MsgAdapter msgAdapter;
            public ImageView msg_img;
            public TextView msg_tv;
            public TextView msg_time_tv;

            public LinearLayout msg_content_layout;

            public ViewHolder(MsgAdapter msgAdapter, View view, Context context) {
                this.msgAdapter = msgAdapter;

                msg_img = (ImageView) view.findViewById(msgAdapter.msgView.getResources()
                        .getIdentifier("msg_img", "id", context.getPackageName()));
                msg_tv = (TextView) view.findViewById(msgAdapter.msgView.getResources()
                        .getIdentifier("msg_tv", "id", context.getPackageName()));
                msg_time_tv = (TextView) view.findViewById(msgAdapter.msgView.getResources()
                        .getIdentifier("msg_time_tv", "id", context.getPackageName()));
                msg_content_layout = (LinearLayout) view.findViewById(msgAdapter.msgView.getResources()
                        .getIdentifier("msg_content_layout", "id", context.getPackageName()));
            }
        }
    }
}
