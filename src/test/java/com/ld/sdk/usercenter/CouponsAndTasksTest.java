/*
 * Checks the coupons page reached through the wallet and the game tasks page, both for a new
 * account. It reads each list row's labels and background, claims the reached task, and confirms
 * the claimed state survives a redraw and matches the server.
 */
package com.ld.sdk.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The coupons page (from the wallet) and the game tasks page. */
public class CouponsAndTasksTest extends UcTestBase {

    /**
     * Assumes the row's background view has a plain colour drawable.
     */
    private int background(View row) {
        return ((ColorDrawable) child(row, "backgroundView").getBackground()).getColor();
    }

    @Test
    public void couponsShowTheirKinds() {
        newUser();
        open();
        tap("money_bag_layout");
        // A new account has three coupons.
        assertEquals("3 张", text("coupons_number_tv"));
        tap("coupons_layout");
        assertEquals("优惠券", title());
        // The first coupon is a deduction: it shows the reduced amount with its original price.
        View deduct = row("recyclerView", 0);
        assertEquals("6", text(deduct, "nameView"));
        assertEquals("原价10元", text(deduct, "old_amount"));
        assertEquals("立即抵扣", text(deduct, "conditionView"));
        // The second coupon is a discount. It has no threshold and no end date, and hides the
        // original-price view.
        View discount = row("recyclerView", 1);
        assertEquals("9", text(discount, "nameView"));
        assertEquals("折", text(discount, "typeView"));
        assertEquals("无门槛", text(discount, "conditionView"));
        assertEquals("有效期至：永久有效", text(discount, "deadlineView"));
        assertEquals(View.GONE, child(discount, "old_amount").getVisibility());
        // The third coupon has a 50-unit threshold and a different background from the second.
        assertEquals("满 50 元可用", text(row("recyclerView", 2), "conditionView"));
        assertNotEquals(background(discount), background(row("recyclerView", 2)));
    }

    @Test
    public void claimATaskReward() throws Exception {
        newUser();
        open();
        // The task entry appears only after the server answers, and its completion marker shows
        // because t1 is already reached.
        settle(() -> view("game_task").getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, view("game_task_complete").getVisibility());
        tap("game_task");
        assertEquals("游戏任务", title());
        View login = row("game_task_recycler", 0);
        View enter = row("game_task_recycler", 1);
        // Row 0 is t1, which rewards points; row 1 is t2, which rewards bits.
        assertEquals("奖励: 10积分", text(login, "contentView"));
        assertEquals("奖励: 5雷币", text(enter, "contentView"));
        assertEquals("未达成", text(enter, "task_btn"));
        // Tapping an unreached task gives the server's refusal toast and claims nothing.
        child(enter, "task_btn").performClick();
        assertEquals("任务未达成", ShadowToast.getTextOfLatestToast());

        child(login, "task_btn").performClick();
        // Claiming t1 relabels its button and disables it.
        settle(() -> text(login, "task_btn").equals("已领取"));
        assertFalse(child(login, "task_btn").isEnabled());
        // A redraw keeps the claimed task claimed.
        ((BaseAdapter) ((ListView) view("game_task_recycler")).getAdapter()).notifyDataSetChanged();
        // Runs one 50 ms looper step so the rebind happens.
        settle(() -> true);
        assertEquals("已领取", text(row("game_task_recycler", 0), "task_btn"));
        assertFalse(child(row("game_task_recycler", 0), "task_btn").isEnabled());
        // The server marks a claimed t1 as 2, while t2 stays at 0; optInt gives 0 if t2 is absent.
        assertEquals(2, server.account(user).getJSONObject("tasks").getInt("t1"));
        assertEquals(0, server.account(user).getJSONObject("tasks").optInt("t2"));
    }
}
