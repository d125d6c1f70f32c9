package com.ld.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.ld.sdk.TestSupport;
import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.entry.info.PublicUserInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.store.SessionStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SavedAccountsTest {

    private static Session session(String name, String pwd, int way, String info) {
        Session s = new Session();
        s.userName = name;
        s.password = pwd;
        s.loginWay = way;
        s.loginInfo = info;
        return s;
    }

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void newestFirstAndOneEntryPerName() {
        Context context = RuntimeEnvironment.getApplication();
        AccountFileSystem fs = AccountFileSystem.getInstance();
        fs.syncSaveUserData(context, session("alpha01", "p1", 1, "k1"));
        fs.syncSaveUserData(context, session("beta002", "p2", 2, null));
        fs.syncSaveUserData(context, session("alpha01", "p3", 1, "k3"));

        List<PublicUserInfo> list = fs.getUserAccountList(context);
        assertEquals(2, list.size());
        assertEquals("alpha01", list.get(0).username);
        assertEquals("p3", list.get(0).password);
        assertEquals("k3", list.get(0).login_info);
        assertEquals("beta002", list.get(1).username);
        assertEquals(2, list.get(1).login_way);

        Session[] sessions = SessionStore.getInstance(context).getSessions();
        assertEquals(2, sessions.length);
        assertEquals("alpha01", sessions[0].userName);
        assertEquals("p2", Session.getSession(context, "beta002").password);
        assertNull(Session.getSession(context, "nobody1").userName);
    }
}
