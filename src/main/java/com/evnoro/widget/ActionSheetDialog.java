/*
 * Shows a list of tappable rows at the bottom of the screen, above a cancel row, and reports which
 * row was tapped. builder() must run first, because it creates the dialog and finds the row
 * container that setCancelable, setCanceledOnTouchOutside, addSheetItem and show all use. Each row
 * is numbered when it is added, and the sheet closes after a row or cancel is tapped. Each setter
 * returns this, so a whole sheet can be set up in one chain ending in show().
 */
package com.evnoro.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnoro.securitygxkdjd.R;

/**
 * 底部弹出的选项列表，最后一行是取消
 */
public class ActionSheetDialog {

	private Context context;
	private Dialog dialog;
	/**
	 * Container for the rows; it is null until builder() runs.
	 */
	private LinearLayout lLayout_content;

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	public ActionSheetDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.toast_view_actionsheet, null);
		lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
		view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// dialog is only assigned further down, but this listener can only fire once the
				// dialog is shown, so it is set by then.
				dialog.dismiss();
			}
		});
		dialog = new Dialog(context, R.style.SF_pressDialogCustom);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		// Spans the full screen width and is as tall as the rows need.
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/**
	 * Adds a row; a tap calls the listener with the row's number (from 1) and closes the sheet.
	 */
	public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
			final OnSheetItemClickListener listener) {
		// The number comes from the children already in the container, so rows added in order get
		// 1, 2, 3; the value is captured here and does not change if more rows follow.
		final int which = lLayout_content.getChildCount() + 1;
		TextView item = (TextView) LayoutInflater.from(context).inflate(
				R.layout.hylb_item, lLayout_content, false);
		item.setText(strItem);
		item.setGravity(Gravity.CENTER);
		// The enum holds a colour string that Color.parseColor reads; Blue is its only value.
		item.setTextColor(Color.parseColor(color.getName()));
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener runs before the sheet closes; passing a null listener throws only
				// when the row is tapped.
				listener.onClick(which);
				dialog.dismiss();
			}
		});
		lLayout_content.addView(item);
		return this;
	}

	public void show() {
		dialog.show();
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	public enum SheetItemColor {
		Blue("#037BFF");

		private String name;

		private SheetItemColor(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}
}
