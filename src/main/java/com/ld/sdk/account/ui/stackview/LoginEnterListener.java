package com.ld.sdk.account.ui.stackview;

import android.view.KeyEvent;
import android.widget.TextView;

class LoginEnterListener
  implements TextView.OnEditorActionListener
{
  final LoginPanel loginPanel;
  
  LoginEnterListener(LoginPanel paramLoginPanel)
  {
    this.loginPanel = paramLoginPanel;
  }
  
  @Override
  public boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
  {
    // Fires only on ENTER (66) key-down, so the matching key-up cannot start a second login.
    // Actions without a KeyEvent are ignored, and returning false leaves the event unconsumed.
    if ((paramKeyEvent != null) && (paramKeyEvent.getKeyCode() == 66) && (this.loginPanel.activity != null) && (!this.loginPanel.activity.isFinishing()) && (paramKeyEvent.getAction() == 0)) {
      this.loginPanel.login(this.loginPanel.activity);
    }
    return false;
  }
}
