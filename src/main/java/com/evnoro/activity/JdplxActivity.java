/*
 * Loads a dictionary of item types from the server and lets the user pick one. initView sends a
 * DictReq for Constants.dict_code to AppUrl.DICTURL. On a successful reply the items are appended
 * to list and an adapter is built on that list. A tapped row is broadcast and the activity
 * finishes, while the back control only finishes.
 */
package com.evnoro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evnoro.adapter.JdplxAdapter;
import com.evnoro.app.AppUrl;
import com.evnoro.beans.ItemBean;
import com.evnoro.constants.Constants;
import com.evnoro.net.BaseReq;
import com.evnoro.net.BaseResp;
import com.evnoro.net.HttpCallback;
import com.evnoro.net.HttpUtils;
import com.evnoro.net.req.DictReq;
import com.evnoro.net.resp.DictResp;
import com.evnoro.securitygxkdjd.R;
import com.evnoro.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class JdplxActivity extends SCBaseActivity implements View.OnClickListener {

	private TextView tvback, tvtitle,tvsave;
	private JdplxAdapter adapter;
	private ListView lvjdplxlist;
    /**
     * Filled only by the network callback; its positions match the adapter's because the adapter
     * is built on this same list.
     */
    private List<ItemBean> list = new ArrayList<ItemBean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jdplx_listview);
		initView();
	}

	private void initView() {
		tvback = (TextView) findViewById(R.id.title_back);
		tvtitle = (TextView) findViewById(R.id.title_zy);
		tvsave = (TextView) findViewById(R.id.title_bc);
		tvsave.setVisibility(View.GONE);
		tvtitle.setText("寄递品类型");
		tvback.setOnClickListener(this);
		lvjdplxlist = (ListView) findViewById(R.id.jdplxlist);
		DictReq req = new DictReq();
		req.setDict_code(Constants.dict_code);
		HttpUtils.send(JdplxActivity.this, AppUrl.DICTURL, req,
				new DictResp(), new HttpCallback() {

					@Override
					public void onResponse(BaseReq req, BaseResp resp) {
						// A missing response gets the generic network toast; codes 0 and 100000 show
						// the response's message.
						if (resp != null) {
							// When the reply has no message, none of the branches run: even a
							// successful result code fills nothing and shows no toast.
							if (resp.getMessage() != null) {
								if (resp.getResultcode() == BaseResp.RESULT_OK) {
									DictResp res = (DictResp) resp;
									for (ItemBean order : res.getData()) {
										list.add(order);
									}
									// Reached with an empty list when the reply's data holds no
									// items, which shows "暂无数据" instead of setting an adapter.
									if (list != null && list.size() > 0) {
										adapter = new JdplxAdapter(
												JdplxActivity.this, list);
										lvjdplxlist.setAdapter(adapter);
									} else {
										ToastUtils.showToast("暂无数据");
									}

								} else if (resp.getResultcode() == BaseResp.RESULT_ERROR) {
									ToastUtils.showToast(resp.getMessage());
								} else if(resp.getResultcode() == BaseResp.RC_ERR){
									ToastUtils.showToast(resp.getMessage());
								}
							}
						} else {
							ToastUtils.showToast("网络出现问题了！");
						}
					}
				});

		lvjdplxlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Receivers register for the action Constants.BROADCAST_CODE; extras carry the
				// display name, the value, and a fixed "flag" marker.
				Intent intent = new Intent(Constants.BROADCAST_CODE);
				// Reads from list by the tapped position; rows exist only after a successful
				// reply, so before then there is nothing to tap.
				intent.putExtra("jdplx", list.get(position).getDisplay_name());
				intent.putExtra("jdplxdm", list.get(position).getFact_value());
				intent.putExtra("flag", "flag");
				sendBroadcast(intent);
				finish();
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;
		}
	}
}
