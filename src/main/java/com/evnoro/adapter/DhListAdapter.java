/*
 * Shows each waybill bean as an editable row and keeps edits in the bean itself: the phone field
 * writes back on every change, the region row opens HjdssxActivity for a result, and the delete
 * icon asks through DialogUtil before calling HydxxActivity.changecount with the row's position.
 * HydxxActivity itself is needed, not any Context, for startActivityForResult and changecount.
 */
package com.evnoro.adapter;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.evnoro.activity.HjdssxActivity;
import com.evnoro.activity.HydxxActivity;
import com.evnoro.beans.DhBean;
import com.evnoro.securitygxkdjd.R;
import com.evnoro.utils.DialogUtil;

import java.util.List;

/**
 * 货运单列表：单号、收件人电话（在行内输入）、寄往区县（选择）和删除
 */
public class DhListAdapter extends ArrayAdapter<DhBean> {

	private HydxxActivity context;

	public DhListAdapter(HydxxActivity context, List<DhBean> list) {
		super(context, R.layout.fragment_xxcj_kddhlist_item, list);
		this.context = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so each phone field
		// carries exactly one watcher, bound to this row's bean.
		View view = LayoutInflater.from(context).inflate(R.layout.fragment_xxcj_kddhlist_item, parent, false);
		final DhBean bean = getItem(position);
		((TextView) view.findViewById(R.id.xxcj_kddh)).setText(bean.getKddh());
		((TextView) view.findViewById(R.id.tvjwcs)).setText(bean.getJwcsmc());
		EditText etphone = (EditText) view.findViewById(R.id.sjrlxdh);
		// The text is set before the watcher is added, so filling in the saved phone does not
		// write it back into the bean.
		etphone.setText(bean.getSjrlxdh());
		etphone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				bean.setSjrlxdh(s.toString());
			}
		});
		view.findViewById(R.id.hydxx_jwcl_rl).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, HjdssxActivity.class);
				// Position and bean go with the request, and HjdssxActivity.RESULTCODE serves as
				// the request code, so the answer arrives in HydxxActivity.onActivityResult.
				intent.putExtra("position", position);
				intent.putExtra("bean", bean);
				context.startActivityForResult(intent, HjdssxActivity.RESULTCODE);
			}
		});
		view.findViewById(R.id.img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtil.scdialog(context);
				// The listeners go on DialogUtil's static views after scdialog; both buttons
				// dismiss DialogUtil.winDialog, and only yes passes this row's position on.
				DialogUtil.scyestv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogUtil.winDialog.dismiss();
						context.changecount(position);
					}
				});
				DialogUtil.scclose.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogUtil.winDialog.dismiss();
					}
				});
			}
		});
		return view;
	}
}
