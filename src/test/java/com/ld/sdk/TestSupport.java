package com.ld.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.InitInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.stub.AccountServer;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** Shared by the SDK tests: the server stand-in, singleton reset, main-looper waits. */
public final class TestSupport {
    private static AccountServer shared;
    private static final AtomicInteger names = new AtomicInteger();

    /** One server per JVM on the manifest's port (a free one if another run holds it); never stopped. */
    public static synchronized AccountServer shared() {
        if (shared == null) {
            try {
                shared = AccountServer.start(18650, 0, 0);
            } catch (IllegalStateException e) {
                shared = AccountServer.start(0, 0, 0);
            }
        }
        return shared;
    }

    /** Clears the SDK singletons so each test starts from nothing. */
    public static void reset() {
        dropPendingAnswers();
        for (String c : new String[]{"com.ld.sdk.AccountManager", "com.ld.sdk.account.AccountApiImpl",
                "com.ld.sdk.account.api.AccountManager", "com.ld.sdk.account.api.AccountRequestClient",
                "com.ld.sdk.account.api.AppConfig", "com.ld.sdk.account.api.ImageUploadManager",
                "com.ld.sdk.account.api.AccountFileSystem", "com.ld.sdk.account.store.SessionStore",
                "com.ld.sdk.stat.AnalyticsTracker", "com.ld.sdk.LoginStatReporter", "com.ld.sdk.LdSdkManger"}) {
            try {
                java.lang.reflect.Field f = Class.forName(c).getDeclaredField("instance");
                f.setAccessible(true);
                f.set(null, null);
            } catch (ReflectiveOperationException ignored) {
                // not every class keeps one
            }
        }
    }

    /** Lets the last test's requests finish and drops their answers, so none lands in this test. */
    private static void dropPendingAnswers() {
        try {
            Class<?> c = Class.forName("com.ld.sdk.account.api.AccountRequestClient");
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            Object client = f.get(null);
            if (client == null) {
                return;
            }
            f = c.getDeclaredField("executor");
            f.setAccessible(true);
            java.util.concurrent.ExecutorService executor = (java.util.concurrent.ExecutorService) f.get(client);
            executor.shutdown();
            executor.awaitTermination(10, java.util.concurrent.TimeUnit.SECONDS);
            f = c.getDeclaredField("mainHandler");
            f.setAccessible(true);
            ((android.os.Handler) f.get(client)).removeCallbacksAndMessages(null);
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Idles the main looper until done, at most ~10 s. */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for a callback");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs a call that answers a RequestListener, waits, returns {code, msg}. */
    public static Object[] call(Consumer<RequestListener> call) {
        Object[] r = new Object[2];
        call.accept((c, m) -> {
            r[0] = c;
            r[1] = m;
        });
        idleUntil(() -> r[0] != null);
        return r;
    }

    /** init2 with the demo app secret against server (null url = unreachable); returns the code. */
    public static int init(String hostUrl) {
        InitInfo info = new InitInfo();
        info.appSecret = "ld-demo-secret";
        info.hostUrl = hostUrl;
        int[] code = {0};
        AccountManager.getInstance().init2(RuntimeEnvironment.getApplication(), info, (c, m) -> code[0] = c);
        idleUntil(() -> code[0] != 0);
        return code[0];
    }

    public static int init(AccountServer server) {
        return init(server.getUrl());
    }

    /** login2 as a game calls it; asserts success and returns the session. */
    public static Session login(String user, String pwd) {
        AccountInfo info = new AccountInfo();
        info.userName = user;
        info.password = pwd;
        Object[] r = new Object[2];
        AccountManager.getInstance().login2(null, info, (c, m, s) -> {
            r[0] = c;
            r[1] = s;
        });
        idleUntil(() -> r[0] != null);
        assertEquals(1000, r[0]);
        return (Session) r[1];
    }

    /** A fresh valid account name (letter first, 6-20 chars). */
    public static String newName(String prefix) {
        return prefix + System.nanoTime() % 1000000 + names.incrementAndGet();
    }
}
