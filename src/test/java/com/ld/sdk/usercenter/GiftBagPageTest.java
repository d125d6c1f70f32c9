/*
 * Drives the gift bag page. Its rows' copyView buttons claim a gift, copy a claimed code, show a
 * notice for a gift the player cannot take, ask for a phone, or ask for a role name. Dialogs are
 * awaited through ShadowAlertDialog and pressed through press, and each server effect is checked
 * on the stored account. The second test binds a phone first, so the role dialog appears instead
 * of the phone prompt.
 */
package com.ld.sdk.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ld.sdk.LoginActivity;
import com.ld.sdk.account.api.result.ReceiveGiftResult;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The gift bag page. */
public class GiftBagPageTest extends UcTestBase {

    /** Presses a dialog button; its handler runs on the looper. */
    private static void press(AlertDialog dialog) {
        // Only the positive button is pressed, so every dialog here is confirmed, never cancelled.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs one 50 ms looper step so the button's handler runs.
        settle(() -> true);
    }

    /**
     * The same button claims an unclaimed gift and copies the code of a claimed one.
     */
    private View button(int row) {
        return child(row("recyclerView", row), "copyView");
    }

    @Test
    public void claimCopyRefuseAndAskForPhone() throws Exception {
        newUser();
        open();
        tap("gift_layout");
        assertEquals("礼包", title());
        assertEquals("新手礼包", text(row("recyclerView", 0), "nameView"));
        assertEquals("领取", text(row("recyclerView", 0), "copyView"));

        button(0).performClick();
        // The label changes once the server confirms the claim.
        settle(() -> text(row("recyclerView", 0), "copyView").equals("复制兑换码"));
        JSONObject gifts = server.account(user).getJSONObject("gifts");
        // The first gift's code carries the "NEW-" prefix.
        assertTrue(gifts.getString("1001").startsWith("NEW-"));
        // Tapping again after claiming copies the stored code to the clipboard.
        button(0).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(gifts.getString("1001"), clipboard.getText().toString());

        // Another game's gift: one-button notice.
        button(2).performClick();
        // Row 2 belongs to another game and only gets a notice dialog.
        settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("您未满足领取此礼包的条件", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        press(ShadowAlertDialog.getLatestAlertDialog());

        // A gift that needs a role, without a phone: bind one first.
        ShadowAlertDialog.reset();
        // The previous dialog was cleared just before this, so the wait below ends only on the new
        // dialog.
        button(1).performClick();
        settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("领取礼包请先绑定手机", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        press(ShadowAlertDialog.getLatestAlertDialog());
        // Pressing the prompt starts LoginActivity with type 42 to bind a phone, and nothing is
        // claimed.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(42, intent.getIntExtra("type", 0));
        assertFalse(server.account(user).getJSONObject("gifts").has("1002"));
        // An answer in the "result" shape, with no "code", still gives its code.
        assertEquals(3, ReceiveGiftResult.parseResponse("{\"result\":\"3\"}").code);
    }

    @Test
    public void receiveDialogTakesTheRole() throws Exception {
        newUser();
        bindPhone();
        open();
        tap("gift_layout");
        // With a phone bound, row 1 opens the role-name dialog.
        button(1).performClick();
        settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming with an empty role name only toasts, and the dialog has to be reopened.
        press(dialog);
        assertEquals("请输入角色名", ShadowToast.getTextOfLatestToast());

        button(1).performClick();
        // No reset here, so the wait compares against the first dialog to catch the reopened one.
        settle(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        AlertDialog roleDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(roleDialog).getView()).setText("剑客");
        press(roleDialog);
        // The claim completes once a role is given, and the stored code carries the "VIP-" prefix.
        settle(() -> text(row("recyclerView", 1), "copyView").equals("复制兑换码"));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.account(user).getJSONObject("gifts").getString("1002").startsWith("VIP-"));
    }
}
