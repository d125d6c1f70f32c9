/*
 * Finishes one register request. It clears RegisterPanel.registering so another attempt is
 * allowed, and closes the progress dialog. It then ends the analytics event, with a null message
 * on code 1000 and msg otherwise. Finally it passes the result, with kind 1 and the submitted
 * AccountInfo, to handleResult.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;

import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.stat.AnalyticsTracker;

class RegisterResultCallback
  implements RequestListener
{
  final RegisterPanel registerPanel;
  final Dialog dialog;
  final Activity activity;
  final int requestId;
  final AccountInfo info;
  
  RegisterResultCallback(RegisterPanel registerPanel, Dialog dialog, Activity activity, int requestId, AccountInfo info)
  {
    this.registerPanel = registerPanel;
    this.dialog = dialog;
    this.activity = activity;
    this.requestId = requestId;
    this.info = info;
  }
  
  @Override
  public void callback(int code, String msg)
  {
    this.registerPanel.registering = false;
    this.dialog.dismiss();
    AnalyticsTracker.getInstance().endEvent(this.activity, this.requestId, code == 1000 ? null : msg);
    this.registerPanel.handleResult(this.activity, 1, code, msg, this.info, this.registerPanel.clickListener);
    // Only on code 1000 are the three fields emptied; for any other code the input is kept so it
    // can be corrected.
    if (code == 1000)
    {
      this.registerPanel.usernameField.setText("");
      this.registerPanel.passwordField.setText("");
      this.registerPanel.confirmPasswordField.setText("");
    }
  }
}
