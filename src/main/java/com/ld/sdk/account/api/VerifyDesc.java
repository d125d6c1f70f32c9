/*
 * Checks account, password, phone, SMS code, real-name and nickname input. The String methods
 * build on each other and return the message of the first rule that fails. The two boolean methods
 * show that same kind of message as a toast through toastIfBad and return whether the input
 * passed.
 */
package com.ld.sdk.account.api;

import android.content.Context;
import android.text.TextUtils;

import com.ld.sdk.common.util.LdToastUitl;

/**
 * Input checks. The String checks return "" when the input is fine, else the message to show.
 */
public class VerifyDesc {

    static String accountValidation(String userName) {
        if (TextUtils.isEmpty(userName)) {
            return "账号不能为空";
        }
        // A letter followed by 5 to 19 letters, digits or underscores makes 6 to 20 characters in
        // all. "a_1234" passes; "1abcde" fails on its first character.
        if (!userName.matches("[a-zA-Z][a-zA-Z0-9_]{5,19}")) {
            return "账号需为6-20位字母、数字或下划线，以字母开头";
        }
        return "";
    }

    static String passwordValidation(String password) {
        if (TextUtils.isEmpty(password)) {
            return "密码不能为空";
        }
        // Any 6 to 20 non-whitespace characters pass, symbols included, but one space anywhere
        // fails.
        if (!password.matches("\\S{6,20}")) {
            return "密码需为6-20位字符，不能含空格";
        }
        return "";
    }

    public static String phoneValidation(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "手机号不能为空";
        }
        // Exactly 11 digits starting with 1, with no country code or separators.
        if (!phone.matches("1\\d{10}")) {
            return "手机号格式不正确";
        }
        return "";
    }

    public static String accountRegister(String userName, String password, String confirmPwd) {
        String msg = accountValidation(userName);
        if (msg.equals("")) {
            msg = passwordValidation(password);
        }
        // The confirmation is compared only after both fields have passed, so password is
        // non-empty here.
        if (msg.equals("") && !password.equals(confirmPwd)) {
            msg = "两次输入的密码不一致";
        }
        return msg;
    }

    public static String phoneAndCodeValidation(String phone, String code) {
        String msg = phoneValidation(phone);
        if (!msg.equals("")) {
            return msg;
        }
        if (TextUtils.isEmpty(code)) {
            return "验证码不能为空";
        }
        // Codes of 4, 5 or 6 digits pass.
        if (!code.matches("\\d{4,6}")) {
            return "验证码格式不正确";
        }
        return "";
    }

    public static String phoneAndCodePasswordValidation(String phone, String password, String code) {
        String msg = phoneAndCodeValidation(phone, code);
        return msg.equals("") ? passwordValidation(password) : msg;
    }

    /**
     * An 18-character mainland ID number whose last character is its ISO 7064 check digit.
     */
    public static String verifyIdCard(String card, String realName) {
        if (TextUtils.isEmpty(realName)) {
            return "真实姓名不能为空";
        }
        // Two to fifteen CJK ideographs or middle dots; Latin letters and spaces fail. The name is
        // checked before the card, so its message comes first.
        if (!realName.matches("[\\u4e00-\\u9fa5·]{2,15}")) {
            return "请输入正确的中文姓名";
        }
        if (TextUtils.isEmpty(card)) {
            return "身份证号不能为空";
        }
        if (!card.matches("\\d{17}[\\dXx]")) {
            return "身份证号格式不正确";
        }
        // Each of the first 17 digits is multiplied by its weight, and the sum mod 11 picks the
        // expected last character from the table. For example, a sum of 167 leaves 2, so the card
        // must end in X; a lowercase x also passes through toUpperCase.
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (card.charAt(i) - '0') * weights[i];
        }
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(card.charAt(17))) {
            return "身份证号不正确";
        }
        return "";
    }

    public static boolean nickNameValidation(Context context, String nickName) {
        String msg = "";
        // A name of only whitespace counts as empty. Length counts UTF-16 chars, so 12 Chinese
        // characters pass and 13 fail.
        if (TextUtils.isEmpty(nickName) || nickName.trim().isEmpty()) {
            msg = "昵称不能为空";
        } else if (nickName.length() > 12) {
            msg = "昵称不能超过12个字符";
        }
        return toastIfBad(context, msg);
    }

    public static boolean passwordValidation(Context context, String oldPassword, String password, String confirmPwd) {
        String msg = "";
        if (TextUtils.isEmpty(oldPassword)) {
            msg = "原密码不能为空";
        } else {
            msg = passwordValidation(password);
        }
        // The checks below run only when the old password is non-empty and the new one is valid.
        // The new password must then differ from the old one and match the confirmation, in that
        // order.
        if (msg.equals("") && password.equals(oldPassword)) {
            msg = "新密码不能与原密码相同";
        }
        if (msg.equals("") && !password.equals(confirmPwd)) {
            msg = "两次输入的密码不一致";
        }
        return toastIfBad(context, msg);
    }

    /**
     * An empty message means the input is valid and returns true without a toast.
     */
    private static boolean toastIfBad(Context context, String msg) {
        if (msg.equals("")) {
            return true;
        }
        LdToastUitl.ToastMessage(context, msg);
        return false;
    }
}
