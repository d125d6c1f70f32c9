/*
 * Builds one layout whose mode comes from type: it picks the title, the kind of SMS code asked for
 * and the call that submit makes. The get-code view requests a code for the typed phone, and on
 * 1000 hands the view to VerifyCodeTimer. Submit packs phone, code and password into an
 * AccountInfo. Mode 8 registers, and BasePanel logs the new account in. The other modes call
 * AccountApiImpl directly and, on success, leave through clickListener exactly as the back view
 * does.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ld.sdk.AccountManager;
import com.ld.sdk.VerifyCodeTimer;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.common.util.LdDialogHelper;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceHelper;

/**
 * Phone number plus SMS code, in three modes: phone register (8), reset password (41) and bind
 * phone (42, where no password is asked).
 */
public class PhonePanel
  extends BasePanel
  implements View.OnClickListener
{
  private Activity activity;
  private View.OnClickListener clickListener;
  /**
   * Any value other than 8 or 41 behaves as bind, both here in the title branch and in onClick's
   * code type and submit call.
   */
  private int type;
  private EditText phoneField;
  private EditText codeField;
  private EditText passwordField;
  private TextView getCodeView;

  public PhonePanel(Activity activity, View.OnClickListener clickListener, int type)
  {
    super(activity, "ld_phone_account");
    this.activity = activity;
    this.clickListener = clickListener;
    this.type = type;
    this.phoneField = ((EditText)ResourceHelper.findView(activity, "phone_account_phone", this.rootView));
    this.codeField = ((EditText)ResourceHelper.findView(activity, "phone_account_code", this.rootView));
    this.passwordField = ((EditText)ResourceHelper.findView(activity, "phone_account_password", this.rootView));
    this.getCodeView = ((TextView)ResourceHelper.findView(activity, "phone_get_code", this.rootView));
    this.getCodeView.setOnClickListener(this);
    ResourceHelper.findView(activity, "phone_account_submit", this.rootView).setOnClickListener(this);
    View backView = ResourceHelper.findView(activity, "phone_account_back", this.rootView);
    // The shared clickListener tells views apart by this tag. The success path of a reset or bind
    // builds a view with the same tag, so both exits reach the same branch of that listener.
    backView.setTag(11);
    backView.setOnClickListener(clickListener);
    TextView titleView = (TextView)ResourceHelper.findView(activity, "phone_account_title", this.rootView);
    if (type == 8)
    {
      titleView.setText("手机号码注册");
    }
    else if (type == 41)
    {
      titleView.setText("找回密码");
      this.passwordField.setHint("输入新密码");
    }
    else
    {
      titleView.setText("绑定手机");
      this.passwordField.setVisibility(View.GONE);
    }
  }

  @Override
  public void onClick(View view)
  {
    // The phone is read before branching because both get-code and submit send it. It is only
    // trimmed here, so an empty field goes to the server as an empty string.
    String phone = this.phoneField.getText().toString().trim();
    if (view == this.getCodeView)
    {
      final Dialog dialog = LdDialogHelper.showProgress(this.activity, "正在获取验证码...", false);
      // Example: type 41 asks for a find-password code, while 42 or any unknown type falls to the
      // bind-phone code.
      VerifyCodeType codeType = this.type == 8 ? VerifyCodeType.TYPE_REGISTER_PHONE_CODE : (this.type == 41 ? VerifyCodeType.TYPE_FIND_PASSWORD_CODE : VerifyCodeType.TYPE_BANG_PHONE_CODE);
      AccountManager.getInstance().requestVerifyCode(phone, codeType, new RequestListener()
      {
        @Override
        public void callback(int code, String msg)
        {
          dialog.dismiss();
          if (code == 1000) {
            // The view is passed to the timer only after a 1000 answer, so a failed request leaves
            // the button usable and only shows the message.
            VerifyCodeTimer.start(PhonePanel.this.activity, msg, PhonePanel.this.getCodeView);
          } else {
            LdToastUitl.ToastMessage(PhonePanel.this.activity, msg);
          }
        }
      });
      // Without this return, a get-code tap would fall through and submit. Any view other than
      // getCodeView counts as submit.
      return;
    }
    final AccountInfo accountInfo = new AccountInfo();
    // The phone is also the name the new account logs in with after a phone register.
    accountInfo.phone = phone;
    accountInfo.userName = phone;
    accountInfo.verifyCode = this.codeField.getText().toString().trim();
    // The password is not trimmed, unlike the other fields. In bind mode the hidden field is still
    // read and sent.
    accountInfo.password = this.passwordField.getText().toString();
    // One progress dialog covers every submit path, and each callback dismisses it first.
    final Dialog dialog = LdDialogHelper.showProgress(this.activity, "请稍候...", false);
    if (this.type == 8)
    {
      AccountManager.getInstance().register(this.activity, accountInfo, new RequestListener()
      {
        @Override
        public void callback(int code, String msg)
        {
          dialog.dismiss();
          // Kind 1 and the AccountInfo overload mean a 1000 here starts a second, login request
          // with the same phone and password.
          PhonePanel.this.handleResult(PhonePanel.this.activity, 1, code, msg, accountInfo, PhonePanel.this.clickListener);
        }
      }, 14, this.clickListener);
      return;
    }
    // A reset or a bind shows its message; on success the panel leaves like its back view.
    RequestListener listener = new RequestListener()
    {
      @Override
      public void callback(int code, String msg)
      {
        dialog.dismiss();
        LdToastUitl.ToastMessage(PhonePanel.this.activity, msg);
        if (code == 1000) {
          // A throwaway view carrying tag 11 makes the listener act as if the back view were
          // tapped.
          View backView = new View(PhonePanel.this.activity);
          backView.setTag(11);
          backView.setOnClickListener(PhonePanel.this.clickListener);
          backView.performClick();
        }
      }
    };
    if (this.type == 41) {
      AccountApiImpl.getInstance().findPassword(accountInfo, listener);
    } else {
      AccountApiImpl.getInstance().bindPhone(accountInfo, listener);
    }
  }
}
