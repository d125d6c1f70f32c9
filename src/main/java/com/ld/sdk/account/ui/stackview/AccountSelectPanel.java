/*
 * Builds the panel that lists accounts stored on the device and logs in with one when its row is
 * tapped. setupViews reads the stored list once and gives that same list to the adapter and to
 * AccountItemClickListener. It also sends the icon and switch views to the host click listener,
 * which tells them apart by tag. A row tap reaches the private loginSavedAccount through the
 * static loginSelected bridge. That method opens a progress dialog and an analytics event, then
 * calls login2 with SelectLoginCallback as the listener.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.ld.sdk.AccountManager;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.adapter.AccountListAdapter;
import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.PublicUserInfo;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.common.util.LdDialogHelper;
import com.ld.sdk.common.util.ResourceHelper;
import com.ld.sdk.stat.AnalyticsTracker;

import java.util.List;

public class AccountSelectPanel
  extends BasePanel
{
  Activity activity;
  View.OnClickListener clickListener;
  /**
   * Kept as package-private fields rather than locals, so the dialog and the event id outlive
   * loginSavedAccount and other classes in this package can reach them.
   */
  Dialog progressDialog;
  int loginRequestId;
  private LoginListener loginCallback;
  
  // lets the item click listener reach the private login method
  static void loginSelected(AccountSelectPanel panel, Activity activity, PublicUserInfo userInfo)
  {
    panel.loginSavedAccount(activity, userInfo);
  }
  
  public AccountSelectPanel(Activity activity, View.OnClickListener clickListener)
  {
    super(activity, "ld_account_select_layout");
    this.loginCallback = new SelectLoginCallback(this);
    this.activity = activity;
    this.clickListener = clickListener;
    setupViews();
  }
  
  /**
   * Copies the stored credentials, login way and login info into a fresh AccountInfo. It marks the
   * attempt as auto-login, unlike LoginPanel.login, which sets isAutoLogin false for typed input.
   */
  private void loginSavedAccount(Activity activity, PublicUserInfo userInfo)
  {
    AccountInfo accountInfo = new AccountInfo();
    accountInfo.userName = userInfo.username;
    accountInfo.password = userInfo.password;
    accountInfo.loginWay = userInfo.login_way;
    accountInfo.loginInfo = userInfo.login_info;
    accountInfo.isAutoLogin = true;
    // The dialog and the event id are set before login2 is called, so both already exist by the
    // time any result arrives.
    this.progressDialog = LdDialogHelper.showProgress(this.activity, "账号登录中", false);
    this.loginRequestId = AnalyticsTracker.getInstance().beginEvent("account_login", "账号登录");
    AccountManager.getInstance().login2(activity, accountInfo, this.loginCallback);
  }
  
  private void setupViews()
  {
    List<PublicUserInfo> accounts = AccountFileSystem.getInstance().getUserAccountList(this.activity);
    AccountListAdapter adapter = new AccountListAdapter(this.activity, accounts);
    ListView listView = (ListView)ResourceHelper.findView(this.activity, "account_listview", this.rootView);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new AccountItemClickListener(this, accounts));
    ImageView loginIcon = (ImageView)ResourceHelper.findView(this.activity, "wx_login", this.rootView);
    // The host listener tells these views apart by their integer tags. Tag 11 on the switch view
    // is also the tag goBack gives its throwaway view.
    loginIcon.setTag(100);
    loginIcon.setOnClickListener(this.clickListener);
    loginIcon = (ImageView)ResourceHelper.findView(this.activity, "qq_login", this.rootView);
    loginIcon.setTag(102);
    loginIcon.setOnClickListener(this.clickListener);
    View switchView = ResourceHelper.findView(this.activity, "switch_login", this.rootView);
    switchView.setTag(11);
    switchView.setOnClickListener(this.clickListener);
    
    // Registers the same callback as AccountManager's temporary login listener.
    AccountManager.getInstance().setTempLoginListener(this.loginCallback);
  }
  
  /**
   * Clears the account data, then clicks a throwaway view tagged 11. The host listener therefore
   * runs the same path as a tap on the switch_login view.
   */
  public void goBack()
  {
    AccountApiImpl.getInstance().clearData();
    View backView = new View(this.activity);
    backView.setTag(11);
    backView.setOnClickListener(this.clickListener);
    backView.performClick();
  }
}
