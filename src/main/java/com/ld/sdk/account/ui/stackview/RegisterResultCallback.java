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
  
  RegisterResultCallback(RegisterPanel paramRegisterPanel, Dialog paramDialog, Activity paramActivity, int paramInt, AccountInfo paramAccountInfo)
  {
    this.registerPanel = paramRegisterPanel;
    this.dialog = paramDialog;
    this.activity = paramActivity;
    this.requestId = paramInt;
    this.info = paramAccountInfo;
  }
  
  @Override
  public void callback(int paramInt, String paramString)
  {
    // Cleared before anything else, so a new attempt is allowed whatever the outcome.
    this.registerPanel.registering = false;
    this.dialog.dismiss();
    // Code 1000 is success and ends the event with no message. Any other code ends it with the
    // returned message.
    AnalyticsTracker.getInstance().endEvent(this.activity, this.requestId, paramInt == 1000 ? null : paramString);
    this.registerPanel.handleResult(this.activity, 1, paramInt, paramString, this.info, this.registerPanel.clickListener);
    // The fields are cleared only on success, so a failed attempt keeps the typed values for a
    // retry.
    if (paramInt == 1000)
    {
      this.registerPanel.usernameField.setText("");
      this.registerPanel.passwordField.setText("");
      this.registerPanel.confirmPasswordField.setText("");
    }
  }
}
