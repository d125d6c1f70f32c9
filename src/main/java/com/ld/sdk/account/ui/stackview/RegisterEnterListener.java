package com.ld.sdk.account.ui.stackview;

import android.view.KeyEvent;
import android.widget.TextView;

  class RegisterEnterListener
  implements TextView.OnEditorActionListener
	{
	  final RegisterPanel registerPanel;
	
	  RegisterEnterListener(RegisterPanel registerPanel)
	{
	  this.registerPanel = registerPanel;
	}
	
	  @Override
	  public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
	{
	  // Same rule as LoginEnterListener: ENTER key-down only, and skipped while the activity
	  // is finishing. Returning false leaves the event unconsumed.
	  if ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (this.registerPanel.activity != null) && (!this.registerPanel.activity.isFinishing()) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
	    this.registerPanel.register(this.registerPanel.activity);
	  }
	  return false;
	}
}
