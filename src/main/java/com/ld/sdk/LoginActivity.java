/*
 * Login screen host. start puts the screen type in the intent, and onCreate shows the login panel
 * for 0 or the phone panel for any other type. onClick reads each tapped view's tag and either
 * calls an action on the current panel or swaps in a new panel. Panel swaps all go through show,
 * so the panel field and the visible layout change together. Registration and third-party login
 * run asynchronously behind a progress dialog and hand their results to the panel or to the
 * account manager.
 */
package com.ld.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.AccountRequestClient;
import com.ld.sdk.account.api.ResponseCallback;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.account.ui.stackview.AccountSelectPanel;
import com.ld.sdk.account.ui.stackview.BasePanel;
import com.ld.sdk.account.ui.stackview.FastRegisterPanel;
import com.ld.sdk.account.ui.stackview.LoginPanel;
import com.ld.sdk.account.ui.stackview.PhonePanel;
import com.ld.sdk.account.ui.stackview.RegisterPanel;
import com.ld.sdk.common.util.LdDialogHelper;
import com.ld.sdk.common.util.ResourceHelper;
import com.ld.sdk.stat.AnalyticsTracker;
import com.ld.stub.SocialAuth;

/**
 * 登录界面：一次显示一个面板，并作为所有面板的点击监听，按视图的 tag 分派。
 * type 0 登录，41 找回密码，42 绑定手机。
 */
public class LoginActivity extends Activity implements View.OnClickListener {

    private int type;
    private BasePanel panel;

    public static void start(Activity activity, int type) {
        activity.startActivity(new Intent(activity, LoginActivity.class).putExtra("type", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra defaults to 0, the login flow.
        type = getIntent().getIntExtra("type", 0);
        // the login screen stays until a login: a touch outside closes only 41 and 42
        setFinishOnTouchOutside(type != 0);
        show(type == 0 ? new LoginPanel(this, this) : new PhonePanel(this, this, type));
    }

    /**
     * The casts in onClick and the checks in onBackPressed read this field, so it must change
     * together with the content view.
     */
    private void show(BasePanel p) {
        panel = p;
        setContentView(p.rootView);
    }

    // 41 and 42 are opened from the user center, so leaving them closes the screen
    private void backToLogin() {
        if (type != 0) {
            finish();
        } else {
            show(new LoginPanel(this, this));
        }
    }

    @Override
    public void onClick(View v) {
        // Views without an Integer tag, and tags not listed below, are ignored.
        if (!(v.getTag() instanceof Integer)) {
            return;
        }
        switch ((Integer) v.getTag()) {
            // Tag 5 comes from the login panel, and the cast assumes that panel is the current
            // one.
            case 5:
                ((LoginPanel) panel).login(this);
                break;
            case 10:
                ((RegisterPanel) panel).register(this);
                break;
            case 25:
                fastRegister();
                break;
            // Password recovery shows as phone panel 41, but the type field stays 0, so leaving it
            // goes back to the login panel instead of finishing.
            case 4:
                show(new PhonePanel(this, this, 41));
                break;
            case 8:
                show(new PhonePanel(this, this, 8));
                break;
            case 105:
                // Register type 1 shows the fast register panel whose fields fastRegister reads;
                // any other value shows the full form.
                show(AccountApiImpl.getInstance().getRegType() == 1 ? new FastRegisterPanel(this, this) : new RegisterPanel(this, this));
                break;
            case 107:
                show(new AccountSelectPanel(this, this));
                break;
            case 11:
                backToLogin();
                break;
            case 33:
                new AlertDialog.Builder(this).setTitle("服务协议")
                        .setMessage(ResourceHelper.getResId(this, "string", "ld_agreement_text"))
                        .setPositiveButton("确定", null).show();
                break;
            case 100:
                thirdLogin(4);
                break;
            case 102:
                thirdLogin(3);
                break;
        }
    }

    /**
     * Registers the generated name and password the fast-register panel shows (the user may have
     * changed them), then logs the new account in.
     */
    private void fastRegister() {
        // The panel is captured now, so the result reaches the panel that started the request even
        // if another panel is shown by then.
        final BasePanel p = panel;
        final AccountInfo info = new AccountInfo();
        info.userName = ((EditText) ResourceHelper.findView(this, "register_account_username", p.rootView)).getText().toString();
        info.password = ((EditText) ResourceHelper.findView(this, "register_account_password", p.rootView)).getText().toString();
        // Fast register has no confirm field, so the password serves as its own confirmation.
        info.confirmNewPwd = info.password;
        final Dialog dialog = LdDialogHelper.showProgress(this, "账号注册中", false);
        // Type 10 marks an account register, and RegisterResultListener maps it to stat event 8.
        AccountManager.getInstance().register(this, info, new RequestListener() {
            @Override
            public void callback(int code, String msg) {
                dialog.dismiss();
                p.handleResult(LoginActivity.this, 1, code, msg, info, LoginActivity.this);
            }
        }, 10, this);
    }

    /**
     * way 3 QQ, 4 WeChat: the platform's token goes to the account server, and its answer is
     * handed in like any login result, which reaches the panel through the temp login listener.
     */
    private void thirdLogin(int way) {
        final AccountInfo info = new AccountInfo();
        info.loginWay = way;
        // The event begun here is passed with the result to saveLoginResult, which ends it.
        final int eventId = AnalyticsTracker.getInstance().beginEvent(way == 3 ? "qq_login" : "wx_login", way == 3 ? "QQ登录" : "微信登录");
        final Dialog dialog = LdDialogHelper.showProgress(this, "账号登录中", false);
        // The token is obtained by a synchronous call on this thread before the request goes out.
        String token = SocialAuth.authorize(this, way == 3 ? "qq" : "wechat");
        AccountRequestClient.getInstance(this).thirdLogin(way, token, new ResponseCallback() {
            @Override
            public void onResponse(String data) {
                dialog.dismiss();
                // The raw reply, which is an empty string when the request fails, goes to the
                // account manager for parsing.
                AccountManager.getInstance().saveLoginResult(data, "login", eventId, info);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The account selector handles back itself, and on the login panel back does nothing, so
        // back alone can't leave the login screen.
        if (panel instanceof AccountSelectPanel) {
            ((AccountSelectPanel) panel).goBack();
        } else if (!(panel instanceof LoginPanel)) {
            backToLogin();
        }
    }
}
