package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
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

/**
 * Username-password register screen. Registration is gated on the agreement box, whose checked
 * state is stored through AccountManager.setEnabled and restored by syncAgreementCheck.
 */
public class RegisterPanel
  extends BasePanel
{
  android.view.View.OnClickListener clickListener;
  boolean registering;
  Activity activity;
  EditText usernameField;
  EditText passwordField;
  EditText confirmPasswordField;
  CheckBox agreementCheckBox;
  private TextView.OnEditorActionListener enterKeyListener;
  
  public RegisterPanel(Activity paramActivity, android.view.View.OnClickListener paramOnClickListener)
  {
    super(paramActivity, "ld_register_account");
    this.enterKeyListener = new RegisterEnterListener(this);
    this.clickListener = paramOnClickListener;
    setupViews(paramActivity);
  }
		  
		  private void setupViews(Activity paramActivity)
		{
		  this.activity = paramActivity;
		  this.usernameField = ((EditText)this.rootView.findViewById(ResourceHelper.getIdentifier(paramActivity, "id", "register_account_username")));
		  this.passwordField = ((EditText)this.rootView.findViewById(ResourceHelper.getIdentifier(paramActivity, "id", "register_account_password")));
		  this.confirmPasswordField = ((EditText)this.rootView.findViewById(ResourceHelper.getIdentifier(paramActivity, "id", "register_confirm_account_password")));
		  this.agreementCheckBox = ((CheckBox)this.rootView.findViewById(ResourceHelper.getIdentifier(paramActivity, "id", "register_accept_agreement")));
		  ((TextView)this.rootView.findViewById(ResourceHelper.getIdentifier(paramActivity, "id", "register_accept_agreement_text"))).setOnClickListener(new AgreementTextClickListener(this));
		  this.agreementCheckBox.setOnCheckedChangeListener(new AgreementCheckListener(this));
		  // The check listener is attached first. If this call changes the box,
		  // AgreementCheckListener runs, writes the same value back and may move focus to the
		  // confirm field.
		  syncAgreementCheck();
		  TextView localTextView = (TextView)this.rootView.findViewById(ResourceHelper.getIdentifier(paramActivity, "id", "register_user_show_agreement"));
		  localTextView.setTag(Integer.valueOf(33));
		  localTextView.setOnClickListener(this.clickListener);
		  localTextView.setText("《服务协议》");
		  // Flag 8 is Paint.UNDERLINE_TEXT_FLAG. It replaces the paint's other flags, so
		  // anti-aliasing is turned back on next.
		  localTextView.getPaint().setFlags(8);
		  localTextView.getPaint().setAntiAlias(true);
		  localTextView = (TextView)this.rootView.findViewById(ResourceHelper.getIdentifier(paramActivity, "id", "switch_login"));
		  localTextView.setText("手机号码注册");
		  localTextView.setTag(Integer.valueOf(8));
		  localTextView.setOnClickListener(this.clickListener);
		  Button localButton = (Button)this.rootView.findViewById(ResourceHelper.getIdentifier(paramActivity, "id", "register_account_register"));
		  localButton.setTag(Integer.valueOf(10));
		  localButton.setOnClickListener(this.clickListener);
		  localTextView = (TextView)this.rootView.findViewById(ResourceHelper.getIdentifier(paramActivity, "id", "back_login"));
		  localTextView.setTag(Integer.valueOf(11));
		  localTextView.setOnClickListener(this.clickListener);
		  this.usernameField.setOnEditorActionListener(this.enterKeyListener);
		  this.passwordField.setOnEditorActionListener(this.enterKeyListener);
		  this.confirmPasswordField.setOnEditorActionListener(this.enterKeyListener);
		}
		  
		  public void register(Activity paramActivity)
		{
		  if (this.registering) {
		    return;
		  }
		  if (!this.agreementCheckBox.isChecked())
		  {
		    LdToastUitl.ToastMessage(paramActivity, "请勾选<星辰用户服务协议>");
		    return;
		  }
		  // Set before the length check, so that failure path must clear it again.
		  // RegisterResultCallback clears it once a request has been sent.
		  this.registering = true;
		  EventReporter.report(108, 0);
		  AccountInfo localAccountInfo = new AccountInfo();
		  localAccountInfo.userName = this.usernameField.getText().toString();
		  localAccountInfo.password = this.passwordField.getText().toString();
		  localAccountInfo.confirmNewPwd = this.confirmPasswordField.getText().toString();
		  // Only the username is checked here. It is not trimmed, so spaces count, and "abcde" (5
		  // characters) is refused. The password and confirmation are passed on unchecked.
		  if (localAccountInfo.userName.length() < 6)
		  {
		    this.registering = false;
		    LdToastUitl.ToastMessage(paramActivity, "账号至少6位字符");
		    return;
		  }
		  Dialog localDialog = LdDialogHelper.showProgress(paramActivity, "账号注册中", false);
		  int i = AnalyticsTracker.getInstance().beginEvent("account_reg", "账号注册");
		  AccountManager.getInstance().register(paramActivity, localAccountInfo, new RegisterResultCallback(this, localDialog, paramActivity, i, localAccountInfo), 10, this.clickListener);
		}
		  
		  public void syncAgreementCheck()
		{
		  // Does nothing while the box is not bound.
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
