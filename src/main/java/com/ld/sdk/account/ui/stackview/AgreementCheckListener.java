/*
 * Reacts to the register agreement checkbox. When the box is checked and none of the three text
 * fields has focus, focus moves to the confirm-password field. In every case the new state is
 * stored in AccountManager.
 */
package com.ld.sdk.account.ui.stackview;

import android.widget.CompoundButton;

import com.ld.sdk.AccountManager;

class AgreementCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  final RegisterPanel registerPanel;
  
  AgreementCheckListener(RegisterPanel registerPanel)
  {
    this.registerPanel = registerPanel;
  }
  
  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    if ((isChecked) && (!this.registerPanel.usernameField.isFocused()) && (!this.registerPanel.passwordField.isFocused()) && (!this.registerPanel.confirmPasswordField.isFocused()))
    {
      this.registerPanel.confirmPasswordField.setFocusable(true);
      this.registerPanel.confirmPasswordField.setFocusableInTouchMode(true);
      this.registerPanel.confirmPasswordField.requestFocus();
    }
    // RegisterPanel.syncAgreementCheck reads this value back through isEnabled, so a RegisterPanel
    // built later starts with its box matching it.
    AccountManager.getInstance().setEnabled(isChecked);
  }
}
