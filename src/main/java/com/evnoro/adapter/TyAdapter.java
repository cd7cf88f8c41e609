/*
 * Lists dictionary items by name and lets the whole list be swapped at once through
 * updateListView.
 */
package com.evnoro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evnoro.beans.ZdBean;
import com.evnoro.securitygxkdjd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 字典项列表，显示名称
 */
public class TyAdapter extends ArrayAdapter<ZdBean> {

	public TyAdapter(Context context, List<ZdBean> list) {
		// The list is copied, so clear and addAll in updateListView never change the caller's
		// list.
		super(context, R.layout.hylb_item, new ArrayList<ZdBean>(list));
	}

	public void updateListView(List<ZdBean> list) {
		// With notification off, clear and addAll change the data silently; the single
		// notifyDataSetChanged then redraws once and switches notification back on.
		setNotifyOnChange(false);
		clear();
		addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(getItem(position).getHylbmc());
		return view;
	}
}
