package com.ld.sdk.account.ui.stackview;

import android.view.KeyEvent;
import android.widget.TextView;

class LoginEnterListener
  implements TextView.OnEditorActionListener
{
  final LoginPanel loginPanel;
  
  LoginEnterListener(LoginPanel loginPanel)
  {
    this.loginPanel = loginPanel;
  }
  
  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
  {
    // Fires only on ENTER key-down, so the matching key-up cannot start a second login.
    // Actions without a KeyEvent are ignored, and returning false leaves the event unconsumed.
    if ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (this.loginPanel.activity != null) && (!this.loginPanel.activity.isFinishing()) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
      this.loginPanel.login(this.loginPanel.activity);
    }
    return false;
  }
}
