/*
 * Shows the 寄递信息 screen with the back button hidden. Tapping the newmain_xmlayout row opens
 * CylxrActivity.
 */
package com.evnoro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnoro.securitygxkdjd.R;

/**
 * 寄递信息模块
 */
public class NewMainActivity extends SCBaseActivity implements View.OnClickListener {
	
	private TextView tvback, tvsave, tvtitle;
	private RelativeLayout rlxmLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newmain);
		initView();
	}

	private void initView() {
		tvback = (TextView) findViewById(R.id.title_back);
		tvsave = (TextView) findViewById(R.id.title_bc);
		tvtitle = (TextView) findViewById(R.id.title_zy);
		tvtitle.setText("寄递信息");
		tvback.setVisibility(View.GONE);
		rlxmLayout = (RelativeLayout) findViewById(R.id.newmain_xmlayout);
		// The title_bc view gets this listener, but onClick has no case for its id, so its clicks
		// do nothing.
		tvsave.setOnClickListener(this);
		rlxmLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.newmain_xmlayout:
			Intent intent=new Intent(this, CylxrActivity.class);
			startActivity(intent);
			break;
		}
	}

}
