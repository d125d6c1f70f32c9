/*
 * Attached to LoginPanel's username field: each time that field gains focus, moves its cursor to
 * the end of the text through moveCursorToEnd.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.View;

  class FocusSelectListener
  implements View.OnFocusChangeListener
	{
	  final LoginPanel loginPanel;
	
	  FocusSelectListener(LoginPanel loginPanel)
	{
	  this.loginPanel = loginPanel;
	}
	
	  @Override
	  public void onFocusChange(View view, boolean hasFocus)
	{
	  if (hasFocus) {
	    this.loginPanel.moveCursorToEnd();
	  }
	}
}
