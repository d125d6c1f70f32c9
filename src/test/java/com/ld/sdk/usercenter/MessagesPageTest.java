/*
 * Checks the messages page: how tapping a row's content routes to the account page, the real-name
 * page or a browser, how a long press copies the message text, and that the new-message dot clears
 * after viewing.
 */
package com.ld.sdk.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ld.sdk.account.AccountApiImpl;

import org.junit.Test;

/** The messages page, its link routes and long-press copy. */
public class MessagesPageTest extends UcTestBase {

    @Test
    public void routesLinksAndCopies() {
        // Without a listener and signed out, nothing is fetched and nothing is called.
        AccountApiImpl.getInstance().getMsgList(null);
        // Same for the VIP text: a null listener while signed out must not throw.
        AccountApiImpl.getInstance().getVipInfo(null);
        newUser();
        open();
        tap("msg_layout");
        assertEquals("消息", title());
        View first = row("msg_recyclerView", 0);
        assertEquals("请绑定手机保护账号安全。", text(first, "msg_tv"));
        // Showing the list puts id 3 into the API's message set.
        assertTrue(AccountApiImpl.getInstance().getMsgSet().contains(3));

        // A long press copies the message text as the clipboard's primary clip.
        child(first, "msg_tv").performLongClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("请绑定手机保护账号安全。", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // "account" opens the account page, "auth" the real-name page, an address its viewer.
        child(first, "msg_content_layout").performClick();
        // Row 0 routes to the account page, whose header shows again.
        assertEquals(View.VISIBLE, view("user_info_layout").getVisibility());
        tap("backView");
        // Row 1 routes to the real-name page.
        child(row("msg_recyclerView", 1), "msg_content_layout").performClick();
        assertEquals("实名认证", title());
        tap("backView");
        // Row 2 holds an address and starts a VIEW intent for it.
        child(row("msg_recyclerView", 2), "msg_content_layout").performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://localhost/activity", intent.getDataString());

        tap("backView");
        // After the messages have been viewed, the dot on the account page is gone.
        assertEquals(View.GONE, view("new_msg_dot").getVisibility());
    }
}
