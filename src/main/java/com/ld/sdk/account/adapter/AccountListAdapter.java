/*
 * List adapter over the saved accounts. The list is kept by reference and read on every call, so
 * changes made to it show after the list view is told to refresh. Rows reuse recycled views, and
 * only the name text is bound again.
 */
package com.ld.sdk.account.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ld.sdk.account.entry.info.PublicUserInfo;
import com.ld.sdk.common.util.ResourceHelper;

import java.util.List;

/**
 * Saved accounts, one username a row.
 */
public class AccountListAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<PublicUserInfo> list;

    public AccountListAdapter(Activity activity, List<PublicUserInfo> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no recycled row is offered. The name view is looked up by
            // resource name on every bind.
            convertView = LayoutInflater.from(activity).inflate(ResourceHelper.getResId(activity, "layout", "ld_account_item"), parent, false);
        }
        ((TextView) ResourceHelper.findView(activity, "ld_account_item_name", convertView)).setText(list.get(position).username);
        return convertView;
    }
}
