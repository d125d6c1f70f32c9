package com.ld.sdk.account.ui.stackview;

import android.text.Editable;
import android.text.TextWatcher;

class UsernameWatcher
  implements TextWatcher
{
  final LoginPanel loginPanel;

  UsernameWatcher(LoginPanel loginPanel)
  {
    this.loginPanel = loginPanel;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {}

  @Override
  public void afterTextChanged(Editable s)
  {
    // A password or code typed for another name is of no use, so a changed name clears it.
    // switchLoginMode sets the name before the password, so its restored text stays.
    if (this.loginPanel.passwordField.length() > 0) {
      this.loginPanel.passwordField.setText("");
    }
  }
}
