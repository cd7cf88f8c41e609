/*
 * Binds a list of parcel records to history rows and lets the user file an alarm for any row.
 * getView reuses recycled rows through a ViewHolder and fills in the sender name, collection time
 * and order number. Tapping a row's button opens the shared dialog from DialogUtil, then sets its
 * confirm and cancel handlers. Confirm reads the description, builds a BjReq from that row's bean,
 * and posts it to AppUrl.BJURL; the result is shown as a toast. The dialog is reached through
 * DialogUtil's static fields, so deletedialog must run before those fields are used.
 */
package com.evnoro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnoro.app.AppUrl;
import com.evnoro.beans.JdxxBean;
import com.evnoro.net.BaseReq;
import com.evnoro.net.BaseResp;
import com.evnoro.net.HttpCallback;
import com.evnoro.net.HttpUtils;
import com.evnoro.net.req.BjReq;
import com.evnoro.securitygxkdjd.R;
import com.evnoro.utils.DialogUtil;
import com.evnoro.utils.ToastUtils;

import java.util.List;

public class HistoryListAdapter extends BaseAdapter {

	private Context context;
	private List<JdxxBean> list;

	public HistoryListAdapter(Context context, List<JdxxBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow an item when the list is reordered or
		// changed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when there is no recycled view. The holder is stored as the
		// view's tag so later binds skip the findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.historylistview_item, null);
			holder = new ViewHolder();
			holder.jjrxmtv = (TextView) convertView
					.findViewById(R.id.history_jjrxm);
			holder.jjsjtv = (TextView) convertView
					.findViewById(R.id.history_jjsj);
			holder.bjbtn = (TextView) convertView
					.findViewById(R.id.history_bj);
			holder.kddhtv = (TextView) convertView
					.findViewById(R.id.history_kddh);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// This is final so the click listeners below can capture the bean for this row.
		final JdxxBean bean = (JdxxBean) getItem(position);
		holder.jjrxmtv.setText(bean.getSenderName());
		holder.jjsjtv.setText(bean.getCollectParcelTime());
		holder.kddhtv.setText(bean.getDeliveryOrderNumber());
		// The listener is set again on every bind, so a recycled button always acts on the bean
		// now shown in its row.
		holder.bjbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				DialogUtil.deletedialog(context);
				// Handlers are attached to DialogUtil's static views, which deletedialog has just
				// created, so each open of the dialog replaces the previous handlers.
				DialogUtil.qdtv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						String kyqkms = DialogUtil.kyqkms.getText()
								.toString();
						// Only an exactly empty text blocks the request; a description made only
						// of spaces is sent.
						if ("".equals(kyqkms)) {
							ToastUtils.showToast("请输入可疑情况描述");
						} else {
							DialogUtil.winDialog.dismiss();
							BjReq req = new BjReq();
							req.setYtjbm(bean.getYtjbm());
							req.setGyxxid(bean.getId());
							req.setKyqklx("1");
							req.setYdxxms(kyqkms);
							req.setSuspiciousBusinessRelationshipType("02");
							HttpUtils.send(context, AppUrl.BJURL, req,
									new BaseResp(), new HttpCallback() {
										@Override
										public void onResponse(
												BaseReq r, BaseResp br) {
											// A null response and any result code other than
											// RESULT_OK both show the failure toast.
											if (br != null && br.getResultcode() == BaseResp.RESULT_OK) {
												ToastUtils.showToast("报警成功！");
											} else {
												ToastUtils
														.showToast("报警失败！");
											}
										}
									});
						}
					}
				});
				DialogUtil.qxtv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						DialogUtil.winDialog.dismiss();
					}
				});
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView jjrxmtv;
		TextView jjsjtv;
		TextView kddhtv;
		TextView bjbtn;
	}

}
