/*
 * Welcome screen that decides where to send the user on launch. When the stored login flag is set,
 * it resends the saved account and password to the login URL behind a progress dialog. On success
 * it copies the returned session, branch, company and employee fields into the shared login bean
 * and saves the session id. It then routes after a one-second delay through the handler. Without
 * the flag it goes straight to the delayed routing. A RC_ERR reply opens a retry dialog whose
 * confirm button runs the whole flow again.
 */
package com.evnoro.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.evnoro.app.App;
import com.evnoro.app.AppUrl;
import com.evnoro.beans.LoginBean;
import com.evnoro.net.BaseReq;
import com.evnoro.net.BaseResp;
import com.evnoro.net.HttpCallback;
import com.evnoro.net.HttpUtils;
import com.evnoro.net.req.LoginReq;
import com.evnoro.net.resp.LoginResp;
import com.evnoro.securitygxkdjd.R;
import com.evnoro.utils.SpfsUtil;
import com.evnoro.utils.ToastUtils;
import com.evnoro.widget.CustomProgressDialog;
import com.dalbelia.passport.sdk.utils.SharedPreferencesHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 类描述： 欢迎界面
 */
public class WelcomeActivity extends SCBaseActivity {
	/**
	 * Created lazily by startProgressDialog and reset to null by stopProgressDialog, so each login
	 * attempt gets a new dialog instance.
	 */
	private CustomProgressDialog progressDialog = null;
	private Button btncancel, btnsure;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		loadMainUI();
	}

	private void loadMainUI() {
		// The saved flag picks between a silent re-login with stored credentials and going
		// straight to routing.
		final boolean islogin = SpfsUtil.getIsLogin();
		if (islogin) {
			LoginReq req = new LoginReq();
			startProgressDialog();
			req.setUseraccount(SpfsUtil.getUserName());
			req.setPassword(SpfsUtil.getPassWord());
			// The reply is parsed into a LoginResp, so a RESULT_OK reply can be cast back to that
			// type below.
			HttpUtils.send(this, AppUrl.LOGINURL, req, new LoginResp(),
					new HttpCallback() {

						@Override
						public void onResponse(BaseReq req, BaseResp rep) {
							// Dismissed before any branch runs, so the spinner closes on success,
							// error and network failure alike.
							stopProgressDialog();
							// A null reply means the request failed on the network; that case only
							// shows a toast and leaves the welcome screen open.
							if (rep != null) {
								if (rep.getResultcode() == BaseResp.RESULT_OK) {
									LoginResp resp = (LoginResp) rep;
									// The fields are written into the bean that App.getLoginBean
									// returns, not into a new bean, so other screens can read them
									// through that getter.
									LoginBean bean = App.getLoginBean();
									bean.setSessionId(resp.getSessionId());
									bean.setBranchId(resp.getBranchId());
									bean.setBranchAddress(resp
											.getBranchAddress());
									bean.setBranchName(resp.getBranchName());
									bean.setLTDName(resp.getLTDName());
									bean.setLTDCode(resp.getLTDCode());
									bean.setLTDAddress(resp.getLTDAddress());
									bean.setEmployeeId(resp.getEmployeeId());
									bean.setEmployeeCode(resp.getEmployeeCode());
									bean.setDepartmentStaffId(resp
											.getDepartmentStaffId());
									bean.setPhoneNumber(resp.getPhoneNumber());
									bean.setName(resp.getName());
									//设置sessionid
									SpfsUtil.setSessionId(resp.getSessionId());
									// Keeping the flag true makes the handler's check choose
									// MainActivity once the delay ends.
									SpfsUtil.setIsLogin(true);
									int result = 1;

									if (result == 1) {
										loginin();
									} else if (result == 103) {// 103不做处理
									} else {// 登录错误，跳转到登录界面重新登录
										ToastUtils.showToast("登录出现错误，请联系管理员！错误代码"
												+ result);
										Intent intent = new Intent(
												WelcomeActivity.this,
												LoginActivity.class);
										startActivity(intent);
									}
								} else if (rep.getResultcode() == BaseResp.RESULT_ERROR) {
									// 返回值为0，跳转到登录页面重新登录
									ToastUtils.showToast(rep.getMessage());
									// A RESULT_ERROR reply sends the user to log in by hand, and
									// finish drops the welcome screen so Back cannot return to it.
									Intent intent = new Intent(
											WelcomeActivity.this,
											LoginActivity.class);
									startActivity(intent);
									finish();
								} else if (rep.getResultcode() == BaseResp.RC_ERR) {
									// 返回值为100000，弹出提示对话框
									ToastUtils.showToast(rep.getMessage());
									// A RC_ERR reply keeps this activity open and lets the user
									// retry or quit through the dialog.
									showMessDialog();
								}
							} else {
								// 返回值为null，网络连接失败
								ToastUtils.showToast("网络传输失败,请检测网络设置！");
							}
						}
					});
		} else {
			// The flag is false here, so the delayed routing will open LoginActivity.
			loginin();
		}
	}

	private boolean compareTimeWithNowTime(String timeString) {
		boolean result = false;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		long nowhm = 0, endhm = 0;
		try {
			Date endDate = null;
			endDate = format.parse(timeString);
			if (endDate != null) {
				nowhm = System.currentTimeMillis();
				endhm = endDate.getTime();
				if (endhm > nowhm) {
					result = true;
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	private void resetHtjdOCRFlag(int ocrContinue) {
		SharedPreferencesHelper.putInt(getApplicationContext(), "htjdocrflag",
				0);
		SharedPreferencesHelper.putInt(getApplicationContext(), "renewvals",
				ocrContinue);
	}

	private void modifySharedPreference(String lisence, String phoneNumber,
			String startTime, String endTime) {
		SharedPreferencesHelper.putString(WelcomeActivity.this, "sn", lisence);
		SharedPreferencesHelper.putString(WelcomeActivity.this, "PhoneNumber",
				phoneNumber);
		SharedPreferencesHelper
				.putString(WelcomeActivity.this, "startTime", startTime);
		SharedPreferencesHelper
				.putString(WelcomeActivity.this, "endTime", endTime);

	}

	/**
	 * 创建一个handle用来处理消息
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Only what == 1 is handled; it is the only code that loginin posts.
			switch (msg.what) {
			case 1:
				// The flag is read again when the message arrives, which lets a successful
				// re-login route to MainActivity.
				boolean b = SpfsUtil.getIsLogin();
				if (b) {
					Intent intent = new Intent(WelcomeActivity.this,
							MainActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(WelcomeActivity.this,
							LoginActivity.class);
					startActivity(intent);
				}
				finish();
				break;

			}
		};
	};

	/**
	 * 延迟一秒后跳转页面
	 */
	protected void loginin() {
		try {

			// The one-second wait runs on a background thread, and the message is posted to the
			// handler, which runs the navigation on the thread that created it.
			new Thread() {
				// 定义一个线程去延迟消息
				public void run() {
					try {
						sleep(1000);
						Message msg = Message.obtain();
						msg.what = 1;
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				};
			}.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void startProgressDialog() {
		// Reuses an open dialog instead of stacking a second one.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.welcomeDialog(this);

		}

		progressDialog.show();
	}

	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	private void showMessDialog() {
		final Dialog dialog = new Dialog(this, R.style.SF_pressDialogCustom);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(true);
		View v = LayoutInflater.from(this).inflate(R.layout.loginsb, null);
		dialog.show();
		dialog.setContentView(v);
		Window window = dialog.getWindow();

		WindowManager.LayoutParams lp = window.getAttributes(); 
		DisplayMetrics dm = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(dm); 
		int screenWidth = dm.widthPixels; 
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// The dialog is 80% of the screen width, for example 864 px on a 1080 px wide screen, and
		// as tall as its content.
		lp.width = (int)(screenWidth*0.8);
		
		window.setAttributes(lp);
		dialog.show();
		// The buttons are looked up in the dialog's window because the inflated layout belongs to
		// the dialog, not the activity.
		btncancel = (Button) window.findViewById(R.id.refusemessage_cancel);
		btnsure = (Button) window.findViewById(R.id.refusemessage_sure);
		// 取消按钮监听事件
		btncancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				// Cancel closes the app's welcome screen as well as the dialog.
				finish();
				
			}
		});
		// 确定按钮监听事件
		btnsure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				// Confirm restarts the login flow, which shows a new progress dialog.
				loadMainUI();
			}
		});
		
	}
	
}
