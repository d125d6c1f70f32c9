package com.ld.sdk.account.ui.stackview;

import android.text.Editable;
import android.text.TextWatcher;

class UsernameWatcher
  implements TextWatcher
{
  final LoginPanel loginPanel;

  UsernameWatcher(LoginPanel paramLoginPanel)
  {
    this.loginPanel = paramLoginPanel;
  }

  @Override
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}

  @Override
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}

  @Override
  public void afterTextChanged(Editable paramEditable)
  {
    // A password or code typed for another name is of no use, so a changed name clears it.
    // switchLoginMode sets the name before the password, so its restored text stays.
    if (this.loginPanel.passwordField.length() > 0) {
      this.loginPanel.passwordField.setText("");
    }
  }
}
