package com.ld.sdk.account.ui.stackview;

import android.view.KeyEvent;
import android.widget.TextView;

  class RegisterEnterListener
  implements TextView.OnEditorActionListener
	{
	  final RegisterPanel registerPanel;
	
	  RegisterEnterListener(RegisterPanel paramRegisterPanel)
	{
	  this.registerPanel = paramRegisterPanel;
	}
	
	  @Override
	  public boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
	{
	  // Same rule as LoginEnterListener: ENTER (66) key-down only, and skipped while the activity
	  // is finishing. Returning false leaves the event unconsumed.
	  if ((paramKeyEvent != null) && (paramKeyEvent.getKeyCode() == 66) && (this.registerPanel.activity != null) && (!this.registerPanel.activity.isFinishing()) && (paramKeyEvent.getAction() == 0)) {
	    this.registerPanel.register(this.registerPanel.activity);
	  }
	  return false;
	}
}
