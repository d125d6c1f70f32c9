/*
 * Click handler for LoginPanel's version text. It passes only the context given at construction to
 * CommonUtil.joinQqGroup and never reads the clicked view.
 */
package com.ld.sdk.account.ui.stackview;

import android.content.Context;
import android.view.View;

import com.ld.sdk.common.util.CommonUtil;

class VersionClickListener
  implements View.OnClickListener
{
  final LoginPanel loginPanel;
  final Context context;
  
  VersionClickListener(LoginPanel loginPanel, Context context)
  {
    this.loginPanel = loginPanel;
    this.context = context;
  }
  
  @Override
  public void onClick(View view)
  {
    CommonUtil.joinQqGroup(this.context);
  }
}
