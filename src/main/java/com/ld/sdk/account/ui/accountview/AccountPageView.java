/*
 * Builds the account home page of the user-center popup. It inflates a layout by name and tags the
 * message, gift bag, money bag, game task and close rows with UserCenterPopupWindow operation
 * constants. All of these rows are wired to one shared listener. Other code then pushes data in:
 * updateNumberShow sets the gift count label, updateHotShow fetches the message list and toggles
 * the new-message dot against the id set read from AccountApiImpl.getMsgSet, and showGameTask
 * reveals the task row. resetView is empty, so a reset leaves the page as it stands.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ld.sdk.AccountManager;
import com.ld.sdk.UserCenterPopupWindow;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.entry.info.GameTaskInfo;
import com.ld.sdk.account.listener.MsgListener;
import com.ld.sdk.common.util.ResourceHelper;

import java.util.List;
import java.util.Set;

public class AccountPageView extends BaseAccountView {

    TextView new_msg_dot;


    private TextView gift_number_tv;
    private View game_task;
    private TextView game_task_complete;
    private View game_task_line;

    @Override
    public String getTitle() {
        // The title is read from the current session on each call, so it follows whichever user is
        // logged in at that moment.
        return AccountManager.getInstance().getCurSession2().userName;
    }


    public AccountPageView(Context context, OnClickListener listener) {
        super(context);
        init(context, listener);
    }

    private void init(Context context, OnClickListener listener) {
        View pageView = LayoutInflater.from(context).inflate(getResources().getIdentifier("ld_account_page", "layout", context.getPackageName()), this);

        TextView version_text = (TextView) pageView.findViewById(getResources().getIdentifier("version_text", "id", context.getPackageName()));
        TextView qq_text = (TextView) pageView.findViewById(getResources().getIdentifier("qq_text", "id", context.getPackageName()));

        // Both labels are fixed strings set once. The group label's click passes the same number
        // to LinkUtil.openLink with "1".
        version_text.setText("当前版本: V2.3.9");
        qq_text.setText("官方QQ群：123456789");
        qq_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                com.ld.sdk.common.util.LinkUtil.openLink(context, "1", "123456789");
            }
        });


        View msgLayout = pageView.findViewById(getResources().getIdentifier("msg_layout", "id", context.getPackageName()));
        msgLayout.setTag(UserCenterPopupWindow.OPERATE_JUMP_ACCOUNT_MSG);
        msgLayout.setOnClickListener(listener);

        View giftLayout = pageView.findViewById(getResources().getIdentifier("gift_layout", "id", context.getPackageName()));
        giftLayout.setTag(UserCenterPopupWindow.OPERATE_JUMP_ACCOUNT_GIFT_BAG);
        giftLayout.setOnClickListener(listener);
        View money_bag_layout = pageView.findViewById(getResources().getIdentifier("money_bag_layout", "id", context.getPackageName()));
        money_bag_layout.setTag(UserCenterPopupWindow.OPERATE_JUMP_MONEY_BAG);
        money_bag_layout.setOnClickListener(listener);

        game_task = pageView.findViewById(getResources().getIdentifier("game_task", "id", context.getPackageName()));
        game_task.setTag(UserCenterPopupWindow.OPERATE_JUMP_GAME_TASK);
        game_task.setOnClickListener(listener);

        //game_task_complete game_task_line
        game_task_complete = (TextView) ResourceHelper.findViewByName(context, "game_task_complete", pageView);
        // Kept as fields because showGameTask changes their visibility later.
        game_task_line = ResourceHelper.findViewByName(context, "game_task_line", pageView);

        View quitAccountPageView = pageView.findViewById(getResources().getIdentifier("quitAccountPageView", "id", context.getPackageName()));
        quitAccountPageView.setTag(UserCenterPopupWindow.OPERATE_JUMP_ACCOUNT_CLOSE);
        quitAccountPageView.setOnClickListener(listener);

        gift_number_tv = (TextView) pageView.findViewById(getResources().getIdentifier("gift_number_tv", "id", context.getPackageName()));

        new_msg_dot = (TextView) pageView.findViewById(getResources().getIdentifier("new_msg_dot", "id", context.getPackageName()));

        // resetView has an empty body, so this call has no effect.
        resetView();
    }

    /**
     * A zero gift count clears the label. The coupon count is not shown.
     */
    public void updateNumberShow(int gifts, int coupons) {
        // For example, 3 gifts give "3 个", and 0 gives an empty label.
        gift_number_tv.setText(gifts != 0 ? gifts + " 个" : "");
    }

    public void updateHotShow(Context context) {

        // The dot is hidden before the fetch, so it stays hidden when the callback returns early
        // on a null or empty list.
        new_msg_dot.setVisibility(GONE);

        AccountApiImpl.getInstance().getMsgList(new MsgListener() {
            @Override
            public void callback(List<AccountMsgInfo> itemList) {
                if (itemList == null || itemList.size() <= 0) {
                    return;
                }
                Set msgSet = AccountApiImpl.getInstance().getMsgSet();

                // With no stored id set, the dot stays hidden even when messages exist.
                if (msgSet == null) {
                    new_msg_dot.setVisibility(GONE);
                } else {
                    // The dot ends up visible only if some message id is missing from the set. For
                    // ids 1, 2, 3 and set {1, 2}: ids 1 and 2 hide it, then id 3 shows it and
                    // breaks. If every id is in the set, the last pass leaves it hidden.
                    new_msg_dot.setVisibility(VISIBLE);
                    for (AccountMsgInfo data : itemList) {
                        if (!msgSet.contains(data.id)) {
                            new_msg_dot.setVisibility(VISIBLE);
                            break;
                        } else {
                            new_msg_dot.setVisibility(GONE);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void resetView() {

    }


    public void showGameTask(List<GameTaskInfo> gameTaskList) {
        // Returns quietly for a null list, or when init did not find the task row.
        if (gameTaskList == null || game_task == null) {
            return;
        }
        // An empty list still shows the row and its divider, with the completion marker hidden.
        game_task.setVisibility(VISIBLE);
        game_task_line.setVisibility(VISIBLE);
        game_task_complete.setVisibility(GONE);
        // The marker shows if any task has status 1. For statuses 0, 1, 0 it turns visible at the
        // second task and the loop stops.
        for (GameTaskInfo data : gameTaskList) {
            if (data.status == 1) {
                game_task_complete.setVisibility(VISIBLE);
                break;
            }
        }
    }


}
