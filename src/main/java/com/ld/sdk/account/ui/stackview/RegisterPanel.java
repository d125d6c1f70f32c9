/*
 * Builds the account registration form and submits it. setupViews binds the three text fields and
 * the agreement checkbox, sets the box from AccountManager.isEnabled, and sends the tagged links
 * and the register button to the host listener. Pressing Enter in any field calls register through
 * RegisterEnterListener. register checks the in-flight flag and the checkbox, then the username
 * length, and sends the request with RegisterResultCallback, which clears the flag and, on code
 * 1000, empties the fields.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ld.sdk.AccountManager;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.common.util.EventReporter;
import com.ld.sdk.common.util.LdDialogHelper;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceHelper;
import com.ld.sdk.stat.AnalyticsTracker;

public class RegisterPanel
  extends BasePanel
{
  View.OnClickListener clickListener;
  /**
   * Set while a register request is in flight, and cleared by RegisterResultCallback or by a
   * failed length check. Any register call made while it is set returns at once.
   */
  boolean registering;
  Activity activity;
  EditText usernameField;
  EditText passwordField;
  /**
   * Package-private so that AgreementCheckListener and RegisterResultCallback can focus or clear
   * these views.
   */
  EditText confirmPasswordField;
  CheckBox agreementCheckBox;
  private TextView.OnEditorActionListener enterKeyListener;
  
  public RegisterPanel(Activity activity, View.OnClickListener clickListener)
  {
    super(activity, "ld_register_account");
    this.enterKeyListener = new RegisterEnterListener(this);
    this.clickListener = clickListener;
    setupViews(activity);
  }
		  
		  private void setupViews(Activity activity)
		{
		  this.activity = activity;
		  this.usernameField = ((EditText)this.rootView.findViewById(ResourceHelper.getIdentifier(activity, "id", "register_account_username")));
		  this.passwordField = ((EditText)this.rootView.findViewById(ResourceHelper.getIdentifier(activity, "id", "register_account_password")));
		  this.confirmPasswordField = ((EditText)this.rootView.findViewById(ResourceHelper.getIdentifier(activity, "id", "register_confirm_account_password")));
		  this.agreementCheckBox = ((CheckBox)this.rootView.findViewById(ResourceHelper.getIdentifier(activity, "id", "register_accept_agreement")));
		  ((TextView)this.rootView.findViewById(ResourceHelper.getIdentifier(activity, "id", "register_accept_agreement_text"))).setOnClickListener(new AgreementTextClickListener(this));
		  this.agreementCheckBox.setOnCheckedChangeListener(new AgreementCheckListener(this));
		  // Runs after the change listener is attached. If setting the box changes its state,
		  // AgreementCheckListener fires, writes the same value back to AccountManager and may
		  // move focus to the confirm field.
		  syncAgreementCheck();
		  TextView linkView = (TextView)this.rootView.findViewById(ResourceHelper.getIdentifier(activity, "id", "register_user_show_agreement"));
		  // Tags 33, 8, 10 and 11 let the host listener tell the agreement link, switch link,
		  // register button and back link apart.
		  linkView.setTag(33);
		  linkView.setOnClickListener(this.clickListener);
		  linkView.setText("《服务协议》");
		  // setFlags replaces the paint's other flags, so anti-aliasing is turned back on next.
		  linkView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		  linkView.getPaint().setAntiAlias(true);
		  linkView = (TextView)this.rootView.findViewById(ResourceHelper.getIdentifier(activity, "id", "switch_login"));
		  linkView.setText("手机号码注册");
		  linkView.setTag(8);
		  linkView.setOnClickListener(this.clickListener);
		  Button registerButton = (Button)this.rootView.findViewById(ResourceHelper.getIdentifier(activity, "id", "register_account_register"));
		  registerButton.setTag(10);
		  registerButton.setOnClickListener(this.clickListener);
		  linkView = (TextView)this.rootView.findViewById(ResourceHelper.getIdentifier(activity, "id", "back_login"));
		  linkView.setTag(11);
		  linkView.setOnClickListener(this.clickListener);
		  this.usernameField.setOnEditorActionListener(this.enterKeyListener);
		  this.passwordField.setOnEditorActionListener(this.enterKeyListener);
		  this.confirmPasswordField.setOnEditorActionListener(this.enterKeyListener);
		}
		  
		  /**
		   * Checks run in this order: in-flight flag, agreement box, username length. The flag is
		   * set before the length check, so that failure path has to clear it again. A 5-character
		   * name, for example, resets registering, shows a toast and sends nothing.
		   */
		  public void register(Activity activity)
		{
		  if (this.registering) {
		    return;
		  }
		  if (!this.agreementCheckBox.isChecked())
		  {
		    LdToastUitl.ToastMessage(activity, "请勾选<星辰用户服务协议>");
		    return;
		  }
		  this.registering = true;
		  EventReporter.report(108, 0);
		  AccountInfo accountInfo = new AccountInfo();
		  // Fields are read untrimmed, so spaces count toward the 6-character minimum. The
		  // password and its confirmation go to the register call exactly as typed.
		  accountInfo.userName = this.usernameField.getText().toString();
		  accountInfo.password = this.passwordField.getText().toString();
		  accountInfo.confirmNewPwd = this.confirmPasswordField.getText().toString();
		  if (accountInfo.userName.length() < 6)
		  {
		    this.registering = false;
		    LdToastUitl.ToastMessage(activity, "账号至少6位字符");
		    return;
		  }
		  Dialog dialog = LdDialogHelper.showProgress(activity, "账号注册中", false);
		  int requestId = AnalyticsTracker.getInstance().beginEvent("account_reg", "账号注册");
		  // The callback keeps the dialog, the event id and the submitted AccountInfo, so it can
		  // close the dialog, end the event and report the result when the answer arrives.
		  AccountManager.getInstance().register(activity, accountInfo, new RegisterResultCallback(this, dialog, activity, requestId, accountInfo), 10, this.clickListener);
		}
		  
		  /**
		   * Does nothing while agreementCheckBox is null, that is, before setupViews has bound it.
		   */
		  public void syncAgreementCheck()
		{
		  if (this.agreementCheckBox != null)
		  {
		    if (AccountManager.getInstance().isEnabled()) {
		      this.agreementCheckBox.setChecked(true);
		    } else {
		      this.agreementCheckBox.setChecked(false);
		    }
		  }
		}
}
