/*
 * Walks the account manager page of the user center for a new account with a bound phone. It
 * changes the password (first with a wrong old password), unbinds the phone, and passes the
 * real-name check, confirming each step both on screen and in the server's stored account. Every
 * server-backed step is awaited with settle before its result is read.
 */
package com.ld.sdk.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ld.sdk.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Change password, change phone and the real-name check from the account manager. */
public class AccountManagerPageTest extends UcTestBase {

    @Test
    public void passwordPhoneAndRealName() throws Exception {
        // The phone is bound before the window opens, so the page offers to change the phone
        // rather than bind one.
        newUser();
        String phone = bindPhone();
        open();
        tap("user_info_layout");
        assertEquals("换绑手机", text("bind_phone_tv"));
        // The unverified dot shows until the real-name check passes at the end.
        assertEquals(View.VISIBLE, view("not_verify_realname_dot").getVisibility());

        tap("update_password_layout");
        assertEquals("修改密码", title());
        type("old_pwd_et", "wrong99");
        type("new_pwd_et", "newpass66");
        type("confirm_pwd_et", "newpass66");
        tap("modify_pwd_btn");
        // A wrong old password is refused by the server, which reports it by toast.
        settle(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Only the old password is retyped; the new-password fields keep what was typed above.
        type("old_pwd_et", PWD);
        tap("modify_pwd_btn");
        settle(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("newpass66", server.account(user).getString("pwd"));
        // A successful change clears the old-password field.
        assertEquals("", text("old_pwd_et"));
        tap("backView");

        tap("bind_phone_code_layout");
        assertEquals("已绑定手机: " + phone, text("phone_tv"));
        // Keeps the code from binding so that the new code can be told apart from it.
        String bindCode = server.lastSmsCode(phone);
        tap("get_code_btn");
        // The button disables once a new code is requested.
        settle(() -> !view("get_code_btn").isEnabled());
        type("code_et", server.lastSmsCode(phone));
        // Passes only if requesting sent a fresh code, different from the bind code.
        assertNotEquals(bindCode, text("code_et"));
        tap("unbind_btn");
        settle(() -> text("phone_tv").equals("未绑定手机"));
        assertEquals("", server.account(user).getString("phone"));
        // Unbinding also starts LoginActivity with type 42, the same type the gift page uses when
        // asking for a phone.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(42, intent.getIntExtra("type", 0));
        tap("backView");

        tap("verify_id_card_layout");
        type("real_name_et", "张三");
        type("id_card_et", "11010519491231002X");
        tap("verify_btn");
        settle(() -> text("verify_state_tv").equals("已实名认证: 张三"));
        assertEquals("11010519491231002X", server.account(user).getString("card"));
        tap("backView");
        // Back on the account page, the dot is gone after verification.
        assertEquals(View.GONE, view("not_verify_realname_dot").getVisibility());
    }
}
