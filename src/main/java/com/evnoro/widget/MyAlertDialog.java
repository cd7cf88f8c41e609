/*
 * Builds a centred dialog with a title, a slot for any view and a negative and a positive button.
 * builder() must run first, since every setter and show use the views and dialog it creates. Each
 * button runs its listener and then closes the dialog. A button that is never bound keeps the
 * layout's text and does nothing on tap.
 */
package com.evnoro.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnoro.securitygxkdjd.R;

/**
 * 带标题、自定义内容和两个按钮的对话框；按钮执行监听后关闭对话框
 */
public class MyAlertDialog {

	private Context context;
	private Dialog dialog;
	private TextView txt_title;
	private LinearLayout dialog_Group;
	private Button btn_neg, btn_pos;

	public MyAlertDialog(Context context) {
		this.context = context;
	}

	public MyAlertDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.toast_view_alertdialog, null);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		dialog_Group = (LinearLayout) view.findViewById(R.id.dialog_Group);
		btn_neg = (Button) view.findViewById(R.id.btn_neg);
		btn_pos = (Button) view.findViewById(R.id.btn_pos);
		dialog = new Dialog(context, R.style.SF_pressDialogCustom);
		dialog.setContentView(view);
		int width = context.getResources().getDisplayMetrics().widthPixels;
		// The width is 85% of the screen, truncated; on a screen 1080 pixels wide, 1080 * 0.85 =
		// 918.
		dialog.getWindow().setLayout((int) (width * 0.85), WindowManager.LayoutParams.WRAP_CONTENT);
		return this;
	}

	public MyAlertDialog setTitle(String title) {
		txt_title.setText(title);
		return this;
	}

	public MyAlertDialog setView(View view) {
		// Adds rather than replaces, so calling it twice shows both views, one after the other.
		dialog_Group.addView(view);
		return this;
	}

	public MyAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
		bind(btn_pos, text, listener);
		return this;
	}

	public MyAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
		bind(btn_neg, text, listener);
		return this;
	}

	private void bind(Button button, String text, final View.OnClickListener listener) {
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The caller's listener runs first, so it can still read the dialog's views before
				// dismiss closes it.
				listener.onClick(v);
				dialog.dismiss();
			}
		});
	}

	public void show() {
		dialog.show();
	}
}
