package com.ld.sdk.account.ui.stackview;

import android.content.Context;
import android.view.View;

import com.ld.sdk.common.util.CommonUtil;

/**
 * Any tap on the version text set by LoginPanel calls CommonUtil.joinQqGroup with the stored
 * context.
 */
class VersionClickListener
  implements View.OnClickListener
{
  final LoginPanel loginPanel;
  final Context context;
  
  VersionClickListener(LoginPanel paramLoginPanel, Context paramContext)
  {
    this.loginPanel = paramLoginPanel;
    this.context = paramContext;
  }
  
  @Override
  public void onClick(View paramView)
  {
    CommonUtil.joinQqGroup(this.context);
  }
}
