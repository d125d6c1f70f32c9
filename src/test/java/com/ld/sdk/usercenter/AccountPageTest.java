/*
 * Covers the user center's account page. With demo01 it checks the header, VIP badge and gift
 * count, the VIP toast, entering and leaving a sub-page by back and by a touch outside, and
 * closing the window. With a new account it covers quit login from account management.
 */
package com.ld.sdk.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ld.sdk.TestSupport;
import com.ld.sdk.account.AccountApiImpl;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The account page, its header, back, outside touch, close and quit login. */
public class AccountPageTest extends UcTestBase {

    @Test
    public void headerBadgeBackAndClose() {
        // demo01 has VIP data and three gifts, which a newly registered account lacks.
        TestSupport.login("demo01", "demo123");
        open();
        assertEquals("demo01", text("user_name"));
        assertEquals(View.VISIBLE, view("vipImageView").getVisibility());
        assertEquals(View.VISIBLE, view("verify_card_hot").getVisibility());
        assertEquals("3 个", text("gift_number_tv"));
        // The tap sits inside the wait, so it repeats on each 50 ms step until a toast exists.
        settle(() -> {
            tap("vipImageView");
            return ShadowToast.getLatestToast() != null;
        });
        // The VIP toast uses a custom view, so its text is read from that view rather than from
        // the toast text.
        TextView vipText = ShadowToast.getLatestToast().getView().findViewById(activity.getResources()
                .getIdentifier("vip_level_info_tv", "id", activity.getPackageName()));
        assertEquals("VIP2：专属客服、生日礼包", vipText.getText().toString());

        tap("money_bag_layout");
        assertEquals("钱包", title());
        // Opening a sub-page hides the header; back shows it again.
        assertEquals(View.GONE, view("user_info_layout").getVisibility());
        tap("backView");
        assertEquals(View.VISIBLE, view("user_info_layout").getVisibility());
        // A touch outside the panel steps back from a sub-page first.
        tap("money_bag_layout");
        // ACTION_OUTSIDE on the window's root view stands for a touch outside the panel.
        window.getContentView().getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertEquals(View.VISIBLE, view("user_info_layout").getVisibility());

        tap("quitAccountPageView");
        // The close button dismisses the window, and the slide-out needs looper time.
        settle(() -> !window.isShowing());
    }

    @Test
    public void quitLogin() {
        newUser();
        open();
        // A new account has no VIP, so no badge.
        assertEquals(View.GONE, view("vipImageView").getVisibility());
        tap("setting_img");
        assertEquals("账号管理", title());
        tap("quit_login");
        settle(() -> !window.isShowing());
        // Quitting login closes the window and leaves the API signed out.
        assertFalse(AccountApiImpl.getInstance().isLogin());
    }
}
