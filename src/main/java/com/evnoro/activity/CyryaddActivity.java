/*
 * Inflates the cyryadd form and keeps references to its seven EditText fields and one TextView, so
 * their contents can be read or set.
 */
package com.evnoro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evnoro.securitygxkdjd.R;

public class CyryaddActivity extends SCBaseActivity implements View.OnClickListener {

	private TextView tvback, tvsave, tvtitle, tvszwd;
	private EditText etjjrxm, etjjrxb, etjjrmz, etjjrsfzh, etjjrhjdz,etjjrxjdz,
			etjjrlxdh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cyryadd);
		initView();
	}

	/**
	 * Only the form views are looked up here: tvback, tvsave and tvtitle stay null, and no
	 * listener is attached in this method, so onClick is not wired to any view.
	 */
	private void initView() {
		etjjrxm = (EditText) findViewById(R.id.cyryadd_jjrxm);
		etjjrxb = (EditText) findViewById(R.id.cyryadd_jjrxb);
		etjjrmz = (EditText) findViewById(R.id.cyryadd_jjrmz);
		etjjrsfzh = (EditText) findViewById(R.id.cyryadd_jjrsfzh);
		etjjrhjdz = (EditText) findViewById(R.id.cyryadd_jjrhjdz);
		etjjrxjdz = (EditText) findViewById(R.id.cyryadd_jjrxjdz);
		etjjrlxdh = (EditText) findViewById(R.id.cyryadd_jjrlxdh);
		tvszwd = (TextView) findViewById(R.id.cyryadd_szwd);
	}

	@Override
	public void onClick(View view) {

	}

}
