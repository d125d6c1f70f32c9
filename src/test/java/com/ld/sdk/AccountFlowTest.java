/*
 * Tests the SDK's account flows end to end against an AccountServer: password login and saved-key
 * login, picture-code and SMS-code login, registering by name and by phone, quick registration,
 * and phone bind, password reset and change, and phone unbind. Each test starts from cleared
 * singletons and a successful init against the shared server. Answers arrive on the main looper,
 * so every call idles until its listener has fired. Listener arguments are captured into arrays:
 * index 0 holds the code, 1 the message and 2 the session where there is one. Tests that need
 * another init answer start their own server and stop it in a finally block.
 */
package com.ld.sdk;

import static com.ld.sdk.TestSupport.call;
import static com.ld.sdk.account.entry.VerifyCodeType.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.EditText;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.api.result.LoginResult;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.PublicUserInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.store.SessionStore;
import com.ld.stub.AccountServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Sign-in, register, password and phone changes, saved accounts. */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {
    /**
     * The shared server lives for the whole JVM and is never stopped, so accounts from earlier
     * tests stay on it; this is why tests make fresh names and phone numbers.
     */
    private final AccountServer server = TestSupport.shared();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Added to each generated phone so that two calls in the same microsecond still give different
     * numbers.
     */
    private static int phones;

    @Before
    public void setUp() {
        // The reset comes first so that no init, session or pending answer from the previous test
        // carries over into this one.
        TestSupport.reset();
        assertEquals(1000, TestSupport.init(server));
    }

    static AccountInfo info(String user, String pwd) {
        AccountInfo info = new AccountInfo();
        info.userName = user;
        info.password = pwd;
        // The confirmation matches the password so that register's check passes; registerByName
        // sets it to another value to get the mismatch code.
        info.confirmNewPwd = pwd;
        return info;
    }

    /**
     * Returns {code, message, session}. byPhone goes through verifyLogin2, and otherwise login2 is
     * called with no activity. The triple is stored in r[0] because a lambda can only write
     * through the array.
     */
    private Object[] login(AccountInfo info, boolean byPhone) {
        Object[] r = new Object[3];
        if (byPhone) {
            AccountManager.getInstance().verifyLogin2(info, (c, m, s) -> r[0] = new Object[]{c, m, s});
        } else {
            AccountManager.getInstance().login2(null, info, (c, m, s) -> r[0] = new Object[]{c, m, s});
        }
        TestSupport.idleUntil(() -> r[0] != null);
        return (Object[]) r[0];
    }

    /**
     * Asserts that the server accepted the code request, then reads the code the server recorded
     * for that phone.
     */
    private String sms(String phone, VerifyCodeType type) {
        assertEquals(1000, call(l -> AccountManager.getInstance().requestVerifyCode(phone, type, l))[0]);
        return server.lastSmsCode(phone);
    }

    static String newPhone() {
        // Example: a nanoTime of 5,000,000,000 gives 5,000,000 microseconds; adding phones = 1
        // gives 5,000,001, the modulo keeps it below 10^8, and padding gives "05000001", so the
        // result is "13905000001", always 11 digits.
        return "139" + String.format("%08d", (System.nanoTime() / 1000 + ++phones) % 100000000);
    }

    private String registerPhone(String phone, String pwd) {
        AccountInfo info = info(null, pwd);
        info.phone = phone;
        info.verifyCode = sms(phone, TYPE_REGISTER_PHONE_CODE);
        // Returns the register call's message (index 1), which registerByName expects to be the
        // success text.
        return (String) call(l -> AccountManager.getInstance().register(null, info, l, 14, null))[1];
    }

    @Test
    public void accountLoginChecksPasswordSavesAccountAndSignsInAgainWithLoginKey() {
        // An empty password gets 1004, and a wrong one gets the server's wrong-password message.
        // The right one gets a session whose id is the server's uid for the account and is saved
        // first in SessionStore.
        assertEquals(1004, login(info("demo01", ""), false)[0]);
        assertEquals("密码错误", login(info("demo01", "wrong1"), false)[1]);
        Session session = (Session) login(info("demo01", "demo123"), false)[2];
        assertEquals(server.account("demo01").optString("uid"), session.sessionId);
        assertEquals("demo01", SessionStore.getInstance(app).getSessions()[0].userName);

        // The saved account entry supplies the name, stored password and login_info key; signing
        // in again with them and isAutoLogin set must also succeed.
        PublicUserInfo saved = AccountFileSystem.getInstance().getUserAccountList(app).get(0);
        AccountInfo auto = info(saved.username, saved.password);
        auto.loginInfo = saved.login_info;
        auto.isAutoLogin = true;
        assertEquals(1000, login(auto, false)[0]);

        // A login answer without "hasPhone" is a login without a phone.
        LoginResult noPhone = LoginResult.parseJson("{\"code\":\"0\",\"uid\":\"7\",\"token\":\"t\",\"vipLevel\":\"0\",\"charge_total_amount\":\"0\"}");
        assertEquals(1, noPhone.status);
        assertFalse(noPhone.hasPhone);
    }

    @Test
    public void loginAsksForThePictureCodeWhenInitSaysSo() {
        AccountServer checking = AccountServer.start(0, 1, 0);
        try {
            // The reset and a new init make the init answer come from this server rather than the
            // shared one.
            TestSupport.reset();
            assertEquals(1000, TestSupport.init(checking));
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            Object[] r = new Object[1];
            AccountManager.getInstance().login2(activity, info("demo01", "demo123"), (c, m, s) -> r[0] = c);
            // Waits until the server has issued a picture code, then types it into the dialog's
            // ld_verify_code field and clicks ld_verify_ok. Both views are found by resource name
            // through getIdentifier.
            TestSupport.idleUntil(() -> checking.lastImageCode() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            int id = app.getResources().getIdentifier("ld_verify_code", "id", app.getPackageName());
            ((EditText) dialog.findViewById(id)).setText(checking.lastImageCode());
            dialog.findViewById(app.getResources().getIdentifier("ld_verify_ok", "id", app.getPackageName())).performClick();
            TestSupport.idleUntil(() -> r[0] != null);
            assertEquals(1000, r[0]);
        } finally {
            checking.stop();
        }
    }

    @Test
    public void phoneLoginTakesTheSmsCode() {
        String phone = newPhone();
        registerPhone(phone, "pass123");
        String code = sms(phone, TYPE_USER_GET_PHONE_LOGIN_VERIFY_SMS);
        AccountInfo info = info(phone, "000000");
        info.loginWay = 2;
        info.verifyCode = "000000";
        // A wrong SMS code gets 1001. The real code is then put into both verifyCode and password,
        // and the session's userName and mobile both equal the phone.
        assertEquals(1001, login(info, true)[0]);
        info.verifyCode = info.password = code;
        Session session = (Session) login(info, true)[2];
        assertEquals(phone, session.userName);
        assertEquals(phone, session.mobile);
    }

    @Test
    public void registerByNameAndByPhoneRefusesTakenOnes() {
        String name = TestSupport.newName("acct");
        AccountInfo info = info(name, "pass123");
        // The first register succeeds, stores the password on the server and becomes the current
        // session. Repeating it gets the already-exists message, and a mismatched confirmation
        // gets 1004.
        assertEquals(1000, call(l -> AccountManager.getInstance().register(null, info, l, 10, null))[0]);
        assertEquals("pass123", server.account(name).optString("pwd"));
        assertEquals(name, AccountManager.getInstance().getCurSession2().userName);
        assertEquals("该账号已存在", call(l -> AccountManager.getInstance().register(null, info, l, 10, null))[1]);
        info.confirmNewPwd = "other12";
        assertEquals(1004, call(l -> AccountManager.getInstance().register(null, info, l, 10, null))[0]);

        String phone = newPhone();
        assertEquals("注册成功", registerPhone(phone, "pass123"));
        assertEquals(phone, server.account(phone).optString("phone"));
        // Requesting a register code for a phone that is already registered gets 1001.
        assertEquals(1001, call(l -> AccountManager.getInstance().requestVerifyCode(phone, TYPE_REGISTER_PHONE_CODE, l))[0]);
    }

    @Test
    public void fastRegisterNeedsQuickRegAndGivesALoginThatWorks() {
        Object[] r = new Object[3];
        AccountApiImpl.getInstance().fastRegister((c, m, u, p, uid) -> r[0] = c);
        TestSupport.idleUntil(() -> r[0] != null);
        // The shared server's init answer gives 1001 for quick registration; a server started with
        // a different last argument gives 1000, and the name and password it hands back can sign
        // in.
        assertEquals(1001, r[0]);

        AccountServer quick = AccountServer.start(0, 0, 1);
        try {
            TestSupport.reset();
            TestSupport.init(quick);
            r[0] = null;
            AccountApiImpl.getInstance().fastRegister((c, m, u, p, uid) -> {
                r[0] = c;
                r[1] = u;
                r[2] = p;
            });
            TestSupport.idleUntil(() -> r[0] != null);
            assertEquals(1000, r[0]);
            assertEquals(1000, login(info((String) r[1], (String) r[2]), false)[0]);
        } finally {
            quick.stop();
        }
    }

    @Test
    public void bindResetChangeAndUnbindChangeTheStoredAccount() {
        String name = TestSupport.newName("pwd");
        call(l -> AccountManager.getInstance().register(null, info(name, "pass123"), l, 10, null));
        TestSupport.login(name, "pass123");
        AccountApiImpl api = AccountApiImpl.getInstance();

        String phone = newPhone();
        // The same info with a null password is used for the bind and, later, with a new code, for
        // the unbind.
        AccountInfo bind = info(name, null);
        bind.phone = phone;
        bind.verifyCode = sms(phone, TYPE_BANG_PHONE_CODE);
        assertEquals(1000, call(l -> api.bindPhone(bind, l))[0]);
        assertEquals(phone, server.account(name).optString("phone"));

        // The reset is found by phone alone, so it must come after the bind; the server record
        // then holds "reset12".
        AccountInfo reset = info(null, "reset12");
        reset.phone = phone;
        reset.verifyCode = sms(phone, TYPE_FIND_PASSWORD_CODE);
        assertEquals(1000, call(l -> api.findPassword(reset, l))[0]);
        assertEquals(1001, call(l -> api.findPassword(reset, l))[0]); // a used code is refused
        assertEquals("reset12", server.account(name).optString("pwd"));

        // No user name is given, and the change lands on the signed-in account, as the server-side
        // password check shows. The old password must match the reset one, not the registered one.
        AccountInfo change = info(null, "change1");
        change.oldPassword = "wrong12";
        assertEquals("原密码错误", call(l -> api.modifyPwdByOldPwd(change, l))[1]);
        change.oldPassword = "reset12";
        assertEquals(1000, call(l -> api.modifyPwdByOldPwd(change, l))[0]);
        assertEquals("change1", server.account(name).optString("pwd"));

        bind.verifyCode = sms(phone, TYPE_UNBIND_PHONE_CODE);
        assertEquals(1000, call(l -> api.unBindPhone(bind, l))[0]);
        assertFalse(server.account(name).optString("phone").equals(phone));
    }
}
