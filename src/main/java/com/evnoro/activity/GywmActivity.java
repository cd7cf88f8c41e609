/*
 * Shows a fixed web page in a WebView under a title bar; back finishes the activity and the save
 * control is hidden.
 */
package com.evnoro.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evnoro.securitygxkdjd.R;

public class GywmActivity extends SCBaseActivity {

	private WebView wbgywm;
	private TextView tvback, tvsave, tvtitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gywm);
		wbgywm = (WebView) findViewById(R.id.wvgywm);
		tvback = (TextView) findViewById(R.id.title_back);
		tvtitle = (TextView) findViewById(R.id.title_zy);
		tvsave = (TextView) findViewById(R.id.title_bc);
		tvtitle.setText("关于我们");
		// GONE removes the control from the layout, so unlike INVISIBLE it takes no space.
		tvsave.setVisibility(View.GONE);
		tvback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The address is a literal, loaded once per onCreate after the title bar is wired.
		wbgywm.loadUrl("http://www.portal.example/Contents/portal/allow/active/gx/index.ftl;jsessionid=6E38FAE56C07EC790A00E36C3C3E8467.server");
	}
}
