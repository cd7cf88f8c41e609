/*
 * Main screen: three swipeable pages with a bottom tab bar, plus a version check and in-app
 * update. onCreate stores the activity in the static context, which every static method below
 * uses, and then asks the server for the latest version number. The server number is compared with
 * the installed versionCode. If it is higher, the callback posts SHOW_UPDATE_DIALOG to the static
 * handler. That message opens the update dialog, whose download thread saves the APK, checks its
 * package name and signatures against this app, and launches the installer. The back key needs two
 * presses within two seconds to leave the app.
 */
package com.evnoro.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnoro.adapter.APageAdapter;
import com.evnoro.app.App;
import com.evnoro.app.AppUrl;
import com.evnoro.fragment.FragmentMine;
import com.evnoro.fragment.Fragmentlsxx;
import com.evnoro.fragment.Fragmentxxcj;
import com.evnoro.net.BaseReq;
import com.evnoro.net.BaseResp;
import com.evnoro.net.HttpCallback;
import com.evnoro.net.HttpUtils;
import com.evnoro.net.req.VersionReq;
import com.evnoro.net.resp.VersionResp;
import com.evnoro.securitygxkdjd.R;
import com.evnoro.utils.DialogUtil;
import com.evnoro.utils.DownLoadUtil;
import com.evnoro.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class MainActivity extends FragmentActivity {
	
	private TextView tvxxcj, tvlsxx, tvmine;
	private ImageView ivxxcj, ivlsxx, ivmine;
	private RelativeLayout rlxxcj, rllsxx;
	private LinearLayout rlmine;
	public Fragmentxxcj fragmentxxcj;
	public Fragmentlsxx fragmentLsxx;
	/**
	 * Index of the page now shown; updated by onPageSelected and read through getFragmentPosition.
	 */
	public int fragmentPosition = 0;
	
	private ViewPager viewPager;
	private ArrayList<Fragment> list;
	private boolean isExit;
	/**
	 * Last version reply and its update notes, kept statically by the doUpdateVersion callback.
	 */
	private static VersionResp resp;
	private static String gxnr;
	/**
	 * Set in onCreate; the static update methods read it, so none of them may run before an
	 * instance has been created.
	 */
	static Context context;
	public static final int DOWNLOAD_ERROR = 16;
	public static final int SHOW_UPDATE_DIALOG = 11;
	/**
	 * Carries work from the HTTP callback and the download thread to this handler, so dialogs and
	 * toasts are created here rather than on those threads.
	 */
	static Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_UPDATE_DIALOG:
				Bundle bundle=msg.getData();
				String gxnr=(String) bundle.get("gxnr");
				String url = bundle.getString("url");
				showUpdateDialog(gxnr,url);
				break;
				case DOWNLOAD_ERROR:
					Toast.makeText(context, "下载文件错误", Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};
	public void setFragmentPosition(int fragmentPosition) {
		this.fragmentPosition = fragmentPosition;
	}
	public int getFragmentPosition() {
		return fragmentPosition;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		App.getInstance().addActivity(this);
		context=this;
		// The version check starts before the views exist; any dialog appears later through the
		// handler.
		doUpdateVersion("0");
		initView();
		initViewpager();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	private void initView() {
		tvxxcj = (TextView) findViewById(R.id.main_tvxxcj);
		tvlsxx = (TextView) findViewById(R.id.main_tvyjgd);
		tvmine = (TextView) findViewById(R.id.main_tvmine);
		ivxxcj = (ImageView) findViewById(R.id.main_ivxxcj);
		ivlsxx = (ImageView) findViewById(R.id.main_ivlsxx);
		ivmine = (ImageView) findViewById(R.id.main_ivmine);
		rlxxcj = (RelativeLayout) findViewById(R.id.main_xxcj);
		rllsxx = (RelativeLayout) findViewById(R.id.main_lsxx);
		rlmine = (LinearLayout) findViewById(R.id.main_mine);
		rlxxcj.setOnClickListener(new MyClickListener(0));
		rllsxx.setOnClickListener(new MyClickListener(1));
		// Indices 0, 1 and 2 must match the page order that initViewpager adds to the list.
		rlmine.setOnClickListener(new MyClickListener(2));
	}
	
	/**
	 * 初始化并且设置ViewPager的数据
	 */
	private void initViewpager() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		list = new ArrayList<Fragment>();
		fragmentxxcj = new Fragmentxxcj();
		fragmentLsxx=new Fragmentlsxx();
		list.add(fragmentxxcj);
		list.add(fragmentLsxx);
		// The onPageSelected branches assume this order: 0 is fragmentxxcj, 1 is fragmentLsxx, 2
		// is FragmentMine.
		list.add(new FragmentMine());
		viewPager.setAdapter(new APageAdapter(getSupportFragmentManager(),
				list));
		viewPager.setCurrentItem(0);
		// The page listener is registered only after setCurrentItem(0), so it never fires for the
		// first page, and the selected style of tab 0 is applied here by hand.
		tvxxcj.setTextColor(0xff33A2EF);
		ivxxcj.setImageResource(R.drawable.xxcj_over);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean exe = false;
		// Back goes to exit() and returns false. Every other key goes to the framework.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
		} else {
			exe = super.onKeyDown(keyCode, event);
		}
		return exe;
	}
	
	/**
	 * Fires 2000 ms after the first back press and clears isExit, so the double-press window
	 * closes.
	 */
	Handler mHandler=new Handler(){
		 @Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit=false;
		}
	};
	/**
	 * First press: sets isExit, shows a hint and schedules the reset. A second press before the
	 * reset sends the user to the home screen and asks App to exit the application.
	 */
	public void exit() {
		if(!isExit){
			isExit=true;
			ToastUtils.showToast("再按一次退出程序");
			mHandler.sendEmptyMessageDelayed(0, 2000);
		}else{
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.addCategory(Intent.CATEGORY_HOME);
			startActivity(i);
			App.getInstance().exitApplication();
		}
	}
///////////////////////版本更新/////////////////////////////
/////////////////////////////////////////////////////////////////
	/**
	 * 检查版本
	 * @param flag 为"0"时不提示已是最新版本
	 */
	public static void doUpdateVersion(final String flag) {
		VersionReq req=new VersionReq();
		// Sent as the request's bblb value; the meaning of the value is not shown here.
		req.setBblb("12");
		HttpUtils.send(context, AppUrl.VERSIONURL, req, new VersionResp(), new HttpCallback() {
			@Override
			public void onResponse(BaseReq req, BaseResp rep) {
				// Only RC_ERR, which a reply without a resultcode keeps, counts as success; any other
				// code or a null response is ignored without a message.
				if(rep!=null&&rep.getResultcode() == BaseResp.RC_ERR){
					resp = (VersionResp) rep;
					String version = resp.getBbh();
					if(version==null||version.equals("")){
						return;
					}
					int versionf = Integer.parseInt(version);
					gxnr=resp.getBgnr();
					String downloadurl=resp.getWjzsmc();
					// For example, installed versionCode 5 and bbh "6" give 5 >= 6 false, so the
					// dialog is shown. An equal or lower server number shows "已是最新版本", but only
					// when flag is not "0".
					if(getVersion() >= versionf){
						if(!"0".equals(flag)){
							ToastUtils.showToast("已是最新版本");
						}
					}else{
						Message msg=handler.obtainMessage();
						msg.what=SHOW_UPDATE_DIALOG;
						Bundle bundle=new Bundle();
						bundle.putString("gxnr", gxnr);
						// The download URL is AppUrl.DOMAIN with the reply's wjzsmc appended.
						bundle.putString("url", AppUrl.DOMAIN+downloadurl );
						msg.setData(bundle);
						handler.sendMessage(msg);
					}
				}
			}
		});
	}
	/**获取版本号
	 */
	public static int getVersion() {
		// Stays 0 if the package lookup throws, so any positive server version then counts as
		// newer.
		int versionCode = 0;
		PackageManager pm = context.getPackageManager();// 获得程序包管理
		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			// 就是当前程序的版本号 对应androidmenifest中的android:versionCode
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	/** 显示软件更新对话框 */
	protected static void showUpdateDialog(String gxnr,final String url) {
		// DialogUtil's static views (gxnrtv, mssjbtn, yhzsbtn) are read only after
		// versiondialog(context) has built the dialog.
		DialogUtil.versiondialog(context);
		DialogUtil.gxnrtv.setText(gxnr);
		DialogUtil.mssjbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DialogUtil.winDialog.dismiss();
				String state = Environment.getExternalStorageState();
				// The download needs mounted external storage. Otherwise only a toast is shown and
				// nothing is downloaded.
				if (state.equals(Environment.MEDIA_MOUNTED)) {
					DialogUtil.progressbardialog(context);
					// The download runs off the main thread. Failure is reported by posting
					// DOWNLOAD_ERROR, so the toast is shown through the handler.
					new Thread() {
						public void run() {
							//先创建一个文件夹 如果没有的话
							File sfile = new File(Environment.getExternalStorageDirectory() + "/securityGxkdjd/");
							if (!sfile.exists()) {
								sfile.mkdirs();
							}
							File savedFile = new File(
									Environment.getExternalStorageDirectory()
											+ "/securityGxkdjd/",
									DownLoadUtil.getFileName(url));
							File file = DownLoadUtil.downLoadFile(
									url, savedFile.getAbsolutePath(),
									DialogUtil.bar);
							// The installer starts only when a file came back and it passes the
							// package-name and signature check.
							if (file != null && hasInstalledSignature(file)) {
								installApk(file);
							} else {
								Message msg = Message.obtain();
								msg.what = DOWNLOAD_ERROR;
								handler.sendMessage(msg);
							}
							// The progress dialog is dismissed on every path, whether the install
							// started or an error was posted.
							DialogUtil.winDialogs.dismiss();
						}
					}.start();
				} else {
					Toast.makeText(context, "sd卡不可用,请检查状态", Toast.LENGTH_SHORT).show();
				}
			}
		});
		DialogUtil.yhzsbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtil.winDialog.dismiss();
			}
		});
	}
	/**检查下载的apk与当前程序的包名和签名是否一致
	 * @param file 下载的文件
	 */
	private static boolean hasInstalledSignature(File file) {
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Returns false when the archive can't be parsed or either side has no signatures.
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| installed.signatures == null || installed.signatures.length == 0) {
				return false;
			}
			if (!context.getPackageName().equals(archive.packageName)) {
				return false;
			}
			// Arrays.equals compares element by element and in order, so both signature arrays
			// must have the same length and order.
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}
	/**下载完apk安装
	 * @param file 需要安装的文件
	 */
	static void installApk(File file) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// An ACTION_VIEW intent with a file URI and the APK MIME type hands the file to the system
		// package installer.
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public class MyClickListener implements View.OnClickListener {
		private int index = 0;
		public MyClickListener(int position) {
			index = position;
		}
		@Override
		public void onClick(View view) {
			viewPager.setCurrentItem(index);
		}
	}
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			// Each tab is set to the selected or the unselected style on its own, so exactly one
			// of the three shows as selected.
			setFragmentPosition(position);
			if (position == 0) {
				tvxxcj.setTextColor(0xff33A2EF);
				ivxxcj.setImageResource(R.drawable.xxcj_over);
			} else {
				tvxxcj.setTextColor(0xffBFBFBF);
				ivxxcj.setImageResource(R.drawable.xxcj_on);
			}
			if (position == 1) {
				tvlsxx.setTextColor(0xff33A2EF);
				ivlsxx.setImageResource(R.drawable.lsxx_over);
				// The list page is refreshed every time it becomes the selected page, not only the
				// first time.
				fragmentLsxx.refreshList();
			} else {
				tvlsxx.setTextColor(0xffBFBFBF);
				ivlsxx.setImageResource(R.drawable.lsxx_on);
			}
			if (position == 2) {
				tvmine.setTextColor(0xff33A2EF);
				ivmine.setImageResource(R.drawable.wd_over);
			} else {
				tvmine.setTextColor(0xffBFBFBF);
				ivmine.setImageResource(R.drawable.wd_on);
			}
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}
}
