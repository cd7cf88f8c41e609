/*
 * Runs a camera screen that first obtains a waybill number, by barcode decoding or by typing it
 * into numberet, then takes two photos in turn and returns them to the caller. Both paths,
 * handleDecode for scans and okbtn for typing, store resultString, swap the entry controls for the
 * shutter and set picType to 1. Each shutter press passes mhandler and picType to
 * CameraManager.doTakePicture. mhandler moves picType to 2 after the first photo, and after the
 * second it stops the camera and finishes with the number and both image paths. hasSurface decides
 * whether onResume or surfaceCreated starts the camera.
 */
package htjd.app.zxing;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.evnoro.activity.SCBaseActivity;
import com.evnoro.securitygxkdjd.R;
import com.evnoro.utils.ToastUtils;

import htjd.app.zxing.camera.CameraManager;
import htjd.app.zxing.decoding.CaptureActivityHandler;
import htjd.app.zxing.decoding.InactivityTimer;
import htjd.app.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

/**
 * 
 * 描述：这个activity打开相机，并进行扫描
 *
 */
public class MipcaActivityCapture extends SCBaseActivity implements SurfaceHolder.Callback {

	/**
	 * Created in initCamera and cleared in onPause, so it is null while paused or whenever the
	 * camera failed to open; callers of getHandler must expect null.
	 */
	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	/**
	 * True from surfaceCreated until surfaceDestroyed. It lets onResume open the camera directly
	 * when the surface survived a pause.
	 */
	private boolean hasSurface;
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private static final float BEEP_VOLUME = 0.10f;
	private boolean vibrate;
	private ImageButton shutterBtn;

	private TextView tvback, tvtitle, tvsave, textresult 
	           , camera_tip;
	private Button backbtn, okbtn;
	private EditText numberet;
	private LinearLayout numLayout;
	Point screenResolution;
	private static final long VIBRATE_DURATION = 200L;
	/**
	 * Set by either a successful decode or manual entry, and read only when the final result
	 * intent is built.
	 */
	private String resultString;
	
	/**
	 * The field starts at 0, so shutter presses do nothing until a number has been obtained.
	 */
	private int picType;//图片类型，1:运单照片；2:物品照片。
	
	private String picpath;//图片路径
	
	/**
	 * Handles the photo-saved messages for the doTakePicture calls it is passed to. Its
	 * no-argument constructor binds it to the looper of the thread that builds the activity.
	 */
	Handler mhandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case CameraManager.ITEM_PHOTO_SAVED://拍照完成，把单号和图片路径返回上一个界面
				// The preview is stopped and the driver closed before finishing, so the camera is
				// released before control returns to the caller.
				CameraManager.get().stopPreview();  
				CameraManager.get().closeDriver(); 
				// The result is returned with result code 20022 and the extras result, picpath and
				// wppicpath.
				Intent result = new Intent("10086");  
				result.putExtra("result", resultString);
	        	result.putExtra("picpath", CameraManager.get().getImagePath());
	        	result.putExtra("wppicpath", CameraManager.get().getWpImagePath());
	        	Log.i("单号：", "================"+resultString);
	        	Log.i("运单照片：", "================"+CameraManager.get().getImagePath());
	        	Log.i("物品照片：", "================"+CameraManager.get().getWpImagePath());
				setResult(20022, result);
				finish();
				break;
			case CameraManager.WAYBILL_PHOTO_SAVED:
				// After the first photo is saved, autofocus runs again and the prompt changes, so
				// the next shutter press takes the second photo with picType 2.
				CameraManager.get().requestAutoFocus(handler, R.id.auto_focus); 
				picType = 2;
				textresult.setVisibility(View.GONE);
				camera_tip.setText("请拍摄物品照片");
				break;
				
			}
			
		}
		
	};
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zxing_capture);
		// 初始化 CameraManager
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view1);
		shutterBtn = (ImageButton) findViewById(R.id.btn_shutter);//拍照按钮
		backbtn = (Button) findViewById(R.id.camera_backbtn);
		textresult = (TextView) findViewById(R.id.txtResult);
		textresult.setText("请扫描或手动输入货运单号！");
		camera_tip = (TextView) findViewById(R.id.photoResult);
		numberet = (EditText) findViewById(R.id.camera_number);
		okbtn = (Button) findViewById(R.id.camera_next);
		numLayout = (LinearLayout) findViewById(R.id.number_lay);
		DisplayMetrics dm = getResources().getDisplayMetrics();
    	screenResolution = new Point(dm.widthPixels, dm.heightPixels);
    	RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) numLayout.getLayoutParams();
		// Margins come from the screen size using integer division. On a 1080x1920 screen: left
		// and right are 1080/4 = 270, top is 640*2 + 160 = 1440, and bottom is 1920/12 = 160.
		param.setMargins(screenResolution.x/4, screenResolution.y/3*2+screenResolution.y/12, screenResolution.x/4, screenResolution.y/12);
		backbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		
		});
		
		shutterBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// With picType still 0, neither branch runs and the press is ignored.
				if(picType==1){
					CameraManager.get().doTakePicture(mhandler, 1); 
					Log.i("拍照---------------运单照片", "开始");
				} else if(picType==2){
					CameraManager.get().doTakePicture(mhandler, 2); 
					Log.i("拍照---------------物品照片", "开始");
				}
			}
		});

		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		
		okbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Empty input only shows a toast and leaves the screen in entry mode.
				if(numberet.getText().toString().equals("")) {
					ToastUtils.showToast("请扫描或手动输入货运单号！");
				} else {
					resultString=numberet.getText().toString();
					textresult.setText("货运单号："+resultString);
					viewfinderView.setVisibility(View.GONE);
					numberet.setVisibility(View.GONE);
					okbtn.setVisibility(View.GONE);
					shutterBtn.setVisibility(View.VISIBLE);
					camera_tip.setVisibility(View.VISIBLE);
					CameraManager.get().requestAutoFocus(handler, R.id.auto_focus); // run the autofocus
					picType = 1;
				}
				
			}
		});
	
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still
			// exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		// The beep is turned off whenever the ringer is silent or set to vibrate. Vibration stays
		// on either way.
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		
		initBeepSound();
		vibrate = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// quitSynchronously runs first, and then handler is nulled. initCamera only builds a
		// handler when this field is null, so the next resume gets a fresh one.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		super.onDestroy();
	}
	/**
	 * 
	 * 方法描述:处理扫描结果
	 */
	public void handleDecode(Result result) {
		inactivityTimer.onActivity();
		playBeepSoundAndVibrate();
	    resultString = result.getText();
		// An empty decode shows a toast and restarts preview and decoding. resultString is left as
		// the empty string.
		if (resultString.equals("")) {
			Toast.makeText(MipcaActivityCapture.this, "扫描失败，请重新扫描！", Toast.LENGTH_SHORT)
					.show();
			handler.restartPreviewAndDecode();
		} else {
			textresult.setText("扫描成功："+resultString);
			viewfinderView.setVisibility(View.GONE);
			shutterBtn.setVisibility(View.VISIBLE);
			camera_tip.setVisibility(View.VISIBLE);
			numberet.setVisibility(View.GONE);
			okbtn.setVisibility(View.GONE);
			CameraManager.get().requestAutoFocus(handler, R.id.auto_focus); 
			picType = 1;
		}
	}

	/**
	 * If opening the driver throws, the method returns without a handler. No decoding then happens
	 * until a later resume succeeds.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		if (handler == null) {
			handler = new CaptureActivityHandler(MipcaActivityCapture.this, decodeFormats,
					characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard stops a repeated surfaceCreated from opening the camera a second time.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;

	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();

	}

	/**
	 * The player is built only once and only when beeping is allowed. Later resumes reuse it.
	 */
	private void initBeepSound() {
		if (playBeep && mediaPlayer == null) {
			// Play the beep on the music stream.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				// If loading the beep fails, the player is released and nulled, so
				// playBeepSoundAndVibrate skips the sound but still vibrates.
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	}

	private void playBeepSoundAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			// Vibrator.vibrate takes milliseconds, so VIBRATE_DURATION gives a 200 ms pulse.
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			// Rewinding after each play lets the next start() replay the beep from the beginning.
			mediaPlayer.seekTo(0);
		}
	};



}
