package com.evnoro.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.evnoro.securitygxkdjd.R;

/**
 * 加载中对话框。tvMessage is the message view of the dialog created most recently, so a caller can
 * update the text of the dialog it has just shown.
 */
public class CustomProgressDialog extends Dialog {

	public static TextView tvMessage;

	private TextView message;

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.sf_view_custom_progress_dialog);
		// Only touches outside are blocked. Back still cancels unless setCancelable(false) is
		// called, as welcomeDialog does.
		setCanceledOnTouchOutside(false);
		message = (TextView) findViewById(R.id.id_tv_loadingmsg);
		// Each new dialog overwrites tvMessage, so the message view of an earlier dialog is no
		// longer reachable through it.
		tvMessage = message;
	}

	public static CustomProgressDialog createDialog(Context context) {
		return new CustomProgressDialog(context, R.style.SF_pressDialogCustom);
	}

	public static CustomProgressDialog welcomeDialog(Context context) {
		CustomProgressDialog dialog = createDialog(context);
		dialog.setCancelable(false);
		dialog.setMessage("正在加载...");
		return dialog;
	}

	public void setMessage(String strMessage) {
		message.setText(strMessage);
	}
}
