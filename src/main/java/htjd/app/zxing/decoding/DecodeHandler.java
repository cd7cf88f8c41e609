/*
 * Runs on the decode thread's looper and decodes one frame for each decode message, with width and
 * height taken from arg1 and arg2. It posts decode_succeeded with the result, or decode_failed, to
 * the activity's handler, which then asks for the next frame. A quit message ends the looper, and
 * with it the thread.
 */
package htjd.app.zxing.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evnoro.securitygxkdjd.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import htjd.app.zxing.MipcaActivityCapture;
import htjd.app.zxing.camera.CameraManager;

import java.util.Hashtable;

/**
 * Decodes one preview frame at a time and tells the activity's handler whether a code was found.
 */
final class DecodeHandler extends Handler {

	private final MipcaActivityCapture activity;
	private final MultiFormatReader multiFormatReader = new MultiFormatReader();

	DecodeHandler(MipcaActivityCapture activity, Hashtable<DecodeHintType, Object> hints) {
		this.activity = activity;
		multiFormatReader.setHints(hints);
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.decode) {
			decode((byte[]) message.obj, message.arg1, message.arg2);
		} else if (message.what == R.id.quit) {
			// Quitting the looper lets Looper.loop in DecodeThread.run return, so the thread ends
			// and the main thread's join can finish.
			Looper.myLooper().quit();
		}
	}

	private void decode(byte[] data, int width, int height) {
		Result rawResult = null;
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
				CameraManager.get().buildLuminanceSource(data, width, height)));
		try {
			rawResult = multiFormatReader.decodeWithState(bitmap);
		} catch (ReaderException re) {
			// no code in this frame
		} finally {
			// The reader is reset after every attempt, so no state from one frame carries into the
			// next.
			multiFormatReader.reset();
		}
		Handler target = activity.getHandler();
		// With no activity handler no message is sent, so no new frame is requested.
		if (target == null) {
			return;
		}
		if (rawResult != null) {
			Message.obtain(target, R.id.decode_succeeded, rawResult).sendToTarget();
		} else {
			Message.obtain(target, R.id.decode_failed).sendToTarget();
		}
	}
}
