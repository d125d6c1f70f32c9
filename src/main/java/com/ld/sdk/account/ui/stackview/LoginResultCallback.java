package com.ld.sdk.account.ui.stackview;

import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;

class LoginResultCallback
  implements LoginListener
{
  final LoginPanel loginPanel;
  
  LoginResultCallback(LoginPanel paramLoginPanel)
  {
    this.loginPanel = paramLoginPanel;
  }
  
  @Override
  public void callback(int paramInt, String paramString, Session paramSession)
  {
    // progressDialog is read when the result arrives, so it is null if no login was started in
    // this panel. onLoginResult allows that.
    this.loginPanel.onLoginResult(this.loginPanel.progressDialog, paramInt, paramString, paramSession);
  }
}
