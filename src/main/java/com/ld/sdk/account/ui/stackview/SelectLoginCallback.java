package com.ld.sdk.account.ui.stackview;

import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.stat.AnalyticsTracker;

class SelectLoginCallback
  implements LoginListener
{
  final AccountSelectPanel selectPanel;

  SelectLoginCallback(AccountSelectPanel paramAccountSelectPanel)
  {
    this.selectPanel = paramAccountSelectPanel;
  }

  @Override
  public void callback(int paramInt, String paramString, Session paramSession)
  {
    // Only a login started on this panel has a dialog and an event to end. Results that come
    // through the temp login listener (WeChat, QQ) or a later logout have neither.
    if (this.selectPanel.progressDialog != null)
    {
      this.selectPanel.progressDialog.dismiss();
      this.selectPanel.progressDialog = null;
      AnalyticsTracker.getInstance().endEvent(this.selectPanel.activity, this.selectPanel.loginRequestId, paramInt == 1000 ? null : paramString);
    }
    this.selectPanel.handleResult(this.selectPanel.activity, 0, paramInt, paramString, paramSession, this.selectPanel.clickListener);
  }
}
