package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.ld.sdk.AccountManager;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.common.util.LdDialogHelper;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceHelper;

/**
 * One screen of LoginActivity: the view inflated from the layout name, and the common handling
 * of login and register results.
 */
public class BasePanel
{
  public View rootView;

  public BasePanel(Activity activity, String layoutName)
  {
    this.rootView = LayoutInflater.from(activity).inflate(ResourceHelper.getResId(activity, "layout", layoutName), null);
  }

  /**
   * A finished login (1000, or 3002 for a session that is logged in all the same) and a logout
   * (2, 3) go to the game and close the screen. Any other code only shows its message.
   */
  public void handleResult(Activity activity, int kind, int code, String msg, Session session, View.OnClickListener clickListener)
  {
    if ((code == 1000) || (code == 3002) || (code == 2) || (code == 3))
    {
      AccountManager.getInstance().notifyLogin(code, msg, session);
      activity.finish();
      return;
    }
    LdToastUitl.ToastMessage(activity, msg);
  }

  /**
   * A register result: on success the new account is logged in at once, and that login's result
   * goes through the overload above.
   */
  public void handleResult(final Activity activity, final int kind, int code, String msg, AccountInfo accountInfo, final View.OnClickListener clickListener)
  {
    if (code != 1000)
    {
      LdToastUitl.ToastMessage(activity, msg);
      return;
    }
    final Dialog dialog = LdDialogHelper.showProgress(activity, "账号登录中", false);
    AccountManager.getInstance().login2(activity, accountInfo, new LoginListener()
    {
      @Override
      public void callback(int code, String msg, Session session)
      {
        dialog.dismiss();
        BasePanel.this.handleResult(activity, kind, code, msg, session, clickListener);
      }
    });
  }
}
