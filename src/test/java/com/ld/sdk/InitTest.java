/*
 * Tests init2: reading the game id and channel ids from the manifest and a saved channel
 * preference, caching the init answer so that an auto-init answers without the server, and the
 * codes for a missing secret, a wrong secret, an unreachable host and a missing CHANNEL_ID. Each
 * test clears the singletons first.
 */
package com.ld.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.InitInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** init2 and its error paths. */
@RunWith(RobolectricTestRunner.class)
public class InitTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /**
     * The code starts at 0 and the wait ends only when the listener sets a nonzero code.
     */
    private int initWith(InitInfo info) {
        int[] code = {0};
        AccountManager.getInstance().init2(app, info, (c, m) -> code[0] = c);
        TestSupport.idleUntil(() -> code[0] != 0);
        return code[0];
    }

    @Test
    public void initReadsManifestAndPreferredChannelAndCachesTheAnswer() {
        // The "ld_channel" preference, keyed by package name, holds "7-3"; the asserts below show
        // it split into channel 7 and sub channel 3.
        app.getSharedPreferences("ld_channel", 0).edit().putString(app.getPackageName(), "7-3").commit();
        assertEquals(1000, TestSupport.init(TestSupport.shared()));
        assertEquals("101", AccountApiImpl.getInstance().getGameId());
        assertEquals("7", AccountApiImpl.getInstance().getChannelId());
        assertEquals("3", AccountApiImpl.getInstance().getSunChannelId());
        assertEquals("10001", AccountApiImpl.getInstance().getInitResult().qq);
        assertEquals(0, AccountApiImpl.getInstance().getRegType());

        // a second start with isAutoInit answers at once from the cached init answer
        TestSupport.reset();
        InitInfo info = new InitInfo();
        info.appSecret = "ld-demo-secret";
        // The host is unreachable and no looper idling follows, so the synchronous 1000 shows the
        // answer came from the cached init answer; its verifyimgurl still points at the shared
        // server.
        info.hostUrl = "http://localhost:1";
        info.isAutoInit = true;
        int[] code = {0};
        AccountManager.getInstance().init2(app, info, (c, m) -> code[0] = c);
        assertEquals(1000, code[0]);
        assertEquals(TestSupport.shared().getUrl() + "/verifyimg", AccountApiImpl.getInstance().getInitResult().verifyimgurl);
    }

    @Test
    public void initRefusesWrongOrMissingSecretBadChannelAndNoServer() {
        TestSupport.shared();
        InitInfo info = new InitInfo();
        info.hostUrl = TestSupport.shared().getUrl();
        assertEquals(1004, initWith(info));
        info.appSecret = "wrong";
        assertEquals(1001, initWith(info));
        // Port 1 on localhost refuses connections, which init reports as 1002.
        assertEquals(1002, TestSupport.init("http://localhost:1"));

        TestSupport.reset();
        // Removes CHANNEL_ID from the manifest meta-data in Robolectric's package info; init then
        // answers 2000 and leaves the SDK not initialised.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("CHANNEL_ID");
        assertEquals(2000, TestSupport.init(TestSupport.shared()));
        assertNotEquals(true, AccountApiImpl.getInstance().isInit());
    }
}
