/*
 * Checks the server for a newer app version, offers an update dialog, and downloads and opens the
 * new package. doUpdateVersion sends a request whose callback compares the server version with the
 * local versionCode from getVersion. When the server version is newer, the callback posts
 * SHOW_UPDATE_DIALOG to the handler with the change notes and the full download URL. The handler
 * then calls showUpdateDialog, whose confirm button starts a download thread that either opens the
 * file with installApk or posts DOWNLOAD_ERROR back.
 */
package com.evnoro.version;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.evnoro.app.App;
import com.evnoro.app.AppUrl;
import com.evnoro.net.BaseReq;
import com.evnoro.net.BaseResp;
import com.evnoro.net.HttpCallback;
import com.evnoro.net.HttpUtils;
import com.evnoro.net.req.VersionReq;
import com.evnoro.net.resp.VersionResp;
import com.evnoro.utils.DialogUtil;
import com.evnoro.utils.DownLoadUtil;
import com.evnoro.utils.ToastUtils;

import java.io.File;

public class VersionUpdate {

	/**
	 * 弹出新版本对话框状态
	 */
	public final static int SHOW_UPDATE_DIALOG = 11;
	/**
	 * 下载失败状态
	 */
	public final static int DOWNLOAD_ERROR = 16;
	
	private Context context;
	
	public static VersionUpdate versionUpdate;
	
	/**
	 * Static, so the last response is shared by every instance.
	 */
	private static VersionResp resp;
	
	private static String gxnr;

	public VersionUpdate(Context context) {
		this.context = context;
	}
	
	/**
	 * 向服务器查询最新版本，有新版本时弹出更新框
	 * 
	 * @param flag
	 *            为"0"时，已是最新版本不提示
	 */
	public void doUpdateVersion(final String flag) {

		VersionReq req = new VersionReq();
		 req.setBblb("12");

		HttpUtils.send(context, AppUrl.VERSIONURL, req, new VersionResp(),
				new HttpCallback() {

					@Override
					public void onResponse(BaseReq req, BaseResp rep) {
						// Only a response whose result code equals BaseResp.RC_ERR is processed;
						// any other code, or a null response, is silently ignored.
						if (null != rep && rep.getResultcode() == BaseResp.RC_ERR) {
							resp = (VersionResp)rep;
							String version = resp.getBbh();
							if (null != version && ! "".equals(version)) {
								// The version string must be a plain integer. For example, "12"
								// against a local versionCode of 11 takes the update branch.
								int versionf = Integer.parseInt(version);
								// 服务器版本和本地比较
								gxnr = resp.getBgnr();
								String downloadurl = resp.getWjzsmc();
								// If the local version is equal or higher, a toast is shown,
								// except when flag is "0", in which case nothing is shown.
								if (getVersion() >= versionf) {
									// 本地版本不低于服务器版本
									if(!"0".equals(flag)){
										ToastUtils.showToast("已是最新版本");
										return;
									}
								} else {
									// 弹出更新框
									Message msg = handler.obtainMessage();
									msg.what = SHOW_UPDATE_DIALOG;
									Bundle bundle = new Bundle();
									bundle.putString("gxnr", gxnr);
									// The server returns a relative path, which is prefixed with
									// AppUrl.DOMAIN here.
									bundle.putString("url", AppUrl.DOMAIN+downloadurl);
									msg.setData(bundle);
									handler.sendMessage(msg);
								}
							}
						}
					}
				});
	}

	/**
	 * 获取本地版本
	 * 
	 * @return 本地版本号
	 * 
	 */
	public int getVersion() {
		// Stays 0 when the package lookup fails, so any positive server version then counts as
		// newer.
		int i = 0;
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			i = pi.versionCode;
		} catch (PackageManager.NameNotFoundException el) {
			el.printStackTrace();
		}
		return i;
	}

	/**
	 * 更新对话框
	 * 
	 */
	protected void showUpdateDialog(String gxnr,
			final String url) {
		// Must run first, because it creates the static DialogUtil views and dialogs used below.
		DialogUtil.versiondialog(context);
		DialogUtil.gxnrtv.setText(gxnr);
		DialogUtil.mssjbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				DialogUtil.winDialog.dismiss();
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					DialogUtil.progressbardialog(context);
					// The download runs off the UI thread. Failures come back through the handler
					// so that the toast is shown on the handler's thread.
					new Thread() {
						public void run() {
							File sfile = new File(Environment
									.getExternalStorageDirectory()
									+ "/securityGxkdjd/");
							if (!sfile.exists()) {
								sfile.mkdirs();
							}
							File savedFile = new File(Environment
									.getExternalStorageDirectory()
									+ "/securityGxkdjd/",
									DownLoadUtil.getFileName(url));
							File file = DownLoadUtil.downLoadFile(url,
									savedFile.getAbsolutePath(), DialogUtil.bar);
							if (file != null) {
								installApk(file);
							} else {
								Message msg = Message.obtain();
								msg.what = DOWNLOAD_ERROR;
								handler.sendMessage(msg);
							}
							// The progress dialog is dismissed whether or not the download
							// succeeded.
							DialogUtil.winDialogs.dismiss();
						};
					}.start();
				} else {
					Toast.makeText(context, "sd卡不可用,请检查状态", Toast.LENGTH_SHORT)
							.show();
				}

			}
		});
		DialogUtil.yhzsbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				DialogUtil.winDialog.dismiss();
			}
		});

	}

	/**
	 * 安装apk文件
	 */
	private void installApk(File file) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * Created with the default constructor, so it is bound to the looper of the thread that
	 * constructs this object.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case SHOW_UPDATE_DIALOG:
				Bundle bundle = msg.getData();
				String gxnr = (String) bundle.get("gxnr");
				String url = bundle.getString("url");

				showUpdateDialog(gxnr, url);
				((App) context.getApplicationContext()).versionUpdateFlag = 1;
				break;
			case DOWNLOAD_ERROR:
				Toast.makeText(context, "下载文件错误", Toast.LENGTH_SHORT).show();
				break;
			}

		};
	};

}
