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

  public BasePanel(Activity paramActivity, String paramString)
  {
    this.rootView = LayoutInflater.from(paramActivity).inflate(ResourceHelper.getResId(paramActivity, "layout", paramString), null);
  }

  /**
   * A finished login (1000, or 3002 for a session that is logged in all the same) and a logout
   * (2, 3) go to the game and close the screen. Any other code only shows its message.
   */
  public void handleResult(Activity paramActivity, int paramInt1, int paramInt2, String paramString, Session paramSession, View.OnClickListener paramOnClickListener)
  {
    if ((paramInt2 == 1000) || (paramInt2 == 3002) || (paramInt2 == 2) || (paramInt2 == 3))
    {
      AccountManager.getInstance().notifyLogin(paramInt2, paramString, paramSession);
      paramActivity.finish();
      return;
    }
    LdToastUitl.ToastMessage(paramActivity, paramString);
  }

  /**
   * A register result: on success the new account is logged in at once, and that login's result
   * goes through the overload above.
   */
  public void handleResult(final Activity paramActivity, final int paramInt1, int paramInt2, String paramString, AccountInfo paramAccountInfo, final View.OnClickListener paramOnClickListener)
  {
    if (paramInt2 != 1000)
    {
      LdToastUitl.ToastMessage(paramActivity, paramString);
      return;
    }
    final Dialog localDialog = LdDialogHelper.showProgress(paramActivity, "账号登录中", false);
    AccountManager.getInstance().login2(paramActivity, paramAccountInfo, new LoginListener()
    {
      @Override
      public void callback(int code, String msg, Session session)
      {
        localDialog.dismiss();
        BasePanel.this.handleResult(paramActivity, paramInt1, code, msg, session, paramOnClickListener);
      }
    });
  }
}
