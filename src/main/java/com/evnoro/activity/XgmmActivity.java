/*
 * Password change screen. The back item closes it. The save item checks the old, new and confirm
 * fields in that order and stops at the first problem with a toast. When all pass, it sends MD5
 * digests of the old and new passwords to the XGMM URL behind a progress dialog. The screen closes
 * only on a RESULT_OK reply.
 */
package com.evnoro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valrefen.core.util.EncryptUtil;
import com.evnoro.app.AppUrl;
import com.evnoro.net.BaseReq;
import com.evnoro.net.BaseResp;
import com.evnoro.net.HttpCallback;
import com.evnoro.net.HttpUtils;
import com.evnoro.net.req.XgmmReq;
import com.evnoro.securitygxkdjd.R;
import com.evnoro.utils.ToastUtils;
import com.evnoro.widget.CustomProgressDialog;

/**
 * 类描述：修改登陆密码界面
 */
public class XgmmActivity extends SCBaseActivity implements View.OnClickListener {
	/**
	 * The shared title-bar views are reused: title_bc is relabelled "修改" and acts as the submit
	 * button.
	 */
	private TextView tvback, tvsave, tvtitle;
	private EditText etymm,// 原密码
			etxmm,// 新密码
			etqrxmm;// 确认新密码
	private CustomProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_xgmm);
		initView();
	}

	private void initView() {
		tvback = (TextView) findViewById(R.id.title_back);
		tvsave = (TextView) findViewById(R.id.title_bc);
		tvtitle = (TextView) findViewById(R.id.title_zy);

		etymm = (EditText) findViewById(R.id.xxsz_oldpassword);
		etxmm = (EditText) findViewById(R.id.xxsz_newpassword);
		etqrxmm = (EditText) findViewById(R.id.xxsz_twopassword);
		tvtitle.setText("密码修改");

		tvback.setOnClickListener(this);
		tvsave.setText("修改");
		tvsave.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.title_bc:
			// The checks run in order, so only the first empty field is reported, and the confirm
			// text must equal the new password exactly.
			if (etymm.getText().toString().equals("")) {
				ToastUtils.showToast("请输入原密码");
			} else if (etxmm.getText().toString().equals("")) {
				ToastUtils.showToast("请输入新密码");
			} else if (etqrxmm.getText().toString().equals("")) {
				ToastUtils.showToast("请确认新密码");
			} else if (!etxmm.getText().toString()
					.equals(etqrxmm.getText().toString())) {
				ToastUtils.showToast("两次输入的密码不一致,请重新输入");
			} else {
				XgmmReq req = new XgmmReq();
				try {
					// The request carries the EncryptUtil.getMD5Code digests, not the typed text.
					req.setPassword(EncryptUtil.getMD5Code(etymm.getText()
							.toString()));
					req.setNewPassword(EncryptUtil.getMD5Code(etxmm.getText()
							.toString()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				startProgressDialog();
				// A plain BaseResp is enough because only the result code and message are read.
				HttpUtils.send(this, AppUrl.XGMM, req, new BaseResp(),
						new HttpCallback() {

							@Override
							public void onResponse(BaseReq req, BaseResp rep) {
								// Dismissed first so the spinner closes whatever the outcome.
								stopProgressDialog();
								if (rep != null) {
									// On success the server message is shown and the screen
									// closes; the other codes only show the message and leave the
									// fields filled for another try.
									if (rep.getResultcode() == BaseResp.RESULT_OK) {
										ToastUtils.showToast(rep.getMessage());
										finish();

									} else if (rep.getResultcode() == BaseResp.RESULT_ERROR) {
										ToastUtils.showToast(rep.getMessage());

									} else if (rep.getResultcode() == BaseResp.RC_ERR) {
										ToastUtils.showToast(rep.getMessage());

									}
								} else {
									// 返回值为null，网络连接失败
									ToastUtils.showToast("网络连接失败,请检测网络设置！");

								}
							}
						});
			}

			break;

		default:
			break;
		}

	}

	private void startProgressDialog() {
		if (progressDialog == null) {
			// The message is set only when a new dialog is built, which happens after each stop
			// because stop sets the field to null.
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("正在修改...");
		}

		progressDialog.show();
	}

	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
