/*
 * Uses demo01 to walk the wallet: its balance, the charge page and the details list. Then route
 * opens the VIP and order pages by their jump codes. Balances and detail counts are read from the
 * server, so the test follows whatever data that account holds. The charge is expected to stop
 * before payment and leave the balance unchanged.
 */
package com.ld.sdk.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.ld.sdk.TestSupport;
import com.ld.sdk.UserCenterPopupWindow;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Wallet balance, charge and details pages; VIP and orders pages. */
public class WalletPagesTest extends UcTestBase {

    @Test
    public void balanceChargeDetailsVipAndOrders() throws Exception {
        TestSupport.login("demo01", "demo123");
        open();
        // Read from the server, so the label checks hold for any balance.
        String ldbit = server.account("demo01").getString("ldbit");
        tap("money_bag_layout");
        settle(() -> text("ldbit_tv").equals("雷币余额: " + ldbit));

        tap("ldbit_charge_btn");
        assertEquals("雷币充值", title());
        // demo01 is VIP level 2.
        assertEquals("VIP等级: 2", text("vip_level_tv"));
        settle(() -> text("ldbit_tv").equals("雷币余额: " + ldbit));
        // Paying with no amount selected only toasts.
        tap("charge_pay_btn");
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
        RadioGroup amounts = (RadioGroup) view("charge_amounts");
        // The second amount is the 30 option, and the toast reports that payment is not available.
        amounts.check(amounts.getChildAt(1).getId());
        tap("charge_pay_btn");
        assertEquals("充值30元：暂未开通支付，订单未支付", ShadowToast.getTextOfLatestToast());
        // No payment happens, so the balance stays as read above.
        assertEquals(ldbit, server.account("demo01").getString("ldbit"));
        tap("backView");

        tap("ldbit_details_layout");
        assertEquals("雷币明细", title());
        // The details page's second child is its list.
        ListView details = (ListView) page().getChildAt(1);
        // The adapter is set only after the details arrive from the server.
        settle(() -> details.getAdapter() != null);
        // One row per detail entry stored on the server.
        assertEquals(server.account("demo01").getJSONArray("details").length(), details.getAdapter().getCount());
        tap("backView");
        // Two backs: from details to the wallet, then to the account page.
        tap("backView");

        // route taps a view tagged with the jump code, as a message or link would.
        route(UserCenterPopupWindow.OPERATE_JUMP_VIP_PAGE);
        assertEquals("会员专享", title());
        WebView web = (WebView) page().getChildAt(0);
        // The VIP page loads the server's /welfare address in a WebView.
        assertEquals(server.getUrl() + "/welfare", shadowOf(web).getLastLoadedUrl());
        tap("backView");
        route(UserCenterPopupWindow.OPERATE_JUMP_ACCOUNT_ORDER);
        assertEquals("订单", title());
    }

    /** The page now shown in the window's center. */
    private ViewGroup page() {
        // The current sub-page is the first child of centerLayout.
        return (ViewGroup) ((ViewGroup) view("centerLayout")).getChildAt(0);
    }
}
