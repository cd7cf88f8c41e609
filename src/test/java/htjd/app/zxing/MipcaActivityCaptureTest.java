/*
 * Drives the scanner screen. A number comes either from a barcode drawn into a fake camera preview
 * frame or from typing, and then the shutter is pressed twice. The first press leads to a prompt
 * for the item photo; after the second, the screen finishes with code 20022 and both photo paths
 * and the number in its result intent.
 */
package htjd.app.zxing;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.TextView;

import com.evnoro.ServerTestBase;
import com.evnoro.securitygxkdjd.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import htjd.app.zxing.camera.CameraManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MipcaActivityCaptureTest extends ServerTestBase {

	private MipcaActivityCapture open() {
		// the device can play the beep
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
		MipcaActivityCapture activity = Robolectric.buildActivity(MipcaActivityCapture.class).setup().get();
		SurfaceView preview = (SurfaceView) activity.findViewById(R.id.preview_view);
		// The test calls surfaceCreated itself before reading the camera back from CameraManager.
		activity.surfaceCreated(preview.getHolder());
		return activity;
	}

	/** Takes both photos with the shutter and returns what the scanner hands back. */
	private Intent takeBothPhotos(MipcaActivityCapture activity) {
		activity.findViewById(R.id.btn_shutter).performClick();
		// The first shutter press is done once the label asks for the item photo; the second press
		// finishes the activity.
		idleUntil(() -> "请拍摄物品照片".equals(((TextView) activity.findViewById(R.id.photoResult)).getText().toString()));
		activity.findViewById(R.id.btn_shutter).performClick();
		idleUntil(activity::isFinishing);
		ShadowActivity shadow = shadowOf(activity);
		assertEquals(20022, shadow.getResultCode());
		Intent result = shadow.getResultIntent();
		assertTrue(new File(result.getStringExtra("picpath")).isFile());
		assertTrue(new File(result.getStringExtra("wppicpath")).isFile());
		return result;
	}

	@Test
	public void barcodeInAPreviewFrameIsTakenThenBothPhotos() throws Exception {
		MipcaActivityCapture activity = open();
		// The private camera field is read by reflection to get the preview size and to deliver a
		// frame.
		Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The code spans three quarters of the frame width and one third of its height.
		BitMatrix code = new Code128Writer().encode("YT20261212001", BarcodeFormat.CODE_128, size.width * 3 / 4, size.height / 3);
		// A preview frame holds one luminance byte per pixel plus half as much again for colour,
		// so 640x480 would need 460800 bytes.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		// Filling with 255 makes every luminance byte white.
		java.util.Arrays.fill(frame, (byte) 255);
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				if (code.get(x, y)) {
					// Dark bars go into the luminance plane, shifted down by a third of the height
					// and right by an eighth of the width. This centres the code, since 1/8 + 3/4
					// + 1/8 of the width fills a row.
					frame[(y + size.height / 3) * size.width + x + size.width / 8] = 0;
				}
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);
		idleUntil(() -> ((TextView) activity.findViewById(R.id.txtResult)).getText().toString().startsWith("扫描成功"));

		Intent result = takeBothPhotos(activity);
		assertEquals("YT20261212001", result.getStringExtra("result"));
	}

	@Test
	public void typedNumberIsTakenOnlyWhenNotEmpty() {
		MipcaActivityCapture activity = open();
		activity.findViewById(R.id.camera_next).performClick();
		// Pressing next with the number field empty must show a toast and must not close the
		// screen.
		assertEquals("请扫描或手动输入货运单号！", ShadowToast.getTextOfLatestToast());

		((EditText) activity.findViewById(R.id.camera_number)).setText("SF778899");
		activity.findViewById(R.id.camera_next).performClick();
		assertEquals("SF778899", takeBothPhotos(activity).getStringExtra("result"));
	}
}
