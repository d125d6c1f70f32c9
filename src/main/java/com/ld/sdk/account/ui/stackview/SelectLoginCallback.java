package com.ld.sdk.account.ui.stackview;

import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.stat.AnalyticsTracker;

class SelectLoginCallback
  implements LoginListener
{
  final AccountSelectPanel selectPanel;

  SelectLoginCallback(AccountSelectPanel selectPanel)
  {
    this.selectPanel = selectPanel;
  }

  @Override
  public void callback(int code, String msg, Session session)
  {
    // Only a login started on this panel has a dialog and an event to end. Results that come
    // through the temp login listener (WeChat, QQ) or a later logout have neither.
    if (this.selectPanel.progressDialog != null)
    {
      this.selectPanel.progressDialog.dismiss();
      this.selectPanel.progressDialog = null;
      AnalyticsTracker.getInstance().endEvent(this.selectPanel.activity, this.selectPanel.loginRequestId, code == 1000 ? null : msg);
    }
    this.selectPanel.handleResult(this.selectPanel.activity, 0, code, msg, session, this.selectPanel.clickListener);
  }
}
