/*
 * Tests handing a raw login answer to saveLoginResult, logout and the session queries after a
 * password login, and the StatService log lines for registering and requesting a code. setUp
 * clears the singletons, gives the manager an activity and initialises against the shared server,
 * in that order.
 */
package com.ld.sdk;

import static com.ld.sdk.TestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.AccountRequestClient;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.stub.AccountServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** A login result handed in, logout and session questions, statistics. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    private final AccountServer server = TestSupport.shared();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    public void setUp() {
        TestSupport.reset();
        AccountManager.getInstance().setActivity(activity);
        TestSupport.init(server);
    }

    /**
     * Gets a raw third-party login body from the server through thirdLogin with type 4 and the
     * token, and returns it unparsed so that saveLoginResult can be fed exactly what the server
     * sent.
     */
    private String thirdPartyAnswer(String token) {
        String[] body = new String[1];
        AccountRequestClient.getInstance(activity).thirdLogin(4, token, data -> body[0] = data);
        TestSupport.idleUntil(() -> body[0] != null);
        return body[0];
    }

    @Test
    public void handedInLoginResultSignsInWithItsNotices() {
        AccountInfo info = new AccountInfo();
        info.loginWay = 4;
        Object[] r = new Object[2];
        // The temporary listener is set again before each saveLoginResult call, so each result is
        // recorded through a listener registered for that call.
        AccountManager.getInstance().setTempLoginListener((c, m, s) -> {
            r[0] = c;
            r[1] = s;
        });
        AccountManager.getInstance().saveLoginResult("", "login", 0, info);
        assertEquals(1002, r[0]); // no answer

        AccountManager.getInstance().setTempLoginListener((c, m, s) -> {
            r[0] = c;
            r[1] = s;
        });
        // The session takes user "player" from the answer and loginWay 4 from the info passed in;
        // the notice title and three account messages come from the same answer.
        AccountManager.getInstance().saveLoginResult(thirdPartyAnswer("wx-token-1"), "login", 0, info);
        assertEquals(1000, r[0]);
        assertEquals("player", ((Session) r[1]).userName);
        assertEquals(4, ((Session) r[1]).loginWay);
        assertEquals("欢迎回来", AccountManager.getInstance().getUserNoticeInfo().title);
        assertEquals(3, AccountManager.getInstance().getAccountMsgs().size());
    }

    @Test
    public void logoutEndsTheSessionAndSignedInCallsAnswer3000() {
        String name = TestSupport.newName("bye");
        call(l -> AccountManager.getInstance().register(null, AccountFlowTest.info(name, "pass123"), l, 10, null));
        Object[] r = new Object[2];
        AccountManager.getInstance().login2(null, AccountFlowTest.info(name, "pass123"), (c, m, s) -> {
            r[0] = c;
            r[1] = m;
        });
        TestSupport.idleUntil(() -> r[0] != null);
        AccountManager am = AccountManager.getInstance();
        assertTrue(AccountApiImpl.getInstance().isLogin());
        assertTrue(am.isRealNameMissing());
        assertFalse(am.isWhiteListed());
        assertFalse(AccountApiImpl.getInstance().isPayVerifyCard());
        assertFalse(am.isBaiduClosed());
        assertEquals("101", AccountApiImpl.getInstance().getGameId());

        // After clearData, queryAccountData(false) does not answer at once; the null right after
        // the call shows it went to the server, and the idle waits for that answer.
        AccountApiImpl.getInstance().clearData();
        Object[] data = new Object[1];
        AccountApiImpl.getInstance().queryAccountData(false, (c, m, d) -> data[0] = c);
        assertNull(data[0]); // asks the server again
        TestSupport.idleUntil(() -> data[0] != null);

        // Logout answers the login listener given at sign-in, putting its message into r[1];
        // afterwards the session is no longer logged in and getUserToken answers 3000.
        AccountApiImpl.getInstance().logoutPage(2);
        assertEquals("退出登录", r[1]);
        assertFalse(am.getCurSession2().isLogin);
        assertEquals(3000, call(AccountApiImpl.getInstance()::getUserToken)[0]);
    }

    @Test
    public void registerAndCodeRequestsAreCounted() {
        // The log is cleared so that only this test's StatService lines are searched. The code
        // request for "12" is checked only for being logged, not for its result.
        ShadowLog.clear();
        String name = TestSupport.newName("stat");
        call(l -> AccountManager.getInstance().register(activity, AccountFlowTest.info(name, "pass123"), l, 10, null));
        call(l -> AccountManager.getInstance().requestVerifyCode("12", VerifyCodeType.TYPE_REGISTER_PHONE_CODE, l));
        String log = ShadowLog.getLogsForTag("StatService").toString();
        assertTrue(log, log.contains("sdk_on_reg | 帐号注册_注册成功"));
        assertTrue(log, log.contains("verify_code | 获取验证码_"));
    }
}
