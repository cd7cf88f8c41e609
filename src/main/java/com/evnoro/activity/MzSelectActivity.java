/*
 * Lets the user pick an entry from the shared MZUtil.mzBeans list. A tap returns that entry's key
 * as "mzmc" and its value as "mzdm" with RESULTCODE, then closes. Back closes without setting a
 * result.
 */
package com.evnoro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evnoro.adapter.MinZuAdapter;
import com.evnoro.beans.MinZuBean;
import com.evnoro.securitygxkdjd.R;
import com.evnoro.utils.MZUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择民族
 */
public class MzSelectActivity extends SCBaseActivity {

	private TextView tvmzback,tvmzsave,tvtitle;
	private ListView lvmzlist;
	private MinZuAdapter mzadapter;
	/**
	 * Passed as the resultCode to setResult, so callers must compare against this value rather
	 * than RESULT_OK.
	 */
	public static final int RESULTCODE = 4000023;
	private List<MinZuBean> mzlist = new ArrayList<MinZuBean>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hylb_listview);
		initView();
	}

	private void initView() {
		tvmzback = (TextView) findViewById(R.id.title_back);
		tvmzsave = (TextView) findViewById(R.id.title_bc);
		tvmzsave.setVisibility(View.GONE);
		tvtitle = (TextView) findViewById(R.id.title_zy);
		tvtitle.setText("民族选择");
		lvmzlist = (ListView) findViewById(R.id.mylist);
		// The field is replaced by the shared list itself, and tapped positions index into that
		// list.
		mzlist = MZUtil.mzBeans;
		mzadapter = new MinZuAdapter(this, mzlist);
		lvmzlist.setAdapter(mzadapter);
		
		tvmzback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		lvmzlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent();
				intent.putExtra("mzmc", mzlist.get(position).getKey());
				intent.putExtra("mzdm", mzlist.get(position).getValue());
				setResult(RESULTCODE, intent);
				finish();
			}
		});
	}
}
