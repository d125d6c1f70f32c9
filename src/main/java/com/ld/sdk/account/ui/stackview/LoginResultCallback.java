/*
 * Forwards a login result to LoginPanel.onLoginResult along with the panel's progressDialog,
 * reading that field when the callback runs rather than when the callback was created.
 */
package com.ld.sdk.account.ui.stackview;

import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;

class LoginResultCallback
  implements LoginListener
{
  final LoginPanel loginPanel;
  
  LoginResultCallback(LoginPanel loginPanel)
  {
    this.loginPanel = loginPanel;
  }
  
  @Override
  public void callback(int code, String msg, Session session)
  {
    this.loginPanel.onLoginResult(this.loginPanel.progressDialog, code, msg, session);
  }
}
