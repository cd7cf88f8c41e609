/*
 * Runs as a started background service that uploads cached records from a folder on external
 * storage to a remote endpoint, one file at a time. Uploads start from a ten-minute timer, from
 * connectivity changes that leave Wi-Fi or mobile data connected, and from a custom broadcast.
 * Every trigger goes through doOfflineUpLoad, which uses the shared App.upLoadFlag so that a new
 * chain starts only while the flag is 0. Each file is read, decrypted, parsed from JSON and sent.
 * A successful reply deletes the file and starts the next one, while an empty folder or a failed
 * reply clears the flag.
 */
package com.evnoro.cache;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.Environment;
import android.os.IBinder;

import com.google.gson.Gson;
import com.evnoro.app.App;
import com.evnoro.app.AppUrl;
import com.evnoro.net.BaseReq;
import com.evnoro.net.BaseResp;
import com.evnoro.net.HttpCallback;
import com.evnoro.net.HttpUtils;
import com.evnoro.net.req.UploadJjxxReq;
import com.evnoro.utils.Des;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

public class LocalCacheService extends Service {

	private UpLoadBroadCastReceiver upLoadReceiver;

	private NetWorkBroadCastReceiver networkReceiver;

	/**
	 * Cache folder scanned for pending uploads; every file in it is treated as one encrypted
	 * request.
	 */
	private String scsbinlocal = Environment.getExternalStorageDirectory().toString()+"/SecurityGxkdjdcache/scsbinlocal/";

	private Timer timer;

	@Override
	public void onCreate() {
		super.onCreate();
		upLoadReceiver = new UpLoadBroadCastReceiver();
		networkReceiver = new NetWorkBroadCastReceiver();
		registerReceiver();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Guards against a second timer when the service gets repeated start commands; the task
		// fires at once, then every 600000 ms (10 minutes).
		if(timer == null){
			timer = new Timer(); 
	        timer.scheduleAtFixedRate(new UploadTask(), 0, 600000);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling the timer and unregistering both receivers stops any further calls into
		// doOfflineUpLoad from this service.
		timer.cancel();
		timer = null;
		unRegisterReceiver();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private File file;

	/**
	 * Refilled by each doupload call and read by upjdxx, so upjdxx must run only right after
	 * doupload has listed the folder.
	 */
	private File[] files;

	/**
	 * Rescans the folder on every call, so deleted files drop out; when nothing is left it sets
	 * the flag back to 0 and the chain ends. E.g. three cached files give three upload rounds,
	 * then an empty listing resets the flag.
	 */
	public void doupload() {
		file = new File(scsbinlocal);
		files = file.listFiles();
		if (files != null && files.length > 0) {
			upjdxx();
		} else {
			App.upLoadFlag = 0;
		}
	}

	/**
	 * synchronized makes the check-and-set of the flag atomic between the timer thread and
	 * receivers on the main thread; while the flag is 1, further triggers return without doing
	 * anything.
	 */
	public synchronized void doOfflineUpLoad() {
		if (App.upLoadFlag == 0) {
			App.upLoadFlag = 1;
			doupload();
		}
	}

	private void upjdxx() {
		// Takes whichever file listFiles returns first; File.listFiles gives no order guarantee.
		final File f = files[0];
		String photos = readFile(f);
		UploadJjxxReq req = new UploadJjxxReq();
		// readFile returns null on a read or decrypt failure, and Gson yields null for null or
		// empty input, so those cases reach the skip branch below.
		req = new Gson().fromJson(photos, req.getClass());
		if (req == null) {// 读不出或解不开的缓存无法上传，跳过它，其余的照常上传
			f.delete();
			doupload();
			return;
		}
		
		HttpUtils.send(getApplicationContext(), AppUrl.UPLOADJDXXURL, req, new BaseResp(), new HttpCallback() {
			
			@Override
			public void onResponse(BaseReq req, BaseResp rep) {
				if (rep != null) {
					if (rep.getResultcode() == BaseResp.RESULT_OK) {
						// The file is deleted only after the server confirms, so a failed send
						// leaves it for the next trigger.
						f.delete();
						doupload();
						getApplicationContext().sendBroadcast(new Intent("com.evnoro.offlinemessagets"));
					} else {
						// Clearing the flag without deleting lets a later timer tick or
						// connectivity change retry the same file.
						App.upLoadFlag = 0;
					}
				} else {
					App.upLoadFlag = 0;
				}
			}
		});
		
	
	}


	/**
	 * Reads the whole file line by line and rejoins the lines with a newline after each one, then
	 * decrypts the text with Des; any read or decrypt exception yields null instead of a string.
	 */
	private String readFile(File cacheFile) {
		String res = "";
		try {
			FileInputStream fin = new FileInputStream(cacheFile);
			if (fin != null) {
				InputStreamReader inputreader = new InputStreamReader(fin);
				BufferedReader buffreader = new BufferedReader(inputreader);
				String line = "";
				// 按行读取
				while ((line = buffreader.readLine()) != null) {
					res += line + "\n";
				}
				fin.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		try {
			res = Des.decrypt(res, "YOUR_KEY");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return res;
	}

	/**
	 * Listens for system connectivity changes and for the app's own upload broadcast;
	 * unRegisterReceiver removes both again.
	 */
	private void registerReceiver() {
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, filter);
		IntentFilter upLoadFilter = new IntentFilter("com.evnoro.offlinemessage");
		registerReceiver(upLoadReceiver, upLoadFilter);
	}

	private void unRegisterReceiver() {
		unregisterReceiver(networkReceiver);
		unregisterReceiver(upLoadReceiver);
	}

	class NetWorkBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			State wifiPhone = wifiInfo == null ? null : wifiInfo.getState();

			NetworkInfo gprsInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			State gprsPhone = gprsInfo == null ? null : gprsInfo.getState();

			// Uploads when mobile data is connected without Wi-Fi, or when Wi-Fi is connected;
			// with both disconnected, or with the Wi-Fi state unknown, nothing happens.
			if ((null != wifiPhone) && (null != gprsPhone) && (State.CONNECTED != wifiPhone) && (State.CONNECTED == gprsPhone)) {

				doOfflineUpLoad();
			}
			else if ((null != wifiPhone) && (null != gprsPhone) && (State.CONNECTED != wifiPhone) &&(State.CONNECTED != gprsPhone)) {

			}
			else if((null != wifiPhone) && (State.CONNECTED == wifiPhone)) {
				doOfflineUpLoad();
			}
		}
	}

	class UpLoadBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.evnoro.offlinemessage")) {
				doOfflineUpLoad();
			}
		}
	}

	class UploadTask extends TimerTask{
	    @Override
	    public void run()  {
	    	// Runs on the Timer's own thread and starts an upload only when some network is
	    	// currently connected.
	    	ConnectivityManager connectMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectMgr.getActiveNetworkInfo();
			if(networkInfo != null && networkInfo.isConnected()){
				doOfflineUpLoad();
			}
	    }
	}

}
