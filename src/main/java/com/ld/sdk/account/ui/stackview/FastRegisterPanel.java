/*
 * Shows a quick-registration form whose username and password fields come prefilled from
 * CommonUtil.generateAccountString. The panel only binds views. The register button and the back
 * row carry tags and forward their clicks to the host listener passed to the constructor, and that
 * listener acts on them.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.common.util.CommonUtil;
import com.ld.sdk.common.util.ResourceHelper;

public class FastRegisterPanel
  extends BasePanel
{
  private EditText passwordField;
  private View.OnClickListener clickListener;
  private EditText usernameField;
  
  public FastRegisterPanel(Activity activity, View.OnClickListener clickListener)
  {
    super(activity, "ld_fast_register_account");
    this.clickListener = clickListener;
    bindViews(activity);
  }
  
  private void bindViews(Context context)
  {
    this.usernameField = ((EditText)this.rootView.findViewById(ResourceHelper.getIdentifier(context, "id", "register_account_username")));
    this.passwordField = ((EditText)this.rootView.findViewById(ResourceHelper.getIdentifier(context, "id", "register_account_password")));
    // Two separate calls fill the two fields, and both fields stay editable.
    this.usernameField.setText(CommonUtil.generateAccountString());
    this.passwordField.setText(CommonUtil.generateAccountString());
    TextView agreementText = (TextView)this.rootView.findViewById(ResourceHelper.getIdentifier(context, "id", "register_account_agreement"));
    Button registerButton = (Button)this.rootView.findViewById(ResourceHelper.getIdentifier(context, "id", "register_account_register"));
    // Tag 25 lets the host listener recognise the register click. Tag 11 on the back row is the
    // same tag the back and switch views of the other panels carry.
    registerButton.setTag(25);
    registerButton.setOnClickListener(this.clickListener);
    LinearLayout backLayout = (LinearLayout)this.rootView.findViewById(ResourceHelper.getIdentifier(context, "id", "account_back"));
    backLayout.setTag(11);
    backLayout.setOnClickListener(this.clickListener);
  }
}
