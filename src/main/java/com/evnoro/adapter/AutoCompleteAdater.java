/*
 * Drives an auto-complete field from a database cursor: for each typed text the framework calls
 * runQueryOnBackgroundThread, which asks UserDBManager.queryAll for matching rows, and each row is
 * both shown and inserted as the value of the chosen column.
 */
package com.evnoro.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.evnoro.db.UserDBManager;

/**
 * Offers the accounts that logged in before whose name holds the typed text.
 */
public class AutoCompleteAdater extends ResourceCursorAdapter {

	private String column;
	private int textViewId;
	private UserDBManager userDBManager;

	public AutoCompleteAdater(Context context, int layout, Cursor c, String column, int textViewId) {
		super(context, layout, c, 0);
		this.column = column;
		this.textViewId = textViewId;
		userDBManager = new UserDBManager(context);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		((TextView) view.findViewById(textViewId)).setText(convertToString(cursor));
	}

	@Override
	public CharSequence convertToString(Cursor cursor) {
		return cursor.getString(cursor.getColumnIndex(column));
	}

	@Override
	public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
		// A null constraint, as when the field is cleared, is passed as an empty string, so
		// queryAll is never given null.
		return userDBManager.queryAll(constraint == null ? "" : constraint.toString());
	}
}
