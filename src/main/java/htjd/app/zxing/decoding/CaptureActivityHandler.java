/*
 * Runs on the main thread and drives a loop with the decode thread. A preview frame goes to the
 * decode thread; a failure asks the camera for another frame, and a success stops the loop and
 * calls the activity. While the state is PREVIEW, each autofocus result asks for another focus.
 * quitSynchronously ends the loop, stops the preview and waits for the decode thread to finish.
 */
package htjd.app.zxing.decoding;

import android.os.Handler;
import android.os.Message;

import com.evnoro.securitygxkdjd.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import htjd.app.zxing.MipcaActivityCapture;
import htjd.app.zxing.camera.CameraManager;

import java.util.Vector;

/**
 * Runs the scanner's preview and decoding: asks for frames until one decodes, then hands the
 * result to the activity.
 */
public final class CaptureActivityHandler extends Handler {

	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	private final MipcaActivityCapture activity;
	private final DecodeThread decodeThread;
	private State state;

	public CaptureActivityHandler(MipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats,
			String characterSet) {
		this.activity = activity;
		decodeThread = new DecodeThread(activity, decodeFormats, characterSet);
		decodeThread.start();
		// SUCCESS is set first so that the guard in restartPreviewAndDecode lets the first frame
		// request through.
		state = State.SUCCESS;
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.auto_focus) {
			// The focus loop keeps going only in PREVIEW, so it stops on success or quit.
			if (state == State.PREVIEW) {
				CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
			}
		} else if (message.what == R.id.restart_preview) {
			restartPreviewAndDecode();
		} else if (message.what == R.id.decode_succeeded) {
			state = State.SUCCESS;
			activity.handleDecode((Result) message.obj);
		} else if (message.what == R.id.decode_failed) {
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
		}
	}

	public void quitSynchronously() {
		state = State.DONE;
		CameraManager.get().stopPreview();
		Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
		try {
			// Waits until the decode thread's looper has quit, so no decode is running once this
			// returns.
			decodeThread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		// Results the decode thread posted before it quit are dropped, so none reaches the
		// activity after shutdown.
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}

	public void restartPreviewAndDecode() {
		// Only a finished scan can restart; in PREVIEW, frames are already being requested.
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
			CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
			activity.drawViewfinder();
		}
	}
}
