/*
 * Lists mail item types, replacing the text of each framework-made row with the item's display
 * name instead of its toString.
 */
package com.evnoro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evnoro.beans.ItemBean;
import com.evnoro.securitygxkdjd.R;

import java.util.List;

/**
 * 寄递品类型列表
 */
public class JdplxAdapter extends ArrayAdapter<ItemBean> {

	public JdplxAdapter(Context context, List<ItemBean> list) {
		super(context, R.layout.jdplx_item, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// super.getView inflates or reuses the row and casts it, so the layout's root must be a
		// TextView.
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(getItem(position).getDisplay_name());
		return view;
	}
}
