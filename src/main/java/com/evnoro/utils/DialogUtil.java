/*
 * Shows the app's dialogs, either through thin AlertDialog.Builder wrappers or as custom dialogs
 * inflated from layouts. Each custom-dialog method stores the dialog and its child views in public
 * static fields, so the caller can attach listeners and set text after the method returns. Those
 * fields are valid only once the matching method has run. Deletion, version, company-info and
 * list-delete dialogs all share winDialog, so each opening replaces the earlier reference. The
 * network, progress and three guide dialogs each keep their own field. The guide dialogs load a
 * font from assets and stretch to full screen through setKG.
 */
package com.evnoro.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnoro.securitygxkdjd.R;

public class DialogUtil {

	/**
	 * These view fields are assigned by the show methods below. Until the method that sets a field
	 * has run it is null, and after its dialog closes it still refers to the old view.
	 */
	public static TextView sctv,sjtv,wptv,cktv,qybmtv,qymctv,dctv, ryxg, rysc, zxtv, ryzx, jmtv,
			jmsctv, csrtv, cstv, twsctv, scyestv,cdqtv,bxktv,wbztv,smstv,bfbtv;
	public static TextView setviknow,threetviknow,tviknow;
	public static ImageView dcView,cdqView, bxkView, wbzView, smsView,qxtv;
	public static EditText srk,kyqkms,mm,yhm;
	public static RelativeLayout dcLayout, zxLayout, wbzlLayout,cdqLayout, bxklLayout, smslLayout,cslLayout;
	public static LinearLayout ryzxLayout,ryxgLayout,ryscLayout;
	/**
	 * deletedialog, scdialog, versiondialog and getqyxxdialog all overwrite this field. Dismissing
	 * through it therefore reaches only the most recently opened of those dialogs.
	 */
	public static Dialog winDialog;
	public static Dialog winDialogfirst,winDialogSecond,winDialogThree;
	/**
	 * Holds only the update progress dialog, so it can be dismissed independently of winDialog.
	 */
	public static Dialog winDialogs;
	public static Dialog networkDialog;
	/**
	 * Reassigned on every guide call, which loads the font from assets again each time.
	 */
	public static Typeface mTfLight;
	public static ImageView close,esjclose,esjryclose,esjtwclose,scclose,wtjmclose,checkView;
	public static TextView ryck,qdtv;
	public static TextView jmwptv,tsview,gxnrtv,jbrtv;
	public static Button qd,mssjbtn,yhzsbtn,yesbtn,qx,networkcancel,networkopen;
	public static TextView networktext;
	public static ProgressBar bar;
	 
	/**
	 * 显示对话框
	 * @param context
	 *            上下文
	 * @param title
	 *            标题
	 * @param message
	 *            消息
	 * @param strPositive
	 *            按钮1文本
	 * @param listenerPositive
	 *            按钮1事件
	 */
	public static void show(Activity context, String title, String message, String strPositive,
			DialogInterface.OnClickListener listenerPositive, String strCancel,
			DialogInterface.OnClickListener lisenerCancel) {
		// builder.show() both creates and displays the dialog. A null listener leaves the button
		// as a plain dismiss.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(strPositive, listenerPositive);
		builder.setNegativeButton(strCancel, lisenerCancel);
		builder.show();
	}
	public static void show(Activity context, String title, String message, String strPositive,
			DialogInterface.OnClickListener listenerPositive) {
		// Single-button variant with no negative button, for plain notices.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(strPositive, listenerPositive);
		builder.show();
	}
	public static void show(Activity context, String title, View view, String strPositive,
			DialogInterface.OnClickListener listenerPositive, String strCancel,
			DialogInterface.OnClickListener lisenerCancel) {
		// The view is placed as the dialog body. A view that already has a parent makes Android
		// throw when the dialog is shown.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setView(view);
		builder.setPositiveButton(strPositive, listenerPositive);
		builder.setNegativeButton(strCancel, lisenerCancel);
		builder.show();
	}

	/**
	 * 	自定义删除弹出框
	 */
	public static void deletedialog(Context context) {
		// Inflating with a null parent drops the layout's root layout parameters, and the dialog's
		// content sizing takes over.
		View popView = View.inflate(context, R.layout.businessmanager_deletedialog, null);
		winDialog = new Dialog(context, R.style.SF_pressDialogCustom);
		winDialog.setCancelable(false);
		winDialog.setContentView(popView);
		// On Android, passing true here after setCancelable(false) makes the dialog cancelable
		// again, so both the back key and an outside touch dismiss it. Reversing the two calls
		// would leave it impossible to cancel.
		winDialog.setCanceledOnTouchOutside(true);

		// findViewById on the dialog works only after setContentView. Earlier it would return
		// null.
		qdtv = (TextView) winDialog.findViewById(R.id.returnButton);
		qxtv = (ImageView) winDialog.findViewById(R.id.close); 
		kyqkms=(EditText)winDialog.findViewById(R.id.kyqkms);
		
		winDialog.show();
	}
	/**
	 * 	自定义删除弹出框
	 */
	public static void scdialog(Context context) {
		// Follows the same build pattern as deletedialog with another layout. It sets scyestv and
		// scclose for the caller to wire.
		View popView = View.inflate(context, R.layout.dhlistsc_dialog, null);
		winDialog = new Dialog(context, R.style.SF_pressDialogCustom);
		winDialog.setCancelable(false);
		winDialog.setContentView(popView);
		winDialog.setCanceledOnTouchOutside(true);

		scyestv = (TextView) winDialog.findViewById(R.id.dhscButton);
		scclose = (ImageView) winDialog.findViewById(R.id.dhscclose);
		
		winDialog.show();
	}
	/**
	* 	自定义获取版本更新内容
	*/
	public static void versiondialog(Context context) {
		// The caller fills gxnrtv with the update text and attaches actions to mssjbtn and
		// yhzsbtn.
		View popView = View.inflate(context, R.layout.versiondialog, null);
		winDialog = new Dialog(context, R.style.SF_pressDialogCustom);
		winDialog.setCancelable(false);
		winDialog.setContentView(popView);
		winDialog.setCanceledOnTouchOutside(true);

		gxnrtv = (TextView) winDialog.findViewById(R.id.version_gxnr);
		mssjbtn = (Button) winDialog.findViewById(R.id.version_mssj);
		yhzsbtn = (Button) winDialog.findViewById(R.id.version_yhzs);
		
		winDialog.show();
	}
	/**
	* 	自定义网络状态弹出框
	*/
	public static void networkstatedialog(Context context) {
		View popView = View.inflate(context, R.layout.networkstate, null);
		// Uses its own field so a network prompt can sit alongside a winDialog without replacing
		// its reference.
		networkDialog = new Dialog(context, R.style.SF_pressDialogCustom);
		networkDialog.setCancelable(false);
		networkDialog.setContentView(popView);
		networkDialog.setCanceledOnTouchOutside(true);

		networkcancel=(Button)networkDialog.findViewById(R.id.network_cancel);
		networkopen=(Button)networkDialog.findViewById(R.id.network_open);
		networktext=(TextView)networkDialog.findViewById(R.id.network_text);
		
		networkDialog.show();
	}
	/**
	* 	自定义版本更新进度条
	*/
	public static void progressbardialog(Context context) {
		View popView = View.inflate(context, R.layout.versionprogressdialog, null);
		winDialogs = new Dialog(context, R.style.SF_pressDialogCustom);
		winDialogs.setCancelable(false);
		winDialogs.setContentView(popView);
		// Neither the back key nor an outside touch closes this dialog. The caller must update bar
		// and bfbtv and dismiss winDialogs itself.
		winDialogs.setCanceledOnTouchOutside(false);

		bar=(ProgressBar)winDialogs.findViewById(R.id.versionprogress);
		bfbtv=(TextView)winDialogs.findViewById(R.id.versionbfb);
		winDialogs.show();
	}
	/**
	* 	自定义企业信息弹出框
	*/
	public static void getqyxxdialog(Context context) {
		View popView = View.inflate(context, R.layout.qyxxdialog, null);
		winDialog = new Dialog(context, R.style.SF_pressDialogCustom);
		winDialog.setCancelable(false);
		winDialog.setContentView(popView);
		winDialog.setCanceledOnTouchOutside(true);
		// The caller sets the company name and code texts and the action of yesbtn after this
		// returns.
		qymctv=(TextView)winDialog.findViewById(R.id.qymctv);
		qybmtv=(TextView)winDialog.findViewById(R.id.qybmtv);
		yesbtn=(Button)winDialog.findViewById(R.id.yesbutton);
	
		winDialog.show();
	}

	public static void logOutShow(Activity context, String title) {
	}

	public static void logOutMessageShow(Activity context, String message, String id) {
	}

	/**
	 * 自定义操作引导弹出框
	 * @param context
	 */
		public static void firstyd(Context context) {
			// Typeface.createFromAsset throws a RuntimeException if the font asset is missing.
			mTfLight = Typeface.createFromAsset(context.getAssets(), "tszt.TTF");
			View popView = View.inflate(context, R.layout.firstyindao, null);
			// The dialog cannot be cancelled by back or outside touch, so the caller must wire
			// tviknow to close it.
			winDialogfirst = new Dialog(context, R.style.first_dialogCustom);
			winDialogfirst.setCancelable(false);
			winDialogfirst.setContentView(popView);
			winDialogfirst.setCanceledOnTouchOutside(false);
			
			TextView tvsmzj = (TextView) winDialogfirst.findViewById(R.id.tsxxcj_tv_smzj);
			TextView tvtjhyd = (TextView) winDialogfirst.findViewById(R.id.tsxxcj_tv_tjhyd);
			tviknow=(TextView) winDialogfirst.findViewById(R.id.xxcj_tv_know);
			tvsmzj.setTypeface(mTfLight);
			tvtjhyd.setTypeface(mTfLight);
			tviknow.setTypeface(mTfLight);
			winDialogfirst.show();
			// Rates of 1 and 1 size the window to the full display width and height.
			DialogUtil.setKG(winDialogfirst, 1, 1);
		}
	
	
	/**
	 * 自定义操作引导弹出框
	 * 
	 * @param context
	 */
	public static void secondyd(Context context) {
		mTfLight = Typeface.createFromAsset(context.getAssets(), "tszt.TTF");
		View popView = View.inflate(context, R.layout.secondyindao, null);
		// Same flow as firstyd. Here setviknow is the view the caller wires to close the dialog.
		winDialogSecond = new Dialog(context, R.style.first_dialogCustom);
		winDialogSecond.setCancelable(false);
		winDialogSecond.setContentView(popView);
		winDialogSecond.setCanceledOnTouchOutside(false);
		
		TextView tvjwch = (TextView) winDialogSecond.findViewById(R.id.hydxx_tv_jwcs);
		TextView tvwpzp = (TextView) winDialogSecond.findViewById(R.id.hydxx_tv_tjwpzp);
		setviknow=(TextView) winDialogSecond.findViewById(R.id.hydxx_tv_know);
		tvjwch.setTypeface(mTfLight);
		tvwpzp.setTypeface(mTfLight);
		setviknow.setTypeface(mTfLight);
		winDialogSecond.show();
		DialogUtil.setKG(winDialogSecond, 1, 1);
	}
	/**
	 * 自定义操作引导弹出框
	 * @param context
	 */
	public static void threeyd(Context context) {
		mTfLight = Typeface.createFromAsset(context.getAssets(), "tszt.TTF");
		View popView = View.inflate(context, R.layout.threeyindao, null);
		// Same flow again, with threetviknow as the closing view.
		winDialogThree = new Dialog(context, R.style.first_dialogCustom);
		winDialogThree.setCancelable(false);
		winDialogThree.setContentView(popView);
		winDialogThree.setCanceledOnTouchOutside(false);
		
		TextView tvkddh = (TextView) winDialogThree.findViewById(R.id.lsxx_tv_kddh);
		TextView tvbj = (TextView) winDialogThree.findViewById(R.id.lsxx_tv_bj);
		threetviknow=(TextView) winDialogThree.findViewById(R.id.lsxx_tv_know);
		tvkddh.setTypeface(mTfLight);
		tvbj.setTypeface(mTfLight);
		threetviknow.setTypeface(mTfLight);
		winDialogThree.show();
		DialogUtil.setKG(winDialogThree, 1, 1);
	}

	/**
	 * Multiplies the display size by each rate and truncates to int. For example, a 1080-pixel
	 * width at rate 0.8 gives 864.
	 */
	public static void setKG(Dialog dialog, double widthRate, double heightRate) {

		Window dialogWindow = dialog.getWindow();
		WindowManager m = dialog.getWindow().getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		p.height = (int) (d.getHeight() * heightRate); // 高度按屏幕高度比例设置
		p.width = (int) (d.getWidth() * widthRate); // 宽度按屏幕宽度比例设置
		// Writing the modified parameters back applies the new size to the dialog's window.
		dialogWindow.setAttributes(p);
	}
	
}
