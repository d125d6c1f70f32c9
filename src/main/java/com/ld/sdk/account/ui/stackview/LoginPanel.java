/*
 * Drives the login form, which swaps the same two text fields between phone-plus-SMS-code mode and
 * username-plus-password mode. The constructor creates its helper listeners first. setupViews then
 * binds the views and sends tagged views to the host click listener, while the mode switch and
 * get-code views come to this panel's own onClick. login validates the input, sets loggingIn and
 * loginPending, and sends verifyLogin2 or login2 with LoginResultCallback. The result comes back
 * through onLoginResult, which clears the flags, closes the dialog, ends the analytics event and
 * hands off to handleResult.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ld.sdk.AccountManager;
import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.common.util.EventReporter;
import com.ld.sdk.common.util.LdDialogHelper;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceHelper;
import com.ld.sdk.stat.AnalyticsTracker;

public class LoginPanel
  extends BasePanel
  implements View.OnClickListener
{
  private EditText usernameField;
  EditText passwordField;
  private TextView forgetPasswordView;
  TextView getCodeView;
  /**
   * True while the fields hold a phone number and an SMS code. switchLoginMode flips it, and login
   * uses it to choose both the request and the toast text.
   */
  private boolean phoneLoginMode;
  private Button loginButton;
  private LinearLayout registerLayout;
  private RelativeLayout selectLayout;
  private TextView.OnEditorActionListener enterKeyListener;
  Activity activity;
  /**
   * Set by login only after validation passes and cleared in onLoginResult. While it is set,
   * further login calls return at once, including those from the Enter key.
   */
  private boolean loggingIn;
  Dialog progressDialog;
  private LoginListener loginCallback;
  private TextWatcher textWatcher;
  /**
   * Hold the phone-mode text while password mode is shown. They start empty, so the first switch
   * made by setupViews saves blanks.
   */
  private String savedUsername;
  private String savedPassword;
  private View.OnClickListener clickListener;
  private View.OnFocusChangeListener focusListener;
  private LinearLayout accountSelectLayout;
  /**
   * The analytics event id, plus a flag telling onLoginResult that an event is open and must be
   * ended once.
   */
  private int loginRequestId;
  private boolean loginPending;
  private TextView switchLoginView;
  
  public LoginPanel(Activity activity, View.OnClickListener clickListener)
  {
    super(activity, "ld_login_account");
    // Helpers are created before setupViews, which attaches them to the views; creating them
    // afterwards would attach nulls.
    this.enterKeyListener = new LoginEnterListener(this);
    this.loginCallback = new LoginResultCallback(this);
    this.textWatcher = new UsernameWatcher(this);
    this.savedUsername = "";
    this.savedPassword = "";
    this.focusListener = new FocusSelectListener(this);
    this.clickListener = clickListener;
    setupViews(activity, clickListener);
  }
  
  private void setupViews(Activity activity, View.OnClickListener clickListener)
  {
    // Set true only so that the switchLoginMode call at the end of setupViews flips it; the panel
    // therefore opens in password mode.
    this.phoneLoginMode = true;
    EventReporter.report(1000, 1);
    this.activity = activity;
    this.passwordField = ((EditText)this.rootView.findViewById(ResourceHelper.getIdentifier(activity, "id", "login_account_password")));
    this.usernameField = ((EditText)this.rootView.findViewById(ResourceHelper.getIdentifier(activity, "id", "login_account_username")));
    this.usernameField.setOnFocusChangeListener(this.focusListener);
    this.forgetPasswordView = ((TextView)this.rootView.findViewById(ResourceHelper.getIdentifier(activity, "id", "login_account_forget_password")));
    this.forgetPasswordView.setTag(4);
    this.forgetPasswordView.setOnClickListener(clickListener);
    this.getCodeView = ((TextView)this.rootView.findViewById(ResourceHelper.getIdentifier(activity, "id", "login_get_code")));
    // The get-code and switch views use this panel as their listener. onClick tells them apart by
    // view id, not by tag.
    this.getCodeView.setOnClickListener(this);
    this.getCodeView.setClickable(true);
    this.loginButton = ((Button)this.rootView.findViewById(ResourceHelper.getIdentifier(activity, "id", "login_account_login")));
    this.registerLayout = ((LinearLayout)this.rootView.findViewById(ResourceHelper.getIdentifier(activity, "id", "login_account_register_layout")));
    this.selectLayout = ((RelativeLayout)this.rootView.findViewById(ResourceHelper.getIdentifier(activity, "id", "login_account_select_chick")));
    this.switchLoginView = ((TextView)this.rootView.findViewById(ResourceHelper.getIdentifier(activity, "id", "switch_login")));
    this.switchLoginView.setOnClickListener(this);
    this.accountSelectLayout = ((LinearLayout)ResourceHelper.findView(activity, "account_select_layout", this.rootView));
    // Views handed to the host listener carry integer tags so the host can tell them apart.
    // selectLayout gets that listener without any tag.
    this.accountSelectLayout.setTag(107);
    this.accountSelectLayout.setOnClickListener(clickListener);
    ImageView loginIcon = (ImageView)this.rootView.findViewById(ResourceHelper.getIdentifier(this.activity, "id", "wx_login"));
    loginIcon.setTag(100);
    loginIcon.setOnClickListener(clickListener);
    loginIcon = (ImageView)this.rootView.findViewById(ResourceHelper.getIdentifier(this.activity, "id", "qq_login"));
    loginIcon.setTag(102);
    loginIcon.setOnClickListener(clickListener);
    this.loginButton.setTag(5);
    this.loginButton.setOnClickListener(clickListener);
    this.registerLayout.setTag(105);
    this.registerLayout.setOnClickListener(clickListener);
    this.selectLayout.setOnClickListener(clickListener);
    // Shows or hides the saved-account selector and registers loginCallback as the temporary login
    // listener.
    refreshAccountList();
    this.passwordField.setOnEditorActionListener(this.enterKeyListener);
    this.usernameField.setOnEditorActionListener(this.enterKeyListener);
    this.usernameField.addTextChangedListener(this.textWatcher);
    setupVersionText(activity);
    switchLoginMode();
  }
  
  private void setupVersionText(Context context)
  {
    TextView versionText = (TextView)this.rootView.findViewById(ResourceHelper.getIdentifier(context, "id", "ld_login_account_version_tv"));
    versionText.setText("官方QQ群：123456789");
    // Tapping the text runs VersionClickListener with this activity as its context.
    versionText.setOnClickListener(new VersionClickListener(this, context));
  }
  
  /**
   * Validates before changing any state. An empty field shows a toast worded for the current mode
   * and returns with no dialog and no flag set, so the user can simply try again.
   */
  public void login(Activity activity)
  {
    if (this.loggingIn) {
      return;
    }
    AccountInfo accountInfo = new AccountInfo();
    accountInfo.isAutoLogin = false;
    // The username is trimmed and the password is not: "  abc " becomes "abc", so a name made only
    // of spaces fails the empty check, while spaces in a password still count.
    accountInfo.userName = this.usernameField.getText().toString().trim();
    accountInfo.password = this.passwordField.getText().toString();
    if (accountInfo.userName.equals(""))
    {
      LdToastUitl.ToastMessage(activity, this.phoneLoginMode ? "手机号不能为空" : "用户名不能为空");
      return;
    }
    if (accountInfo.password.equals(""))
    {
      LdToastUitl.ToastMessage(activity, this.phoneLoginMode ? "验证码不能为空" : "密码不能为空");
      return;
    }
    this.loggingIn = true;
    this.progressDialog = LdDialogHelper.showProgress(activity, "账号登录中", false);
    if (this.phoneLoginMode)
    {
      EventReporter.report(100, 0);
      // in phone mode the password field holds the SMS code
      accountInfo.loginWay = 2;
      accountInfo.verifyCode = accountInfo.password;
    }
    else
    {
      EventReporter.report(101, 0);
      // In password mode the login way comes from the username field's tag when one is set;
      // otherwise it keeps the value a new AccountInfo starts with.
      if (this.usernameField.getTag() != null) {
        accountInfo.loginWay = (Integer)this.usernameField.getTag();
      }
    }
    // Set just before the request so that onLoginResult knows there is an open analytics event to
    // end.
    this.loginPending = true;
    if (this.phoneLoginMode)
    {
      this.loginRequestId = AnalyticsTracker.getInstance().beginEvent("phone_login", "手机登录");
      AccountManager.getInstance().verifyLogin2(accountInfo, this.loginCallback);
    }
    else
    {
      this.loginRequestId = AnalyticsTracker.getInstance().beginEvent("account_login", "账号登录");
      AccountManager.getInstance().login2(activity, accountInfo, this.loginCallback);
    }
  }
  
  /**
   * Always resets loggingIn and closes the dialog first, so any result permits another attempt.
   * The analytics event ends with a null message for code 1000 and with msg otherwise. kind is 0
   * when there is no session or when session.hasPhone is true, and 3 otherwise; a session with
   * hasPhone false, for example, reaches handleResult with kind 3.
   */
  final void onLoginResult(Dialog dialog, int code, String msg, Session session)
  {
    this.loggingIn = false;
    if (dialog != null) {
      dialog.dismiss();
    }
    if (this.loginPending) {
      AnalyticsTracker.getInstance().endEvent(this.activity, this.loginRequestId, code == 1000 ? null : msg);
    }
    this.loginPending = false;
    int kind = (session == null || session.hasPhone) ? 0 : 3;
    handleResult(this.activity, kind, code, msg, session, this.clickListener);
    // For any code other than 1000, focus moves to the login button, but only when neither text
    // field has it, so text entry is not interrupted.
    if (code != 1000)
    {
      if ((this.passwordField != null) && (this.usernameField != null) && (!this.passwordField.hasFocus()) && (!this.usernameField.hasFocus()))
      {
        this.loginButton.setFocusable(true);
        this.loginButton.setFocusableInTouchMode(true);
        this.loginButton.requestFocus();
      }
    }
  }
  
  public void refreshAccountList()
  {
    // With saved accounts, the selector is shown and the register link moves to the right.
    // Without any, the selector is hidden and the link is centred.
    if (AccountFileSystem.getInstance().getUserAccountList(this.activity).size() > 0)
    {
      this.accountSelectLayout.setVisibility(View.VISIBLE);
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.registerLayout.getLayoutParams();
      params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
      this.registerLayout.setLayoutParams(params);
    }
    else
    {
      this.accountSelectLayout.setVisibility(View.GONE);
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.registerLayout.getLayoutParams();
      params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
      this.registerLayout.setLayoutParams(params);
    }
    // Runs on every call, so loginCallback is registered again each time the panel enters password
    // mode.
    AccountManager.getInstance().setTempLoginListener(this.loginCallback);
  }
  
  @Override
  public void onClick(View view)
  {
    // Ids are resolved by name on each click. A click from any other view does nothing.
    if (view.getId() == ResourceHelper.getIdentifier(this.activity, "id", "switch_login"))
    {
      switchLoginMode();
    }
    else if (view.getId() == ResourceHelper.getIdentifier(this.activity, "id", "login_get_code"))
    {
      requestVerifyCode();
    }
  }
  
  /**
   * Leaving phone mode saves both fields to savedUsername/savedPassword and then clears them;
   * entering phone mode restores those saved values. Text typed in password mode is not saved:
   * after phone → password → phone, the phone number comes back but the username is lost.
   */
  private void switchLoginMode()
  {
    if (this.phoneLoginMode)
    {
      this.savedUsername = this.usernameField.getText().toString();
      this.savedPassword = this.passwordField.getText().toString();
      this.usernameField.setText("");
      this.passwordField.setText("");
      EventReporter.report(102, 0);
      this.phoneLoginMode = false;
      this.forgetPasswordView.setVisibility(View.VISIBLE);
      this.getCodeView.setVisibility(View.GONE);
      this.usernameField.setHint("输入手机号码或用户名");
      this.usernameField.setInputType(InputType.TYPE_CLASS_TEXT);
      // Typed usernames are limited to ASCII letters, digits and underscore.
      this.usernameField.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_"));
      this.passwordField.setHint("输入密码");
      this.selectLayout.setVisibility(View.GONE);
      this.switchLoginView.setText("手机短信登录");
      // A hidden password of up to 20 characters. Phone mode below shows the code as typed, up
      // to 6 digits.
      this.passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      this.passwordField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
      // Only the branch that enters password mode refreshes the account list, which shows the
      // saved-account selector when stored accounts exist.
      refreshAccountList();
    }
    else
    {
      this.usernameField.setText(this.savedUsername);
      this.passwordField.setText(this.savedPassword);
      EventReporter.report(103, 0);
      this.phoneLoginMode = true;
      this.forgetPasswordView.setVisibility(View.GONE);
      this.getCodeView.setVisibility(View.VISIBLE);
      this.usernameField.setHint("输入手机号");
      this.usernameField.setInputType(InputType.TYPE_CLASS_NUMBER);
      this.passwordField.setHint("输入验证码");
      this.switchLoginView.setText("账号密码登录");
      this.passwordField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
      this.passwordField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
      // selectLayout is hidden in both modes.
      this.selectLayout.setVisibility(View.GONE);
    }
    // Focus goes to the username field. If the field already has focus, onFocusChange will not
    // fire, so the cursor is moved here directly.
    if (!this.usernameField.isFocused())
    {
      this.usernameField.setFocusable(true);
      this.usernameField.setFocusableInTouchMode(true);
      this.usernameField.requestFocus();
    }
    else
    {
      moveCursorToEnd();
    }
  }
  
  /**
   * Moves the cursor only when the text has at least two characters. With "ab" the selection goes
   * to index 2; with "a" or empty text it stays where it is. Any exception is printed and
   * swallowed.
   */
  final void moveCursorToEnd()
  {
    try
    {
      if (this.usernameField.getText().toString().length() > 1) {
        this.usernameField.setSelection(this.usernameField.getText().length());
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Sends the username field's text as the phone number. The dialog is passed to
   * VerifyCodeCallback, which closes it for every result.
   */
  private void requestVerifyCode()
  {
    Dialog dialog = LdDialogHelper.showProgress(this.activity, "正在获取验证码...", false);
    String phone = this.usernameField.getText().toString();
    AccountManager.getInstance().requestVerifyCode(phone, VerifyCodeType.TYPE_USER_GET_PHONE_LOGIN_VERIFY_SMS, new VerifyCodeCallback(this, dialog));
  }
}
