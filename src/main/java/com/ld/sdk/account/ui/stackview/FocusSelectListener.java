package com.ld.sdk.account.ui.stackview;

import android.view.View;

  class FocusSelectListener
  implements View.OnFocusChangeListener
	{
	  final LoginPanel loginPanel;
	
	  FocusSelectListener(LoginPanel paramLoginPanel)
	{
	  this.loginPanel = paramLoginPanel;
	}
	
	  @Override
	  public void onFocusChange(View paramView, boolean paramBoolean)
	{
	  // Runs only on gaining focus. Losing focus leaves the cursor where it is.
	  if (paramBoolean) {
	    this.loginPanel.moveCursorToEnd();
	  }
	}
}
