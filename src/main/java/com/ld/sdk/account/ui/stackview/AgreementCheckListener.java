package com.ld.sdk.account.ui.stackview;

import android.widget.CompoundButton;

import com.ld.sdk.AccountManager;

class AgreementCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  final RegisterPanel registerPanel;
  
  AgreementCheckListener(RegisterPanel paramRegisterPanel)
  {
    this.registerPanel = paramRegisterPanel;
  }
  
  @Override
  public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    // Checking the box moves focus to the confirm field only when no input already has focus.
    if ((paramBoolean) && (!this.registerPanel.usernameField.isFocused()) && (!this.registerPanel.passwordField.isFocused()) && (!this.registerPanel.confirmPasswordField.isFocused()))
    {
      this.registerPanel.confirmPasswordField.setFocusable(true);
      this.registerPanel.confirmPasswordField.setFocusableInTouchMode(true);
      this.registerPanel.confirmPasswordField.requestFocus();
    }
    // Every change is stored, checked or not, so syncAgreementCheck can restore it later.
    AccountManager.getInstance().setEnabled(paramBoolean);
  }
}
