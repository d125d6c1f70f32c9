/*
 * Shows a list of game tasks handed in at construction. Each row has the host app's icon, the task
 * name, its reward and a button whose label follows the task's status. The view inflates its
 * layout into itself and attaches one adapter. That adapter reads the owner's task list field on
 * every count and bind, so it keeps no list of its own. Tapping the button on a task with status 0
 * only shows a toast. Otherwise it asks AccountManager for the reward by the task's cid, and on
 * result code 0 it marks the task claimed and rebinds the list.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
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
import com.ld.sdk.account.entry.info.GameTaskInfo;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceHelper;

import java.util.List;

public class GameTaskAccountView extends BaseAccountView {
    Activity mContext;

    private ListView game_task_recycler;
    /**
     * Held by reference and read by the adapter on each getCount and getView call; a null list
     * gives zero rows.
     */
    List<GameTaskInfo> gameTaskInfos;

    public GameTaskAccountView(Activity context, List<GameTaskInfo> gameTaskInfos) {
        super(context);
        this.gameTaskInfos = gameTaskInfos;
        initView(context);
    }

    @Override
    public void resetView() {
        if (game_task_recycler != null) {
        }
    }

    /**
     * mContext is assigned before the adapter exists because getView and ViewHolder inflate and
     * look up views through owner.mContext. The adapter is created once here and never replaced.
     */
    private void initView(Activity context){
        mContext = context;
        View view = LayoutInflater.from(context).inflate(ResourceHelper.getResourceId(context, "layout", "ld_game_task_layout"), this);
        game_task_recycler = (ListView) ResourceHelper.findViewByName(context, "game_task_recycler", view);
        GameTaskAdapter gameTaskAdapter = new GameTaskAdapter(this);
        game_task_recycler.setAdapter(gameTaskAdapter);
    }

    static class GameTaskAdapter extends BaseAdapter {
        final GameTaskAccountView owner;
        private Drawable appIconDrawable;

        public GameTaskAdapter(GameTaskAccountView owner) {
            this.owner = owner;
            // Looked up once and shared by every row; it is null when the lookup fails, so rows
            // then show no icon.
            this.appIconDrawable = GameTaskAccountView.getAppIcon(owner.getContext(), owner.getContext().getPackageName());
        }

        @Override
        public int getCount() {
            if (owner.gameTaskInfos != null) {
                return owner.gameTaskInfos.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return owner.gameTaskInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row is inflated only when the ListView has none to recycle; the ViewHolder
            // travels in the view's tag so later binds skip the name lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(owner.mContext).inflate(ResourceHelper.getResourceId(owner.mContext, "layout", "ld_game_task_item_layout"), null);
                viewHolder = new ViewHolder(this, convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Binding is skipped when the list is null or the position is past its end, leaving
            // the row as inflated or as last bound.
            if (owner.gameTaskInfos != null && position < owner.gameTaskInfos.size()) {
                try {
                    final GameTaskInfo gameTaskInfo = owner.gameTaskInfos.get(position);
                    viewHolder.iconView.setImageDrawable(appIconDrawable);
                    viewHolder.nameView.setText(gameTaskInfo.name);
                    // Points are shown when rewardLb is empty or "0", otherwise rewardLb in 雷币.
                    // For example, rewardLb "0" and rewardPoints 50 give "奖励: 50积分".
                    if (gameTaskInfo.rewardLb.equals("") || gameTaskInfo.rewardLb.equals("0")) {
                        viewHolder.contentView.setText("奖励: " + gameTaskInfo.rewardPoints + "积分");

                    } else {
                        viewHolder.contentView.setText("奖励: " + gameTaskInfo.rewardLb + "雷币");
                    }
                    // Re-enabled on every bind because a recycled row may come from a status 2
                    // task that disabled it. A status other than 0, 1 or 2 keeps the label the
                    // recycled or new row already had.
                    viewHolder.task_btn.setEnabled(true);
                    switch (gameTaskInfo.status) {//0:未达成，1：已达成， 2:已领取
                        case 0:
                            viewHolder.task_btn.setText("未达成");
                            break;
                        case 1:
                            viewHolder.task_btn.setText("领取");
                            break;
                        case 2:
                            viewHolder.task_btn.setText("已领取");
                            viewHolder.task_btn.setEnabled(false);
                            break;
                    }
                    // A new listener is set on each bind so it captures this position's task
                    // object rather than one from an earlier use of the row.
                    viewHolder.task_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (gameTaskInfo.status == 0) {
                                LdToastUitl.ToastMessage(owner.mContext, "任务未达成");
                                return;
                            }
                            AccountManager.getInstance().getGameTaskReward2(new RequestListener() {
                                @Override
                                public void callback(int resultCode, String resultMsg) {
                                    if (resultCode == 0){
                                        // The task is marked claimed and the list rebinds, so
                                        // the row that shows it now, if any, reads 已领取.
                                        gameTaskInfo.status = 2;
                                        notifyDataSetChanged();
                                    }
                                }
                            }, gameTaskInfo.cid);
                        }
                    });

                } catch (Exception e) {
                    // Any exception while binding is only printed, and the row is returned as far
                    // as it got.
                    e.printStackTrace();
                }
            }
            return convertView;
        }

        public static class ViewHolder {
            final GameTaskAdapter adapter;
            public ImageView iconView;
            public TextView nameView;
            public TextView contentView;
            public Button task_btn;

            public ViewHolder(GameTaskAdapter adapter, View root) {
                this.adapter = adapter;
                this.iconView = (ImageView) ResourceHelper.findViewByName(adapter.owner.mContext, "iconView", root);
                this.nameView = (TextView) ResourceHelper.findViewByName(adapter.owner.mContext, "nameView", root);
                this.contentView = (TextView) ResourceHelper.findViewByName(adapter.owner.mContext, "contentView", root);
                this.task_btn = (Button) ResourceHelper.findViewByName(adapter.owner.mContext, "task_btn", root);
            }
        }
    }

    /**
     * Loads the launcher icon of the named package through PackageManager; any failure, such as an
     * unknown package, is printed and yields null.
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
        return "游戏任务";
    }
}
