/*
 * Builds a loading dialog that stays on screen until dismissed: Builder stores an optional
 * message, and create() inflates the game_loading layout into a dialog themed with
 * game_loading_style, showing or hiding the message label.
 */
package com.ixsania.game.LD;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class GameLoading extends Dialog{

	public GameLoading(Activity context, int theme) {
		super(context, theme);
	}

	public GameLoading(Activity context) {
		super(context);
	}

	protected GameLoading(Activity context, boolean cancelable,DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public static class Builder {
		
		private Activity activity;
		private String message;

		public Builder(Activity activity) {
			this.activity = activity;
		}

		public Builder setMessage(String message) {
			this.message =  message;
			return this;
		}
        
		public GameLoading create() {
			GameLoading loading = new GameLoading(activity, R.style.game_loading_style);
			LayoutInflater inflater = LayoutInflater.from(activity);
			// Inflated with no parent because setContentView below attaches it to the dialog
			// window.
			View layout = inflater.inflate(R.layout.game_loading,null,false);
			TextView messageView = (TextView) layout.findViewById(R.id.game_loading_msg);
			if(!StringHelper.isEmpty(message)){
				messageView.setText(message);
				messageView.setVisibility(View.VISIBLE);
			}else{
				// GONE rather than INVISIBLE, so an absent message leaves no blank space in the
				// layout.
				messageView.setVisibility(View.GONE);
			}
			loading.setContentView(layout);
			loading.setCanceledOnTouchOutside(false);
			// Also blocks the back key, so only an explicit dismiss() closes it.
			loading.setCancelable(false);
			return loading;
		}
	}
}
