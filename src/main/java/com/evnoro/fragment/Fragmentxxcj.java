/*
 * Collects a sender's details and a list of delivery orders, then uploads one request per order.
 * Sender fields are typed in, picked from dialogs or other activities, or filled by an ID-card OCR
 * camera whose result arrives through MyBroadCastReceiver. Starting OCR also asks for a location
 * fix, and its coordinates and address go into each upload. The order list mList comes back from
 * HydxxActivity, and the upload button starts uplist and upjdxx, which always send the head of
 * mList. Network-side failures are encrypted into a local cache file and counted; once the list
 * empties the result is shown and the form is cleared.
 */
package com.evnoro.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.evnoro.activity.HydxxActivity;
import com.evnoro.activity.MzSelectActivity;
import com.evnoro.adapter.DhListAdapter;
import com.evnoro.app.AppUrl;
import com.evnoro.beans.DhBean;
import com.evnoro.beans.Pic;
import com.evnoro.beans.SfzBean;
import com.evnoro.cache.LocalCacheService;
import com.evnoro.net.BaseReq;
import com.evnoro.net.BaseResp;
import com.evnoro.net.HttpCallback;
import com.evnoro.net.HttpUtils;
import com.evnoro.net.req.UploadJjxxReq;
import com.evnoro.securitygxkdjd.R;
import com.evnoro.utils.DateUtil;
import com.evnoro.utils.Des;
import com.evnoro.utils.DialogUtil;
import com.evnoro.utils.FileUtils;
import com.evnoro.utils.IdcardUtil;
import com.evnoro.utils.MZUtil;
import com.evnoro.utils.SpfsUtil;
import com.evnoro.utils.StringUtil;
import com.evnoro.utils.ToastUtils;
import com.evnoro.view.wheelview.JudgeDate;
import com.evnoro.view.wheelview.ScreenInfo;
import com.evnoro.view.wheelview.WheelMain;
import com.evnoro.widget.ActionSheetDialog;
import com.evnoro.widget.CustomProgressDialog;
import com.evnoro.widget.MyAlertDialog;
import com.ixvatro.library.log.LogUtil;
import com.dalbelia.passportreader.sdk.CameraActivity;
import com.dalbelia.passportreader.sdk.OCRParams;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 第一页 信息采集页面
 */
public class Fragmentxxcj extends Fragment implements View.OnClickListener,BDLocationListener {
	private TextView tvback, tvsave, tvtitle;

	private File file;
	/**
	 * Folder for camera photos of the sender; initView creates it if it is absent.
	 */
	private String PATH = Environment.getExternalStorageDirectory().toString()
			+ "/wtimage/";
	/**
	 * Folder where saveinLocal writes encrypted requests that could not be sent, one file per
	 * order number.
	 */
	private String scsbinlocal = Environment.getExternalStorageDirectory()
			.toString() + "/SecurityGxkdjdcache/scsbinlocal/";
	private CustomProgressDialog progressDialog = null;
	// 将证件照片保存文件路径
	private String fileName,filepath = "/sdcard/myImage/";
	WheelMain wheelMain;
	private RelativeLayout addLayout;

	private TextView counttv;
	private ListView dhlist;
	private DhListAdapter adapter;
	private RelativeLayout rlxb,rlmz, rljdplx, rlcsrq;
	private EditText etjjrxm, etjjrsfzh, etjjrhjdz, etjjrxjdz, etjjrlxdh, etsjrxm,etsjrdh,
			etsjrdz;
	private TextView tvxb, tvmz,tvjdplx, tvcsrq,tvjjrxx;
	private ImageView ivjjrzp, ivjjrocr, ivsjrxx, ivwpzp;
	private View view;

	/**
	 * "1" after a camera photo, "2" after an OCR result; cleandata uses it to choose which image
	 * files to delete.
	 */
	private String flag;
	private String jjrzp_head;
	/**
	 * headfile, zjfile and fullfile are set by the OCR receiver, zpfile by the camera result;
	 * cleandata deletes them according to flag.
	 */
	private File headfile, zpfile, fullfile, zjfile;
	/**
	 * jjrzp is the string form of the sender's ID image from StringUtil.bitmap2String, sent as the
	 * type "06" picture with every order; it stays "" if no photo or scan was taken.
	 */
	private String wpzp = "", jjrzp = "";
	private Bitmap bitmap = null, bitmapwp = null;
	/**
	 * These codes are stored when picked, but upjdxx rebuilds sex from tvxb's text and nation from
	 * tvmz's text through MZUtil.
	 */
	private String sexdm, mzdm;
	private MyBroadCastReceiver mReceiver;
	private RelativeLayout rlwpzp;
	
	private String number,picpath;//订单号
	
	/**
	 * Parses the birth date shown in tvcsrq when the date wheel opens.
	 */
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd  hh:mm:ss");
	
	
    private final static String TAG = "GPS";
    private String jdplxdm; 
    
    private final int LOCATION_SUCCESS = 1;  //定位成功标志
    private final int LOCATION_ERROR = 0;
    //----------定位需要的数据-------------------
    private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
    private String tempcoor="gcj02";
    private LocationClient mLocClient;
    
    /**
     * gpsposition holds "latitude,longitude" and gpslocation the address text; both stay null
     * until onReceiveLocation gets a fix, and upjdxx sends them as they are.
     */
    private String gpsposition;
    private String gpslocation;
    /**
     * Pending delivery orders. Index 0 is always the one being uploaded, and the whole list is
     * replaced when HydxxActivity returns.
     */
    private ArrayList<DhBean> mList = new ArrayList<DhBean>();
	
    
    /** 请求码 */
	private static final int REQUESTCODE = 502;
	byte[] databyte = null;
	/**
	 * Reused for each request and cleared at the start of upjdxx, so a request carries only its
	 * own three pictures.
	 */
	private List<Pic> pics = new ArrayList<Pic>();
	
	private String date;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragmentxxcj, null);
		initView();
		
		
		//注册广播
		//实例化广播
		if (mReceiver != null) {
			getActivity().unregisterReceiver(mReceiver);
		}
		mReceiver =  new MyBroadCastReceiver();
		IntentFilter intentFilter = new IntentFilter(OCRParams.SCANRESULTACTION);
		//注册广播
		getActivity().registerReceiver(mReceiver, intentFilter);
		Log.i("oncreate", "==================");
		//----------定位需要---------------
		mLocClient = new LocationClient(getActivity().getApplicationContext());
		mLocClient.registerLocationListener(this); 
		setLocationOption();
		
		//启动本地缓存服务
		Intent intent = new Intent(getActivity(), LocalCacheService.class);
		getActivity().startService(intent);
		// The visibility hint can arrive before this view exists; setUserVisibleHint skips that
		// case, so the guide is shown here instead.
		if (getUserVisibleHint()) {
			lookyindao();
		}
		
		return view;
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#setUserVisibleHint(boolean)
	 * 监听fragment切换  判断当前fragment是否可见
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// 首页在添加到界面之前就可见，此时由onCreateView展示引导
		if (isVisibleToUser && getView() != null) {
			lookyindao();
	    }
	}
	
	/**
	 * 查看引导
	 */
	private void lookyindao() {
		// The guide shows if it has never been dismissed, or again whenever SpfsUtil.getTsIsOpen
		// returns true.
		if(!SpfsUtil.getYindaoFPen()){
			dialogshow();//展示引导页
		}else {
			if(SpfsUtil.getTsIsOpen()){//登陆页引导是否展示
				dialogshow();//展示引导页
			}
		}
	}

	/**
	 * 展示页面方法
	 */
	private void dialogshow() { 
		DialogUtil.firstyd(getActivity());
		// DialogUtil.firstyd must run first because it fills the static tviknow and winDialogfirst
		// used here; dismissing saves the flag that suppresses the guide next time.
		DialogUtil.tviknow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SpfsUtil.setYindaoFPen(true);//首页引导
				DialogUtil.winDialogfirst.dismiss();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	
	private void initView() {
		//邮件类型标题
		tvjjrxx = (TextView) view.findViewById(R.id.xxcj_tvjjrxx);
		
		tvback = (TextView) view.findViewById(R.id.title_back);
		tvsave = (TextView) view.findViewById(R.id.title_bc);
		tvsave.setText("上传");
		tvtitle = (TextView) view.findViewById(R.id.title_zy);
		tvback.setVisibility(View.GONE);
		tvtitle.setText("信息采集");

		// 创建采集文件夹
		file = new File(PATH);
		if (!file.exists()) {
			file.mkdirs();
		}
		
		addLayout = (RelativeLayout) view.findViewById(R.id.addxxlayout);
		counttv = (TextView) view.findViewById(R.id.dhcount);
		dhlist = (ListView) view.findViewById(R.id.dhlist);
		etjjrxm = (EditText) view.findViewById(R.id.xxcj_jjrxm);
		tvxb = (TextView) view.findViewById(R.id.xxcj_jjrxb);
		tvmz = (TextView) view.findViewById(R.id.xxcj_jjrmz);
		etjjrsfzh = (EditText) view.findViewById(R.id.xxcj_jjrsfzh);
		etjjrhjdz = (EditText) view.findViewById(R.id.xxcj_jjrhjdz);
		etjjrxjdz = (EditText) view.findViewById(R.id.xxcj_jjrxjdz);
		etjjrlxdh = (EditText) view.findViewById(R.id.xxcj_jjrlxdh);
		etsjrxm = (EditText) view.findViewById(R.id.xxcj_sjrxm);
		etsjrdh = (EditText) view.findViewById(R.id.xxcj_sjrlxdh);
		etsjrdz = (EditText) view.findViewById(R.id.xxcj_sjrdz);
		tvjdplx = (TextView) view.findViewById(R.id.xxcj_jdplx);
		tvcsrq = (TextView) view.findViewById(R.id.xxcj_jjrcsrq);
		ivjjrzp = (ImageView) view.findViewById(R.id.xxcj_jjrzp);
		ivjjrocr = (ImageView) view.findViewById(R.id.xxcj_jjrxx);
		rlxb = (RelativeLayout) view.findViewById(R.id.xxcjrl_xb);
		rlmz = (RelativeLayout) view.findViewById(R.id.xxcjrl_mz);
		ivsjrxx = (ImageView) view.findViewById(R.id.xxcj_sjrxx);
		rljdplx = (RelativeLayout) view.findViewById(R.id.xxcj_jdplxlayout);
		rlcsrq = (RelativeLayout) view.findViewById(R.id.rlxxcj_csrq);
		
		rlxb.setOnClickListener(this);
		rlmz.setOnClickListener(this);
		ivjjrocr.setOnClickListener(this);
		ivsjrxx.setOnClickListener(this);
		rljdplx.setOnClickListener(this);
		tvsave.setOnClickListener(this);
		rlcsrq.setOnClickListener(this);
		ivjjrzp.setOnClickListener(this);
		addLayout.setOnClickListener(this);
		
		counttv.setText(mList.size()+"");
		
		// Once the ID number reaches exactly 18 characters and IdcardUtil accepts it, the birth
		// date field is filled from it; shorter or invalid input leaves the date unchanged.
		etjjrsfzh.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
				if (s.length()==18) {
					if (IdcardUtil.isIdcard(s.toString())) {
						tvcsrq.setText(IdcardUtil.getBirthDay(etjjrsfzh.getText().toString()));
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 寄件人民族选择
		case R.id.xxcjrl_mz:
			Intent intent2 = new Intent(getActivity(), MzSelectActivity.class);
			startActivityForResult(intent2, REQUESTCODE);
			break;

		// 证件ocr识别
		case R.id.xxcj_jjrxx:

			//开启定位服务
			mLocClient.start();
			// 请求一次定位
			mLocClient.requestLocation();
			
			// Location is started first so a fix may be stored by the time of upload. The camera
			// is opened with startActivity because its result comes back through the broadcast
			// registered in onCreateView, not through onActivityResult.
			Intent ocrIntent = new Intent(getActivity(), CameraActivity.class);
			// 设置程序ID
			ocrIntent.putExtra("nMainId", 2);
			//启动生成候选项的activity
			ocrIntent.putExtra("className", "com.evnoro.activity.MainActivity");
			// 将页面标识传递，当获取信息时，判断此标识是否为OCR证件识别
			ocrIntent.putExtra("intentFlag", 1);
			startActivity(ocrIntent);

			break;

		// 寄件人性别选择
		case R.id.xxcjrl_xb:
			showXbview();
			break;

		// 寄件人证件照拍照
		case R.id.xxcj_jjrzp:
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The timestamped path is kept in fileName so the request-2001 branch of
			// onActivityResult can read the file the camera wrote.
			fileName = PATH + System.currentTimeMillis() + ".jpg";// 照片命名
			File pfile = new File(fileName);
			Uri uri = Uri.fromFile(pfile);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intent, 2001);
			break;
		// 寄件人出生日期
		case R.id.rlxxcj_csrq:
			showTimeDialog();
			break;
		// 收件人信息
		case R.id.xxcj_sjrxx:
			Intent intent3 = new Intent(getActivity(), HydxxActivity.class);
			// Both the receiver-info icon and the add row open HydxxActivity with the current list
			// under request 10011; the list it returns replaces mList.
			intent3.putExtra("hydlist", mList);
			intent3.putExtra("flag", "1");
			startActivityForResult(intent3, 10011);
			break;
		// 添加货品信息
		case R.id.addxxlayout:
			Intent intent4 = new Intent(getActivity(), HydxxActivity.class);
			intent4.putExtra("hydlist", mList);
			intent4.putExtra("flag", "1");
			startActivityForResult(intent4, 10011);
			break;
		// 寄件人提交信息
		case R.id.title_bc:
			// 判断寄件人姓名是否填写
			if (TextUtils.isEmpty(etjjrxm.getText().toString())) {
				// Checks run in screen order, and the first empty or invalid field shows a toast
				// and stops the upload; an ID number must also pass IdcardUtil.isIdcard.
				ToastUtils.showToast("请输入寄件人姓名");
				return;
			}
			// 判断寄件人性别是否填写
			if (TextUtils.isEmpty(tvxb.getText().toString())) {
				ToastUtils.showToast("请输入寄件人性别");
				return;
			}
			// 判断寄件人民族是否填写
			if (TextUtils.isEmpty(tvmz.getText().toString())) {
				ToastUtils.showToast("请输入民族");
				return;
			}
			// 判断寄件人身份证号是否填写
			if (TextUtils.isEmpty(etjjrsfzh.getText().toString())) {
				ToastUtils.showToast("请输入身份证号");
				return;
			}
			if (!IdcardUtil.isIdcard(etjjrsfzh.getText().toString())) {
				ToastUtils.showToast("请输入正确的身份证号码");
				return;
			}
			// 判断寄件人户籍地址是否填写
			if (TextUtils.isEmpty(etjjrhjdz.getText().toString())) {
				ToastUtils.showToast("请输入户籍地址");
				return;
			}
			// 判断寄件人联系电话是否填写
			if (TextUtils.isEmpty(etjjrlxdh.getText().toString())) {
				ToastUtils.showToast("请输入寄件人联系电话");
				return;
			}
			//判断是否有货运信息
			if (mList.size()<=0) {
				ToastUtils.showToast("尚未添加货运单信息！");
				return;
			}
			// Each run resets the counters. count tracks orders cached after network failures, so
			// with 3 orders and one cached the final toast reads 上传失败1条,上传成功2条.
			totalsize = mList.size();
			count = 0;
			startProgressDialog("正在上传...(剩余"+mList.size()+"条)");
			uplist();
			break;
		default:
			break;
		}

	}
	
	/**
	 * Reads getMobileDataEnabled through reflection and calls setMobileDataEnabled(true) only when
	 * it returned false; any exception is printed and swallowed.
	 */
	public final void setMobileNetEnable() {
		Object[] arg=null;
		try {
			boolean isMobileDataEnable= invokeMethod("getMobileDataEnabled", arg);
			if(!isMobileDataEnable){
				invokeBooleanArgMethod("setMobileDataEnabled",true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    /**
     * Looks up a public method by name on ConnectivityManager's runtime class. A null arg looks up
     * and invokes a no-argument method; otherwise the array's own class is the single parameter
     * type. The result is unboxed, and lookup or invocation failures propagate.
     */
    public boolean invokeMethod(String methodName, Object[] arg) throws Exception {
       ConnectivityManager mConnectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
       Class ownerClass = mConnectivityManager.getClass();
       Class[]argsClass=null;
       if(arg!=null){
           argsClass = new Class[1];
           argsClass[0] =  arg.getClass();
       }
      Method method = ownerClass.getMethod(methodName, argsClass);
      Boolean isOpen = (Boolean) method.invoke(mConnectivityManager, arg);
      return isOpen;
    }
    
    /**
     * Same lookup as invokeMethod, but for a method taking one primitive boolean, which value is
     * passed to.
     */
    public Object invokeBooleanArgMethod(String methodName, boolean value) throws Exception {
	     ConnectivityManager mConnectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
	     Class ownerClass = mConnectivityManager.getClass();
	     Class[] argsClass = new Class[1];
	     argsClass[0] = boolean.class;
	     Method method = ownerClass.getMethod(methodName, argsClass);
	     return method.invoke(mConnectivityManager, value);
    }

	// 寄件人性别选择
	private void showXbview() {
		// Sets the shown text and sexdm to "1" for 男 or "2" for 女.
		new ActionSheetDialog(getActivity())
		.builder()
		.setCancelable(true)
		.setCanceledOnTouchOutside(true)
		.addSheetItem("男", ActionSheetDialog.SheetItemColor.Blue,
				new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						tvxb.setText("男");
						sexdm = "1";
					}
				})
		.addSheetItem("女", ActionSheetDialog.SheetItemColor.Blue,
				new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						tvxb.setText("女");
						sexdm = "2";
					}
				}).show();
	}
	
	private int count;//计数
	private int totalsize;//总数量
	/**
	 * 逐条上传货运单，全部处理完后提示结果并清空页面数据
	 */
	private void uplist() {
		if (mList.size()>0) {
			upjdxx();
		}else {
			stopProgressDialog();
			ToastUtils.showToast("上传失败"+count+"条,上传成功"+(totalsize-count)+"条");
			cleandata();
		}
	}
	
	private void upjdxx() {
		// Builds the request from the current sender fields plus the order at mList.get(0); the
		// sender part is the same for every order in one run.
		UploadJjxxReq req = new UploadJjxxReq();
		req.setSenderName(etjjrxm.getText().toString());
		req.setSenderIdnum(etjjrsfzh.getText().toString());
		req.setSenderResidenceDetailAddress(etjjrhjdz.getText().toString());
		req.setSenderBirth(tvcsrq.getText().toString());
		req.setSenderPhoneNumber(etjjrlxdh.getText().toString());
		// Any text other than 男, including a gender string from OCR, is sent as "2".
		req.setSenderSex(tvxb.getText().toString().equals("男") ? "1" : "2");
		req.setSenderNation(MZUtil.getMZDM(tvmz.getText().toString()));
		// An empty receiver phone leaves the request's phone unset.
		if (!"".equals(mList.get(0).getSjrlxdh())) {
			req.setAddresseePhoneNumber(mList.get(0).getSjrlxdh());
		}
		req.setAddresseeCityCode(mList.get(0).getJwcsdm());
		req.setDeliveryOrderNumber(mList.get(0).getKddh());
		date = DateUtil.getTimeOfDay("yyyy-MM-dd HH:mm:ss", 0);
		req.setCollectParcelTime(date);
		fileName = System.currentTimeMillis() + ".jpg";
		
		// 每条货运单只带自己的图片
		pics.clear();
		//寄件人证件照
		Pic idcard = new Pic();
		idcard.setFile_name("htjdidcard_head");
		idcard.setFile_type(".jpg");
		idcard.setType("06");
		idcard.setContentStr(jjrzp);
		pics.add(idcard);
		//货运单图片
		Pic hydPic = new Pic();
		hydPic.setFile_name(fileName);
		hydPic.setFile_type(".jpg");
		hydPic.setType("05");
		// The order and goods photos are reloaded from their saved paths. bitmap2String gets 70
		// for the order photo and 30 for the goods photo; both pictures share the new timestamp
		// fileName.
		hydPic.setContentStr(StringUtil.bitmap2String(FileUtils.doBitmapFromSdCard(mList.get(0).getPicpath(), 250),70));
		pics.add(hydPic);
		//物品图片
		Pic wpPic = new Pic();
		wpPic.setFile_name(fileName);
		wpPic.setFile_type(".jpg");
		wpPic.setType("07");
		wpPic.setContentStr(StringUtil.bitmap2String(FileUtils.doBitmapFromSdCard(mList.get(0).getWppicpath(), 250),30));
		pics.add(wpPic);
		req.setPics(pics);
		req.setYtjbm("");
		req.setSenderAddress(gpslocation);
		req.setGpsPosition(gpsposition);
		
		HttpUtils.send(getActivity(), AppUrl.UPLOADJDXXURL, req, new BaseResp(), new HttpCallback() {

			@Override
			public void onResponse(BaseReq req, BaseResp rep) {
				// A null response is handled in the final else like a network failure: the order
				// is cached, counted and skipped.
				if (rep!=null) {
					
				if (rep.getResultcode() == BaseResp.RESULT_OK) {//上传成功
					//面单数量-1 并且删除原来的图片
					FileUtils.deleteFileWithPath(mList.get(0).getPicpath());
					mList.remove(0);
					CustomProgressDialog.tvMessage.setText("正在上传...(剩余"+mList.size()+"条)");
					uplist();
				}else if (rep.getResultcode() == BaseResp.RESULT_ERROR) {//上传失败
					// A server error ends the run without removing the order or clearing the form,
					// so the failed order and the rest stay in mList for another tap. A null
					// message makes contains throw, which falls to the generic toast.
					stopProgressDialog();
					counttv.setText(mList.size()+"");
					try {
						if (rep.getMessage().contains("未登录且一体机编码为空")) {
							ToastUtils.showToast("您的号码在其他地方登陆，请重新登陆！");
						}else {
							ToastUtils.showToast(rep.getMessage());
						}
					} catch (Exception e) {
						ToastUtils.showToast("上传出错了，请重新上传");
					}
				}else if (rep.getResultcode() == BaseResp.RC_ERR) {
					//如果掉线，或者超时 存入缓存
						saveinLocal(req);
						
						// 通知有离线数据
						getActivity().sendBroadcast(new Intent("com.evnoro.offlinemessagets"));
						//走到这里先不提示上传失败
						count++;
						mList.remove(0);
						if (mList!=null) {
							CustomProgressDialog.tvMessage.setText("正在上传...(剩余"+mList.size()+"条)");
						}
						uplist();
				}
				
				}else {
					//如果掉线，或者超时 存入缓存
					saveinLocal(req);
					count++;
					mList.remove(0);
					CustomProgressDialog.tvMessage.setText("正在上传...(剩余"+mList.size()+"条)");
					uplist();
				}
			}
		});
	}
	
	
	/**
	 * 调用保存在本地的方法
	 * @param req  加密前的实体对象
	 */
	protected void saveinLocal(BaseReq req) {
		// Only the head order is cached, in a file named by its order number inside scsbinlocal.
		// If encryption throws, reqDES stays null and is still passed to writeInLocalFile.
		if (!mList.isEmpty()) {// 只缓存当前这条货运单
			String kddhfilename = mList.get(0).getKddh();
				scsbfile = new File(scsbinlocal);
				if (!scsbfile.exists()) {
					scsbfile.mkdirs();
				}
				//对请求信息进行加密
				String reqDES = null;
				try {
					reqDES = Des.encrypt(new Gson().toJson(req), "YOUR_KEY");//加密算法
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				FileUtils.writeInLocalFile(scsbinlocal, kddhfilename, reqDES);
		}
	}

	private File scsbfile;
		
	/**
	 * Runs only after every order has been handled. With flag "2" it deletes the OCR head, card
	 * and _full images; with flag "1" it deletes the camera photo.
	 */
	private void cleandata() {
		etjjrxm.setText("");
		tvxb.setText("");
		tvmz.setText("");
		etjjrsfzh.setText("");
		tvcsrq.setText("");
		etjjrhjdz.setText("");
		etjjrxjdz.setText("");
		etjjrlxdh.setText("");
		etsjrxm.setText("");
		etsjrdz.setText("");
		tvjdplx.setText("");
		ivjjrzp.setImageResource(R.drawable.photo);
		// 删除保存的图片
		if ("2".equals(flag)) {
			if (headfile.exists()) {
				headfile.delete();
			}
			if (zjfile.exists()) {
				zjfile.delete();
			}
			if (fullfile.exists()) {
				fullfile.delete();
			}
		}
		if ("1".equals(flag)) {
			if (zpfile.exists()) {
				zpfile.delete();
			}
		}
		//删除缓存货运单
		mList.clear();
		LogUtil.d("0---------", mList.size()+"");
		counttv.setText(mList.size()+"");
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The camera wrote to fileName. One copy is loaded with 800 for display, and one with 250
		// is encoded at 50 as jjrzp.
		if (requestCode==2001) {
			if (resultCode == Activity.RESULT_OK) {
				bitmapwp = FileUtils.doBitmapFromSdCard(fileName,800);
				ivjjrzp.setImageBitmap(bitmapwp);
				zpfile = new File(fileName);
				flag = "1";
				jjrzp = StringUtil.bitmap2String(FileUtils.doBitmapFromSdCard(fileName,250),50);
			}
		}
		//跳转添加货运单页面 返回
		if (requestCode == 10011 && resultCode == HydxxActivity.RESULTCODE) {
			//取得整个货运单集合
			mList = (ArrayList<DhBean>) data.getExtras().getSerializable("hydlist");
			counttv.setText(mList.size()+"");
		}
		//民族
		if (REQUESTCODE == requestCode && MzSelectActivity.RESULTCODE == resultCode) {
			tvmz.setText(data.getStringExtra("mzmc"));
			mzdm = data.getStringExtra("mzdm");
		}
	}
	
	/**
	 * 当列表删除一项时调用
	 * 
	 * @param position
	 */
	public void changecount(int position) {
		// Removes the entry at position from mList, then refreshes the list adapter and the
		// counter.
		mList.remove(position);
		adapter.notifyDataSetChanged();
		counttv.setText(mList.size()+"");
	}

	private void showTimeDialog() {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		final View timepickerview = inflater.inflate(R.layout.timepicker, null);
		// The wheel starts at the date in tvcsrq if it parses as yyyy-MM-dd, otherwise today. For
		// 1990-05-12 it starts at year 1990, month 4 (Calendar months start at 0) and day 12.
		ScreenInfo screenInfo = new ScreenInfo(getActivity());
		wheelMain = new WheelMain(timepickerview);
		wheelMain.screenheight = screenInfo.getHeight();
		String time = tvcsrq.getText().toString();
		Calendar calendar = Calendar.getInstance();
		if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
			try {
				calendar.setTime(dateFormat.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		wheelMain.initDateTimePicker(year, month, day);

		final MyAlertDialog dialog = new MyAlertDialog(getActivity()).builder()
				.setTitle("选择时间").setView(timepickerview)
				.setNegativeButton("取消", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});
		dialog.setPositiveButton("确定", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the confirm button writes the picked date; cancel leaves tvcsrq as it was.
				tvcsrq.setText(wheelMain.getTime());
			}
		});

		dialog.show();
	}
	


	@Override
	public void onDestroy() {
		// Undoes what onCreateView set up: the OCR receiver, the location client and the local
		// cache service.
		getActivity().unregisterReceiver(mReceiver);
		mLocClient.stop();
		//关闭本地缓存服务
		Intent intent = new Intent(getActivity(), LocalCacheService.class);
		getActivity().stopService(intent);
		super.onDestroy();
	}
	
	/**
	 * 接受数据广播
	 */
	class MyBroadCastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent data) {
			// 获取返回的状态码
			int resutCode = data.getIntExtra("resultCode", 0);
			/* 如果状态码resultCode==1，则获取识别的结果，并将获取的证件图像赋给默认的iv */
			if (resutCode == 1) {
				try {
					flag = "2";
					String[] recogResultArray = data
							.getStringArrayExtra("recogResult");
					SfzBean bean = new SfzBean();
					bean.setName(recogResultArray[1]);
					bean.setGender(recogResultArray[2]);
					bean.setRace(recogResultArray[3]);// 民族
					bean.setBirthday(recogResultArray[4]);
					bean.setAddress(recogResultArray[5]);
					bean.setIdNum(recogResultArray[6]);
					bean.setHeadPath(data.getStringExtra("headPath"));
					bean.setZjpath(data.getStringExtra("zjPath"));
					headfile= new File(bean.getHeadPath());
					zjfile= new File(bean.getZjpath());
					// Birthday is stored on the bean but not shown; the ID text watcher fills
					// tvcsrq when the 18-digit number is set.
					String[] strings = bean.getZjpath().split(".jpg");
					// split takes a regex, so "." matches any character. For "/x/card.jpg"
					// strings[0] is "/x/card" and fullfile is "/x/card_full.jpg".
					fullfile= new File(strings[0]+"_full.jpg");
					// 将识别结果填入寄件人信息
					etjjrxm.setText(bean.getName());
					tvmz.setText(bean.getRace());
					tvxb.setText(bean.getGender());
					etjjrsfzh.setText(bean.getIdNum());
					etjjrhjdz.setText(bean.getAddress());
					byte[] byte1;
					byte[] byte2;
					try {
						byte1 = FileUtils.encode(bean
								.getHeadPath());
						byte2 = FileUtils
								.encode(bean.getZjpath());
						// The head crop is displayed, but the card image, loaded with 150 and
						// encoded at 30, becomes jjrzp. It replaces any earlier camera photo in
						// the upload.
						Bitmap photo = BitmapFactory.decodeByteArray(byte1, 0,
								byte1.length);
						ivjjrzp.setImageBitmap(photo);
						jjrzp = StringUtil.bitmap2String(FileUtils.doBitmapFromSdCard(bean
								.getZjpath(),150),30);
						jjrzp_head = StringUtil.bitmap2String(photo);
					} catch (IOException e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					// 识别结果异常时忽略
				}
			} else {
				ToastUtils.showToast(data.getStringExtra("exception"));
			}
		}
	}
	
	
	private void startProgressDialog(String mes){
        // The message is set only when the dialog is created. stopProgressDialog nulls it, so the
        // next run creates a new dialog with a fresh message.
        if (progressDialog == null){
        	progressDialog = CustomProgressDialog.createDialog(getActivity());
            progressDialog.setMessage(mes);
        }
        progressDialog.show();
    }
    
    /**
     *  Stop progress dialog
     */
    private void stopProgressDialog(){
        if (progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    
    private void setLocationOption(){ 
    	// The 2000 ms scan span asks for repeated fixes, but onReceiveLocation stops the client
    	// after the first non-null one, so each OCR start yields one fix.
    	LocationClientOption option = new LocationClientOption();
        option.setLocationMode(tempMode);//设置定位模式
        option.setCoorType(tempcoor);//设置返回的坐标类型
        option.setScanSpan(2000);//设置发起定位请求的间隔时间为2000ms
        option.setIsNeedAddress(true);//返回的定位结果包含地址信息
        option.setOpenGps(true);
       option.setIgnoreKillProcess(true);//可选，设置是否当Kill程序时杀死定位服务，默认为杀死
       mLocClient.setLocOption(option); 
    }
    
    @Override
    public void onReceiveLocation(BDLocation location) {
    	if (location != null) {
    		try {
    			// Stored as "latitude,longitude" text, for example "30.5,114.3". Any exception
    			// while reading the location is swallowed, leaving the earlier values.
    			gpsposition = location.getLatitude() + "," + location.getLongitude();
    			gpslocation = location.getAddrStr();
                Log.i("gpsposition", gpsposition);
                Log.i("address", String.valueOf(gpslocation));
                mLocClient.stop();
			} catch (Exception e) {
			}
        }
    }
}
