package com.ld.sdk.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ld.sdk.AccountManager;
import com.ld.sdk.TestSupport;
import com.ld.sdk.UserCenterPopupWindow;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.common.util.ResourceHelper;
import com.ld.stub.AccountServer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Opens the user center as the program does, after a real login against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class UcTestBase {
    static final String PWD = "abc12345";
    AccountServer server;
    Activity activity;
    UserCenterPopupWindow window;
    String user;

    @Before
    public void start() {
        TestSupport.reset();
        server = TestSupport.shared();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity));
        }
        assertEquals(1000, TestSupport.init(server));
    }

    /** Registers a fresh account (type 10) and signs it in. */
    void newUser() {
        user = TestSupport.newName("uc");
        AccountInfo info = new AccountInfo();
        info.userName = user;
        info.password = PWD;
        info.confirmNewPwd = PWD;
        int[] code = {0};
        AccountManager.getInstance().register(activity, info, (c, m) -> code[0] = c, 10, null);
        TestSupport.idleUntil(() -> code[0] != 0);
        assertEquals(1000, code[0]);
        TestSupport.login(user, PWD);
    }

    /** Binds a fresh phone to the signed-in account with its SMS code; returns the phone. */
    String bindPhone() {
        String phone = String.format("139%08d", System.nanoTime() % 100000000);
        int[] code = {0};
        AccountManager.getInstance().requestVerifyCode(phone, VerifyCodeType.TYPE_BANG_PHONE_CODE, (c, m) -> code[0] = c);
        TestSupport.idleUntil(() -> code[0] != 0);
        AccountInfo info = new AccountInfo();
        info.phone = phone;
        info.verifyCode = server.lastSmsCode(phone);
        code[0] = 0;
        AccountApiImpl.getInstance().bindPhone(info, (c, m) -> code[0] = c);
        TestSupport.idleUntil(() -> code[0] != 0);
        assertEquals(1000, code[0]);
        return phone;
    }

    /** The window as MainActivity's button builds it, once its account data is shown. */
    void open() {
        window = new UserCenterPopupWindow(activity, true, 0);
        settle(() -> !text("gift_number_tv").isEmpty());
    }

    /** Runs the main looper, clock included, until done (layout, slides, server answers). */
    static void settle(BooleanSupplier done) {
        TestSupport.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return done.getAsBoolean();
        });
    }

    View view(String id) {
        return window.getContentView().findViewById(ResourceHelper.getIdentifier(activity, "id", id));
    }

    String text(String id) {
        return ((TextView) view(id)).getText().toString();
    }

    void tap(String id) {
        view(id).performClick();
    }

    /** What a view tagged with an OPERATE_JUMP_* code does when tapped. */
    void route(int operate) {
        View view = new View(activity);
        view.setTag(operate);
        window.onClick(view);
    }

    void type(String id, String value) {
        ((TextView) view(id)).setText(value);
    }

    String title() {
        return text("titleView");
    }

    /** Row i of a page's list, once the list has laid it out. */
    View row(String listId, int i) {
        ListView list = (ListView) view(listId);
        settle(() -> list.getChildCount() > i);
        return list.getChildAt(i);
    }

    static String text(View root, String id) {
        return ((TextView) root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()))).getText().toString();
    }

    static View child(View root, String id) {
        return root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()));
    }
}
