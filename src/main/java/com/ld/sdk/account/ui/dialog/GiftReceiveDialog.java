package com.ld.sdk.account.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.GiftConfirmCallback;
import com.ld.sdk.account.entry.account.GiftBagItem;
import com.ld.sdk.account.listener.ReceiveGiftCallback;
import com.ld.sdk.common.util.LdToastUitl;

/**
 * For a gift that needs a game role: asks for the role name and receives the gift for it. A
 * refusal is shown here; the caller gets every answer.
 */
public class GiftReceiveDialog {
    private final Context context;

    public GiftReceiveDialog(Context context) {
        this.context = context;
    }

    public void show(final GiftBagItem item, final GiftConfirmCallback callback) {
        final EditText roleView = new EditText(context);
        roleView.setHint("请输入角色名");
        roleView.setSingleLine(true);
        new AlertDialog.Builder(context).setTitle("领取" + item.name).setView(roleView)
                .setNegativeButton("取消", null)
                .setPositiveButton("领取", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String role = roleView.getText().toString().trim();
                        if (role.equals("")) {
                            LdToastUitl.ToastMessage(context, "请输入角色名");
                            return;
                        }
                        // The role takes the place of the platform's "leidian" in the first
                        // attempt.
                        AccountApiImpl.getInstance().receiveGift(item.packageId, item.gameId, role, new ReceiveGiftCallback() {
                            @Override
                            public void callback(int resultCode, String result, String code) {
                                if (resultCode != 0) {
                                    LdToastUitl.ToastMessage(context, result);
                                }
                                callback.callback(resultCode == 0, resultCode, result, code);
                            }
                        });
                    }
                }).show();
    }
}
