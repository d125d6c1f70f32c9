/*
 * Each test resets TestSupport and takes its shared server. It then drives LoginActivity by
 * clicking and typing into views found by resource name. Outcomes are checked through the latest
 * toast, the current session, the code the game's listener recorded and the accounts the server
 * holds. Success is detected by the activity finishing, which BasePanel.handleResult does for
 * codes 1000, 3002, 2 and 3.
 */
package com.ixsania.game.LD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ld.sdk.AccountManager;
import com.ld.sdk.LoginActivity;
import com.ld.sdk.TestSupport;
import com.ld.sdk.UserCenterPopupWindow;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.ui.dialog.TipsDialog;
import com.ld.stub.AccountServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The sign-in screens as a user drives them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInScreensTest {
    private AccountServer server;
    /**
     * A one-element array lets the listener lambda write it. 0 means no result has arrived yet.
     */
    private final int[] gameCode = {0};

    @Before
    public void setUp() {
        TestSupport.reset();
        server = TestSupport.shared();
    }

    /** Inits the SDK as the game would, and records what the game's login listener hears. */
    private void initAndListen() {
        assertEquals(1000, TestSupport.init(server));
        // Only the code is kept, and each later callback overwrites it.
        AccountManager.getInstance().setLoginListener((c, m, s) -> gameCode[0] = c);
    }

    private static LoginActivity open(int type) {
        // The tests pass 0 for the login screen, and 41 and 42 for the reset and bind modes of
        // PhonePanel.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(LoginActivity.class, i).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T v(View root, String id) {
        // The unchecked cast means a wrong view type fails only where the caller assigns or uses
        // it.
        return (T) root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()));
    }

    private static <T extends View> T v(Activity a, String id) {
        return v(a.getWindow().getDecorView(), id);
    }

    private static void type(Activity a, String id, String text) {
        ((EditText) v(a, id)).setText(text);
    }

    private static void click(Activity a, String id) {
        v(a, id).performClick();
    }

    /** Asks for an SMS code on the current panel and types the one the server sent. */
    private void smsCode(Activity a, String getCode, String field, String phone) {
        click(a, getCode);
        TextView view = v(a, getCode);
        // The view turning disabled shows that the request came back 1000 and the countdown began.
        TestSupport.idleUntil(() -> !view.isEnabled());
        assertEquals("60s", view.getText().toString());
        // No real SMS arrives, so the code is read from the server's record for that phone.
        type(a, field, server.lastSmsCode(phone));
    }

    private void submitAndWait(Activity a, String id) {
        click(a, id);
        // Success only shows as a finishing activity. A failure only toasts.
        TestSupport.idleUntil(a::isFinishing);
    }

    private static String newPhone() {
        // The last 8 digits come from the clock. For example, 12345 is padded to "13900012345", so
        // repeated runs get different phones.
        return "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
    }

    // Loading while init runs, then the login screen; a login shows the user-center button
    @Test
    public void startInitsBehindLoadingThenOpensLoginAndUserCenter() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof GameLoading);
        // The loading dialog closing marks the end of init, after which the login screen has been
        // started.
        TestSupport.idleUntil(() -> !loading.isShowing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        type(login, "login_account_username", "demo01");
        type(login, "login_account_password", "demo123");
        submitAndWait(login, "login_account_login");
        assertEquals("demo01", AccountManager.getInstance().getCurSession2().userName);
        // The user-center button is taken to be the first child of the content view's first child.
        View button = ((ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof UserCenterPopupWindow);
    }

    // Back keeps the login screen; empty name, QQ-group text, SMS mode with its countdown
    @Test
    public void loginScreenSmsModeWithCountdown() {
        initAndListen();
        LoginActivity a = open(0);
        // Back does not close the login screen.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        // Submitting with an empty name only shows a toast.
        click(a, "login_account_login");
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        click(a, "ld_login_account_version_tv");
        // CommonUtil's group number goes through LinkUtil, which builds the QQ link ending in
        // "uin=" plus the number.
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().endsWith("uin=123456789"));

        // In SMS mode the name field takes the phone and the password field takes the code.
        click(a, "switch_login");
        assertEquals("输入手机号", ((EditText) v(a, "login_account_username")).getHint().toString());
        type(a, "login_account_username", "13800000001");
        smsCode(a, "login_get_code", "login_account_password", "13800000001");
        // Moving the clock past the 60-second countdown should restore the button's text and
        // enable it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        TextView getCode = v(a, "login_get_code");
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());
        submitAndWait(a, "login_account_login");
        assertEquals(1000, gameCode[0]);
        // A login way of 2 marks an SMS login.
        assertEquals(2, AccountManager.getInstance().getCurSession2().loginWay);
    }

    // Register with the agreement box and page; phone register from there
    @Test
    public void registerNeedsAgreementThenLogsTheNewAccountIn() {
        initAndListen();
        LoginActivity a = open(0);
        click(a, "login_account_register_layout");
        String name = TestSupport.newName("reg");
        type(a, "register_account_username", name);
        type(a, "register_account_password", "pass123");
        type(a, "register_confirm_account_password", "pass123");
        click(a, "register_account_register");
        // With the box unchecked, submit only shows a toast and sends nothing.
        assertEquals("请勾选<星辰用户服务协议>", ShadowToast.getTextOfLatestToast());
        // A tap on the text toggles the box through AgreementTextClickListener.
        click(a, "register_accept_agreement_text");
        assertTrue(((CheckBox) v(a, "register_accept_agreement")).isChecked());
        click(a, "register_user_show_agreement");
        Dialog page = ShadowDialog.getLatestDialog();
        assertTrue(page instanceof AlertDialog && page.isShowing());
        // The page is closed so that it does not cover the register button.
        page.dismiss();
        submitAndWait(a, "register_account_register");
        assertEquals(1000, gameCode[0]);
        assertEquals(name, AccountManager.getInstance().getCurSession2().userName);

        // A fresh screen. switch_login on the register panel leads to the phone panel, whose
        // fields are used next.
        LoginActivity b = open(0);
        click(b, "login_account_register_layout");
        click(b, "switch_login");
        String phone = newPhone();
        type(b, "phone_account_phone", phone);
        smsCode(b, "phone_get_code", "phone_account_code", phone);
        type(b, "phone_account_password", "pass123");
        submitAndWait(b, "phone_account_submit");
        assertEquals(phone, AccountManager.getInstance().getCurSession2().userName);
        // The phone is both the account name and the phone stored on it.
        assertEquals(phone, server.account(phone).optString("phone"));
    }

    // Fast register when init turns it on registers the generated name
    @Test
    public void fastRegisterRegistersTheGeneratedName() {
        // This server, not the shared one, is the one init talks to. It is stopped in finally so
        // it does not outlive the test.
        AccountServer quick = AccountServer.start(0, 0, 1);
        try {
            assertEquals(1000, TestSupport.init(quick));
            LoginActivity a = open(0);
            click(a, "login_account_register_layout");
            // The name is read before submit, to compare with the session after login.
            String name = ((EditText) v(a, "register_account_username")).getText().toString();
            submitAndWait(a, "register_account_register");
            assertEquals(name, AccountManager.getInstance().getCurSession2().userName);
        } finally {
            quick.stop();
        }
    }

    // A tap on a saved account signs in with it
    @Test
    public void savedAccountTapSignsIn() {
        initAndListen();
        // An earlier login saves the account, which is what makes the saved-account layout
        // visible.
        TestSupport.login("demo01", "demo123");
        LoginActivity a = open(0);
        assertEquals(View.VISIBLE, v(a, "account_select_layout").getVisibility());
        click(a, "account_select_layout");
        ListView list = v(a, "account_listview");
        // Items must be populated before the list has children to read or click.
        shadowOf(list).populateItems();
        assertEquals("demo01", ((TextView) list.getChildAt(0)).getText().toString());
        shadowOf(list).performItemClick(0);
        TestSupport.idleUntil(a::isFinishing);
        assertEquals(1000, gameCode[0]);
        assertTrue(AccountManager.getInstance().getCurSession2().isLogin);
    }

    // Bind a phone (type 42), then reset the password through it (type 41)
    @Test
    public void bindPhoneThenResetPassword() {
        initAndListen();
        String name = TestSupport.newName("bind");
        // The account is created through the API rather than the screens. r[0] holds the result
        // code.
        Object[] r = TestSupport.call(l -> {
            AccountInfo info = new AccountInfo();
            info.userName = name;
            info.password = info.confirmNewPwd = "pass123";
            AccountApiImpl.getInstance().accountReg(info, l);
        });
        assertEquals(1000, r[0]);
        TestSupport.login(name, "pass123");
        String phone = newPhone();

        LoginActivity bind = open(42);
        // Bind mode hides the password field.
        assertEquals(View.GONE, v(bind, "phone_account_password").getVisibility());
        type(bind, "phone_account_phone", phone);
        smsCode(bind, "phone_get_code", "phone_account_code", phone);
        submitAndWait(bind, "phone_account_submit");
        // After the bind, the server holds the phone on the account stored under the name.
        assertEquals(phone, server.account(name).optString("phone"));

        LoginActivity reset = open(41);
        type(reset, "phone_account_phone", phone);
        smsCode(reset, "phone_get_code", "phone_account_code", phone);
        type(reset, "phone_account_password", "newpass1");
        submitAndWait(reset, "phone_account_submit");
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // Signing in with the new password confirms that the reset took effect.
        TestSupport.login(name, "newpass1");
    }

    // QQ sign-in goes through its stand-in and the server, and is kept as a QQ login
    @Test
    public void qqSignIn() {
        initAndListen();
        LoginActivity a = open(0);
        submitAndWait(a, "qq_login");
        assertEquals(1000, gameCode[0]);
        Session s = AccountManager.getInstance().getCurSession2();
        // A login way of 3 marks a QQ login, and that account heads the saved list.
        assertEquals(3, s.loginWay);
        assertEquals(s.userName, AccountFileSystem.getInstance().getUserAccountList(a).get(0).username);
    }

    // Back shows the tips dialog: close keeps the game, download opens the init answer's link, exit ends it
    @Test
    public void exitTipsDialog() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        TestSupport.idleUntil(() -> !loading.isShowing());
        // Taking this intent now means later checks see only what the tips dialog starts.
        shadowOf(main).getNextStartedActivity(); // the login screen
        // The same activity serves all three buttons, so exit comes last because it finishes the
        // activity.
        for (String button : new String[]{"kkk_dialog_close", "download_app", "exit"}) {
            main.onBackPressed();
            Dialog tips = ShadowDialog.getLatestDialog();
            assertTrue(tips instanceof TipsDialog && tips.isShowing());
            View b = v(tips.getWindow().getDecorView(), button);
            if (button.equals("download_app")) {
                assertEquals("下载APP", ((TextView) b).getText().toString());
                ImageView ad = v(tips.getWindow().getDecorView(), "image_ad");
                // The ad picture loads in the background, so the test waits until it is set.
                TestSupport.idleUntil(() -> ad.getDrawable() != null);
            }
            b.performClick();
            assertFalse(tips.isShowing());
            assertEquals(button.equals("exit"), main.isFinishing());
            Intent opened = shadowOf(main).getNextStartedActivity();
            // Only download opens a link, the address from the init answer. The other buttons
            // start nothing.
            assertEquals(button.equals("download_app") ? "http://localhost/ldq.apk" : null, opened == null ? null : opened.getDataString());
        }
    }
}
