/*
 * Handles the answer to a login SMS-code request. The progress dialog is closed for every code. On
 * code 1000, focus moves to the code field and VerifyCodeTimer starts on the get-code view with
 * msg; for any other code, msg is shown as a toast.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Dialog;

import com.ld.sdk.VerifyCodeTimer;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.common.util.LdToastUitl;

class VerifyCodeCallback
  implements RequestListener
{
  final LoginPanel loginPanel;
  final Dialog dialog;
  
  VerifyCodeCallback(LoginPanel loginPanel, Dialog dialog)
  {
    this.loginPanel = loginPanel;
    this.dialog = dialog;
  }
  
  @Override
  public void callback(int code, String msg)
  {
    this.dialog.dismiss();
    if (code == 1000)
    {
      this.loginPanel.passwordField.setFocusable(true);
      this.loginPanel.passwordField.setFocusableInTouchMode(true);
      this.loginPanel.passwordField.requestFocus();
      VerifyCodeTimer.start(this.loginPanel.activity, msg, this.loginPanel.getCodeView);
      return;
    }
    LdToastUitl.ToastMessage(this.loginPanel.activity, msg);
  }
}
