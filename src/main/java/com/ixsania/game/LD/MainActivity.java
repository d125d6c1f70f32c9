/*
 * Host screen for the game. It sets up the image loader once, adds a centered user center button
 * that stays hidden until a login, registers the account listener, then reads the app secret and
 * host URL from the manifest meta-data and starts SDK init behind a loading dialog. A successful
 * init (1000) opens the login screen as type 0, and any other result toasts the server message.
 * Later login callbacks show or hide the button, and a logout (2) opens the login screen again.
 * Back asks through a tips dialog before finishing.
 */
package com.ixsania.game.LD;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ld.sdk.AccountManager;
import com.ld.sdk.LoginActivity;
import com.ld.sdk.UserCenterPopupWindow;
import com.ld.sdk.account.entry.info.InitInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.account.ui.dialog.ExitCallback;
import com.ld.sdk.account.ui.dialog.TipsDialog;
import com.ld.sdk.common.util.LdToastUitl;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The game's side: starts the SDK behind the loading dialog, opens the login screen, and after a
 * login offers the user center on one button.
 */
public class MainActivity extends Activity {

	private Button userCenterButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The image loader is shared across the process, so this check stops a recreated activity
		// from initializing it a second time.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		}
		userCenterButton = new Button(this);
		userCenterButton.setText("用户中心");
		// Hidden until the login listener reports code 1000 or 3002.
		userCenterButton.setVisibility(View.GONE);
		userCenterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new UserCenterPopupWindow(MainActivity.this, true, 0);
			}
		});
		FrameLayout root = new FrameLayout(this);
		root.addView(userCenterButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		setContentView(root);

		// The activity and the login listener are registered before init2 runs, so the manager
		// already holds both when results start to arrive.
		AccountManager.getInstance().setActivity(this);
		// 1000 and 3002 are a login, 2 a logout from the user center: back to the login screen
		AccountManager.getInstance().setLoginListener(new LoginListener() {
			@Override
			public void callback(int code, String msg, Session session) {
				// Any other code, including the logout code 2, hides the button again.
				userCenterButton.setVisibility(code == 1000 || code == 3002 ? View.VISIBLE : View.GONE);
				if (code == 2) {
					LoginActivity.start(MainActivity.this, 0);
				}
			}
		});

		InitInfo info = new InitInfo();
		try {
			Bundle meta = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
			info.appSecret = meta.getString("LD_APP_SECRET");
			info.hostUrl = meta.getString("LD_HOST_URL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The dialog stays up until init2 reports back, whatever the result.
		final GameLoading loading = new GameLoading.Builder(this).setMessage("正在初始化...").create();
		loading.show();
		AccountManager.getInstance().init2(this, info, new RequestListener() {
			@Override
			public void callback(int code, String msg) {
				loading.dismiss();
				if (code == 1000) {
					LoginActivity.start(MainActivity.this, 0);
				} else {
					LdToastUitl.ToastMessage(MainActivity.this, msg);
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		TipsDialog dialog = new TipsDialog(this);
		dialog.setExitCallback(new ExitCallback() {
			@Override
			public void onExit() {
				finish();
			}
		});
		dialog.show();
	}
}
