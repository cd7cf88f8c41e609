/*
 * Shows the logged-in user's profile, read from App.loginBean, in read-only text views. The back
 * item closes the screen.
 */
package com.evnoro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evnoro.app.App;
import com.evnoro.securitygxkdjd.R;

/**
 * 我的信息
 */
public class WdzlActivity extends SCBaseActivity implements View.OnClickListener {

	private TextView tvback, tvtitle, tvsave, tvxm, tvlxdh, tvkdgs, tvszwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wdzl);
		initView();
		
	}
	
	private void initView() {
		tvback = (TextView) findViewById(R.id.title_back);
		tvtitle = (TextView) findViewById(R.id.title_zy);
		tvsave = (TextView) findViewById(R.id.title_bc);
		// Hidden because this screen has nothing to save.
		tvsave.setVisibility(View.GONE);
		tvtitle.setText("我的资料");

		tvxm = (TextView) findViewById(R.id.wdzl_xm);
		tvlxdh = (TextView) findViewById(R.id.wdzl_lxdh);
		tvkdgs = (TextView) findViewById(R.id.wdzl_kdgs);
		tvszwd = (TextView) findViewById(R.id.wdzl_szwd);
		// App.loginBean must already be set before this screen opens, because its getters are
		// called directly.
		tvxm.setText(App.loginBean.getName());
		tvlxdh.setText(App.loginBean.getPhoneNumber());
		tvszwd.setText(App.loginBean.getBranchName());
		tvkdgs.setText(App.loginBean.getLTDName());
		
		tvback.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		default:
			break;
		}
	}
	
}
