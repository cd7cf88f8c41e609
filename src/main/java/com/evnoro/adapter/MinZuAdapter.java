/*
 * Shows each MinZuBean's key in an hylb_item row, whose root must be a TextView because
 * super.getView is cast to one; the value is never displayed.
 */
package com.evnoro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evnoro.beans.MinZuBean;
import com.evnoro.securitygxkdjd.R;

import java.util.List;

/**
 * 民族列表
 */
public class MinZuAdapter extends ArrayAdapter<MinZuBean> {

	public MinZuAdapter(Context context, List<MinZuBean> list) {
		super(context, R.layout.hylb_item, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(getItem(position).getKey());
		return view;
	}
}
