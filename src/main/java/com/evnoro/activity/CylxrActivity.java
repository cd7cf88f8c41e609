/*
 * Shows a contacts screen whose title bar reads "常用联系人" and has a "新增" control. Back finishes the
 * activity, and "新增" starts MainActivity as a new screen on top of this one.
 */
package com.evnoro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evnoro.securitygxkdjd.R;

public class CylxrActivity extends SCBaseActivity implements View.OnClickListener {

	private TextView tvback, tvsave, tvtitle;
	private ListView lvcylxr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cylxr);
		initView();
	}

	private void initView() {
		tvback = (TextView) findViewById(R.id.title_back);
		tvsave = (TextView) findViewById(R.id.title_bc);
		tvtitle = (TextView) findViewById(R.id.title_zy);
		tvtitle.setText("常用联系人");
		tvsave.setText("新增");
		lvcylxr = (ListView) findViewById(R.id.lv_cylxr);
		tvsave.setOnClickListener(this);
		tvback.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Only the two title-bar views given this listener in initView reach this switch; any
		// other id falls through with no effect.
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.title_bc:
			Intent intent=new Intent(this,MainActivity.class);
			startActivity(intent);
			break;
		}
	}
}
