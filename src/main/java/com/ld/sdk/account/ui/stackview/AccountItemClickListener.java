/*
 * Relays a tap on a saved-account row to the owning AccountSelectPanel, which then logs in with
 * the account at the tapped position.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.View;
import android.widget.AdapterView;

import com.ld.sdk.account.entry.info.PublicUserInfo;

import java.util.List;

class AccountItemClickListener
  implements AdapterView.OnItemClickListener
{
  final AccountSelectPanel selectPanel;
  final List<PublicUserInfo> list;
  
  AccountItemClickListener(AccountSelectPanel selectPanel, List<PublicUserInfo> list)
  {
    this.selectPanel = selectPanel;
    this.list = list;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // position indexes the same list instance the adapter displays, so each row maps straight to
    // its stored account.
    AccountSelectPanel.loginSelected(this.selectPanel, this.selectPanel.activity, this.list.get(position));
  }
}
