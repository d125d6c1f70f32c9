package com.ld.sdk.account.ui.stackview;

import android.view.View;

/**
 * A tap on the text beside the agreement box toggles the box, which AgreementCheckListener then
 * stores.
 */
class AgreementTextClickListener
  implements View.OnClickListener
{
  final RegisterPanel registerPanel;

  AgreementTextClickListener(RegisterPanel registerPanel)
  {
    this.registerPanel = registerPanel;
  }

  @Override
  public void onClick(View view)
  {
    this.registerPanel.agreementCheckBox.setChecked(!this.registerPanel.agreementCheckBox.isChecked());
  }
}
