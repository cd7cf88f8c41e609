/*
 * Query form for sender and recipient fields and a start/end date. The search button returns each
 * non-empty field as an extra with result code 1000 and closes. Either date row opens a wheel date
 * picker, and flag records which row gets the chosen date. Back closes without a result.
 */
package com.evnoro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnoro.securitygxkdjd.R;
import com.evnoro.view.wheelview.JudgeDate;
import com.evnoro.view.wheelview.ScreenInfo;
import com.evnoro.view.wheelview.WheelMain;
import com.evnoro.widget.MyAlertDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SearchJdxxActivivy extends SCBaseActivity implements View.OnClickListener{

	private TextView tvback, tvsave, tvtitle, tvljsjks, tvljsjjs;
	private RelativeLayout rlljsjjs, rlljsjks;
	private EditText etjjrxm, etjjrsfzh, etjjrdh, etsjrxm, etsjrdh;
	private Button btnsearch;
	WheelMain wheelMain;
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * 0 means no row has been chosen yet, 1 is the start-date row and 2 is the end-date row. It is
	 * set just before showTimeDialog.
	 */
	int flag = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchjdxx);
		initView();
	}
	private void initView() {
		tvback = (TextView) findViewById(R.id.title_back);
		tvsave = (TextView) findViewById(R.id.title_bc);
		tvtitle = (TextView) findViewById(R.id.title_zy);
		tvtitle.setText("查询");
		tvsave.setVisibility(View.GONE);
		
		tvljsjks = (TextView) findViewById(R.id.search_ljsjks);
		tvljsjjs = (TextView) findViewById(R.id.search_ljsjjs);
		rlljsjjs = (RelativeLayout) findViewById(R.id.search_ljsjfinish);
		rlljsjks = (RelativeLayout) findViewById(R.id.search_ljsjbegin);
		etjjrxm = (EditText) findViewById(R.id.search_xm);
		etjjrsfzh = (EditText) findViewById(R.id.search_sfzh);
		etjjrdh = (EditText) findViewById(R.id.search_jjrdh);
		etsjrxm = (EditText) findViewById(R.id.search_sjrxm);
		etsjrdh = (EditText) findViewById(R.id.search_sjrdh);
		btnsearch = (Button) findViewById(R.id.searchjdxx_btn);
		
		tvback.setOnClickListener(this);
		btnsearch.setOnClickListener(this);
		rlljsjjs.setOnClickListener(this);
		rlljsjks.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.searchjdxx_btn:
			//点击查询按钮
			Intent intent=new Intent();
			// Each extra is added only for non-empty text, so the caller sees a missing key rather
			// than an empty string.
			if(!"".equals(etjjrxm.getText().toString())){
				intent.putExtra("jjrxm", etjjrxm.getText().toString()+"");
			}
			if(!"".equals(etjjrsfzh.getText().toString())){
				intent.putExtra("jjrsfzh", etjjrsfzh.getText().toString()+"");
			}
			if(!"".equals(etjjrdh.getText().toString())){
				intent.putExtra("jjrdh", etjjrdh.getText().toString()+"");
			}
			if(!"".equals(etsjrxm.getText().toString())){
				intent.putExtra("sjrxm", etsjrxm.getText().toString()+"");
			}
			if(!"".equals(etsjrdh.getText().toString())){
				intent.putExtra("sjrdh", etsjrdh.getText().toString()+"");
			}
			if(!"".equals(tvljsjks.getText().toString())){
				intent.putExtra("ljsjks", tvljsjks.getText().toString()+"");
			}
			if(!"".equals(tvljsjjs.getText().toString())){
				intent.putExtra("ljsjjs", tvljsjjs.getText().toString()+"");
			}
			// The caller is expected to check result code 1000.
			setResult(1000, intent);
			finish();
			break;
		case R.id.search_ljsjbegin:
			flag = 1;
			showTimeDialog();
			break;
		case R.id.search_ljsjfinish:
			flag = 2;
			showTimeDialog();
			break;
		default:
			break;
		}
	}
	
	private void showTimeDialog() {
		View timepickerview = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(this);
		wheelMain = new WheelMain(timepickerview);
		wheelMain.screenheight = screenInfo.getHeight();
		// The picker always starts from the start-date text, even when the end-date row was
		// tapped.
		String time = tvljsjks.getText().toString();
		Calendar calendar = Calendar.getInstance();
		// If that text is not judged a date in yyyy-MM-dd, or parsing fails, the calendar stays at
		// the current time.
		if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
			try {
				calendar.setTime(dateFormat.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based (January is 0), and it is passed to the picker unchanged.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		wheelMain.initDateTimePicker(year, month, day);
		MyAlertDialog dialog = new MyAlertDialog(this).builder().setTitle("选择时间")
				.setView(timepickerview).setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
		dialog.setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picked time goes to the row recorded in flag. With flag 0, neither row
				// changes.
				if (flag == 1) {
					tvljsjks.setText(wheelMain.getTime());
				}else if (flag == 2) {
					tvljsjjs.setText(wheelMain.getTime());
				}
			}
		});
		dialog.show();
	}
	
}
