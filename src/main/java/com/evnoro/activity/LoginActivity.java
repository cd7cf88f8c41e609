/*
 * Runs the login screen. It checks that the username and password are non-empty, shows a progress
 * dialog and posts a LoginReq holding an MD5 hash of the password through HttpUtils. On RESULT_OK
 * it copies the returned session and organisation fields into the shared App LoginBean and saves
 * the credentials and session with SpfsUtil. It also records the username in a local database that
 * feeds the autocomplete list, then opens MainActivity and finishes. Any other result code, or a
 * null response, shows a toast instead. A version check runs on create, and the back key needs two
 * presses within 2000 ms to leave the app.
 */
package com.evnoro.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrefen.core.util.EncryptUtil;
import com.evnoro.adapter.AutoCompleteAdater;
import com.evnoro.app.App;
import com.evnoro.app.AppUrl;
import com.evnoro.beans.LoginBean;
import com.evnoro.db.UserDBManager;
import com.evnoro.net.BaseReq;
import com.evnoro.net.BaseResp;
import com.evnoro.net.HttpCallback;
import com.evnoro.net.HttpUtils;
import com.evnoro.net.req.LoginReq;
import com.evnoro.net.resp.LoginResp;
import com.evnoro.securitygxkdjd.R;
import com.evnoro.utils.SpfsUtil;
import com.evnoro.utils.ToastUtils;
import com.evnoro.version.VersionUpdate;
import com.evnoro.widget.CustomProgressDialog;
import com.dalbelia.passport.sdk.utils.SharedPreferencesHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LoginActivity extends SCBaseActivity implements View.OnClickListener {

	private EditText etloginuser;
	private EditText etloginpwd;
	private Button btnlogin;
	private TextView tvlgoinreg;

	private ImageView ivlsxx;
	private ImageView ivmine;
	private ImageView ivxxcj;

	private CustomProgressDialog progressDialog = null;

	private Boolean result;
	/**
	 * Set in onCreate; getVersion reads it, so getVersion works only after a LoginActivity has
	 * been created.
	 */
	private static Context context;

	private Boolean islogin = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		context = this;

		// 版本号更新
		versionUpdateProgress();
		initView();
	}

	private void versionUpdateProgress() {
		// The update check runs only while the application-wide flag is 0.
		if (((App) getApplicationContext()).versionUpdateFlag == 0) {
			new VersionUpdate(this).doUpdateVersion("0");
		}
	}

	private void initView() {
		etloginuser = (EditText) findViewById(R.id.login_user);
		etloginpwd = (EditText) findViewById(R.id.login_pwd);

		btnlogin = (Button) findViewById(R.id.login_log);
		tvlgoinreg = (TextView) findViewById(R.id.login_xgmm);

		// The adapter starts with a null cursor and shows the "username" column; with a threshold
		// of 1, suggestions appear after one typed character. The login_user view must be an
		// AutoCompleteTextView for these casts to succeed.
		AutoCompleteAdater cursorAdapter = new AutoCompleteAdater(this, R.layout.autocompletetextview, null, "username", android.R.id.text1);
		((AutoCompleteTextView) findViewById(R.id.login_user)).setThreshold(1);
		((AutoCompleteTextView) findViewById(R.id.login_user)).setAdapter(cursorAdapter);

		btnlogin.setOnClickListener(this);
		tvlgoinreg.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.login_log:

			String username = etloginuser.getText().toString();
			String password = etloginpwd.getText().toString();

			// Only exactly empty strings are rejected; whitespace-only input still goes to the
			// server.
			if ("".equals(username)) {
				ToastUtils.showToast("请输入用户名");
			} else if ("".equals(password)) {
				ToastUtils.showToast("请输入密码");
			} else {
				// The dialog opened here is closed as the first step of the response callback,
				// whatever the outcome.
				startProgressDialog();

				loginAction(username, password);

			}

			break;

		default:
			break;
		}

	}

	/**
	 * 登陆请求
	 * 
	 */
	private void loginAction(final String username, final String password) {
		LoginReq req = new LoginReq();

		req.setUseraccount(username);
		// The password is MD5-hashed by EncryptUtil before it goes into the request, so the plain
		// text is never placed on the request.
		req.setPassword(EncryptUtil.getMD5Code(password));

		HttpUtils.send(this, AppUrl.LOGINURL, req, new LoginResp(), new HttpCallback() {

			@Override
			public void onResponse(BaseReq req, BaseResp rep) {

				stopProgressDialog();
				if (null != rep) {

					if (rep.getResultcode() == BaseResp.RESULT_OK) {

						LoginResp resp = (LoginResp) rep;
						// Mutates the application-wide LoginBean in place, so any screen that
						// later calls App.getLoginBean sees these values.
						LoginBean bean = App.getLoginBean();


						bean.setSessionId(resp.getSessionId());
						bean.setBranchId(resp.getBranchId());// 营业厅
						bean.setBranchAddress(resp.getBranchAddress());
						bean.setLTDName(resp.getLTDName());// 运营商
						bean.setBranchName(resp.getBranchName());
						bean.setLTDCode(resp.getLTDCode());
						bean.setLTDAddress(resp.getLTDAddress());
						bean.setEmployeeId(resp.getEmployeeId());
						bean.setEmployeeCode(resp.getEmployeeCode());

						bean.setDepartmentStaffId(resp.getDepartmentStaffId());
						bean.setPhoneNumber(resp.getPhoneNumber());
						bean.setName(resp.getName());

						String userName = etloginuser.getText().toString();
						// Stores the username and the MD5 of the password field's text and marks
						// the user as logged in, so these values outlive this screen.
						SpfsUtil.setUserName(etloginuser.getText().toString());
						SpfsUtil.setPassWord(EncryptUtil.getMD5Code(etloginpwd.getText().toString()));

						SpfsUtil.setSessionId(resp.getSessionId());
						SpfsUtil.setIsLogin(true);
						UserDBManager userDBManager = new UserDBManager(LoginActivity.this);
						// Adds the name only when it is not already stored, so repeated logins do
						// not duplicate autocomplete entries.
						if (!userDBManager.queryUser(userName)) {
							userDBManager.add(userName);
						}

						int resultcode = 1;
						if (resultcode == 1) {

							ToastUtils.showToast(resp.getMessage());
							Intent intent = new Intent(LoginActivity.this, MainActivity.class);
							LoginActivity.this.startActivity(intent);
							LoginActivity.this.finish();

						} else if (resultcode == 103 || resultcode == -10005) {

						} else {
							ToastUtils.showToast("登录出现错误，请联系管理员！错误代码" + resultcode);
						}
					} else if (rep.getResultcode() == BaseResp.RESULT_ERROR) {
						// RESULT_ERROR and RC_ERR both show the server's message; any other code
						// shows a generic error with the numeric code appended.
						ToastUtils.showToast(rep.getMessage());
					} else if (rep.getResultcode() == BaseResp.RC_ERR) {
						ToastUtils.showToast(rep.getMessage());
					} else {
						ToastUtils.showToast("登录出现错误，请联系管理员！错误代码" + rep.getResultcode());
					}
				} else {// rep为null 返回失败
					ToastUtils.showToast("网络传输失败,请检测网络设置！");
				}
			}

		});

	}


	/**
	 * 功能：将过期时间与当前时间相比较
	 * 
	 * @return true：过期时间晚于当前时间，false：过期时间不晚于当前时间或无法解析
	 */
	private boolean compareTimeWithNowTime(String endTimeString) {
		// Only the date part is parsed, giving midnight in the default time zone. An end date of
		// today therefore returns false once the day has begun, a later day returns true, and
		// unparseable text returns false.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date d1;
		boolean result = false;
		try {
			d1 = sdf.parse(endTimeString);
			if (null != d1) {
				long nowhm = System.currentTimeMillis();
				long endhm = d1.getTime();

				if (endhm > nowhm) {
					result = true;
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 功能：修改sharedpreference的设备license录入信息
	 * 
	 * @return void
	 */
	private void modifySharedPreference(String Lisence, String phonenumber, String startTime, String endTime) {
		// Writes the four values under the fixed keys "sn", "PhoneNumber", "startTime" and
		// "endTime".
		SharedPreferencesHelper.putString(this, "sn", Lisence);
		SharedPreferencesHelper.putString(this, "PhoneNumber", phonenumber);
		SharedPreferencesHelper.putString(this, "startTime", startTime);
		SharedPreferencesHelper.putString(this, "endTime", endTime);
	}

	private void startProgressDialog() {
		// Created lazily; stopProgressDialog nulls the field, so the next login attempt builds a
		// fresh dialog.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("正在登录...");
		}
		progressDialog.show();
	}

	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * 功能：重置OCR标志
	 * 
	 * @return void
	 */
	private void resetHtjdOCRFlag(int ocrContinue) {
		// Clears "htjdocrflag" to 0 and stores the caller's value under "renewvals".
		SharedPreferencesHelper.putInt(LoginActivity.this, "htjdocrflag", 0);
		SharedPreferencesHelper.putInt(LoginActivity.this, "renewvals", ocrContinue);
	}

	private boolean isExit;

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs when the delayed message from exit arrives, closing the two-press window.
			isExit = false;
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// For the back key super.onKeyDown is not called, so the default finish is skipped and
		// exit decides what happens.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			result = false;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	public void exit() {

		// The first press arms isExit and schedules its reset after 2000 ms. A second press inside
		// that window sends an ACTION_MAIN/CATEGORY_HOME intent and then calls exitApplication.
		if (!isExit) {
			isExit = true;
			// 弹出toast
			ToastUtils.showToast("再按一次退出程序");
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			// 退回到手机桌面
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);

			// 退出应用
			App.getInstance().exitApplication();
		}
	}





	/**
	 * Returns this package's versionCode from PackageManager, or 0 if the lookup throws
	 * NameNotFoundException.
	 */
	public static int getVersion() {
		int i = 0;
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			i = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return i;
	}


}
