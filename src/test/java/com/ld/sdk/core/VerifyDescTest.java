/*
 * Checks VerifyDesc's input rules. The plain checks return an empty string when the input passes,
 * or the first message that applies. The checks that take a Context instead return a boolean and
 * show their message as a toast.
 */
package com.ld.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ld.sdk.account.api.VerifyDesc;
import com.ld.sdk.common.util.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VerifyDescTest {

    @Test
    public void accountRulesAcceptGeneratedNamesAndRefuseBadOnes() {
        // Strings from generateAccountString are expected to pass both as account name and as
        // password.
        String name = CommonUtil.generateAccountString();
        String pwd = CommonUtil.generateAccountString();
        assertEquals("", VerifyDesc.accountRegister(name, pwd, pwd));
        // Only the leading digit differs from a valid name, so the account-name rule is the one
        // that fires.
        assertEquals("账号需为6-20位字母、数字或下划线，以字母开头", VerifyDesc.accountRegister("1abcdef", pwd, pwd));
        assertEquals("密码需为6-20位字符，不能含空格", VerifyDesc.accountRegister(name, "ab cdef", "ab cdef"));
        // An extra character on the confirmation alone gives the mismatch message.
        assertEquals("两次输入的密码不一致", VerifyDesc.accountRegister(name, pwd, pwd + "x"));
    }

    @Test
    public void phoneCodeAndPasswordAreCheckedInTurn() {
        // The argument order is phone, password, code. Phone is checked first, then code, then
        // password: the bad phone wins here even though the other fields are valid.
        assertEquals("手机号格式不正确", VerifyDesc.phoneAndCodePasswordValidation("2380000000", "abc123", "123456"));
        assertEquals("验证码格式不正确", VerifyDesc.phoneAndCodePasswordValidation("13800000001", "abc123", "12a"));
        // The code is valid, so an empty password is the first failure.
        assertEquals("密码不能为空", VerifyDesc.phoneAndCodePasswordValidation("13800000001", "", "123456"));
        assertEquals("", VerifyDesc.phoneAndCodePasswordValidation("13800000001", "abc123", "123456"));
    }

    @Test
    public void idCardNeedsItsCheckDigit() {
        // A lowercase x check character is accepted.
        assertEquals("", VerifyDesc.verifyIdCard("11010519491231002x", "张三"));
        // Changing only the final character makes the number fail.
        assertEquals("身份证号不正确", VerifyDesc.verifyIdCard("110105194912310021", "张三"));
        assertEquals("请输入正确的中文姓名", VerifyDesc.verifyIdCard("11010519491231002X", "Zhang"));
    }

    @Test
    public void contextChecksToastTheirMessage() {
        Context context = RuntimeEnvironment.getApplication();
        // A new password equal to the old one returns false and toasts its message.
        assertFalse(VerifyDesc.passwordValidation(context, "abc123", "abc123", "abc123"));
        assertEquals("新密码不能与原密码相同", ShadowToast.getTextOfLatestToast());
        // Thirteen characters exceed the 12-character limit, while four pass.
        assertFalse(VerifyDesc.nickNameValidation(context, "一二三四五六七八九十一二三"));
        assertEquals("昵称不能超过12个字符", ShadowToast.getTextOfLatestToast());
        assertTrue(VerifyDesc.nickNameValidation(context, "玩家一号"));
    }
}
