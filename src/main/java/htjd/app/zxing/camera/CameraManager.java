package htjd.app.zxing.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Owns the camera: preview frames for decoding, autofocus, and the two photos of a waybill (the
 * waybill itself, then the item), which it keeps in SecurityGxkdjd/ on external storage.
 */
public final class CameraManager {

	/** Message to the picture handler after the waybill photo is saved. */
	public static final int WAYBILL_PHOTO_SAVED = 3;
	/** Message to the picture handler after the item photo is saved. */
	public static final int ITEM_PHOTO_SAVED = 5;

	private static CameraManager cameraManager;

	private final File photoDir;
	private Camera camera;
	private boolean previewing;
	private Handler previewHandler;
	private int previewMessage;
	private Handler autoFocusHandler;
	private int autoFocusMessage;
	private String imagePath;
	private String wpImagePath;

	private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			Camera.Size size = camera.getParameters().getPreviewSize();
			if (previewHandler != null) {
				// The size is read again for every frame. The handler is cleared so each request
				// delivers at most one frame.
				previewHandler.obtainMessage(previewMessage, size.width, size.height, data).sendToTarget();
				previewHandler = null;
			}
		}
	};

	private final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			if (autoFocusHandler != null) {
				// The result reaches the handler 1.5 s later, which spaces out focus requests. The
				// success flag is sent as obj.
				autoFocusHandler.sendMessageDelayed(autoFocusHandler.obtainMessage(autoFocusMessage, success), 1500L);
				autoFocusHandler = null;
			}
		}
	};

	/**
	 * Only the first call creates the instance, and the context is not used. get() returns null
	 * until init has run.
	 */
	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager();
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	private CameraManager() {
		// The directory is fixed here but is created only when a photo is saved.
		photoDir = new File(Environment.getExternalStorageDirectory(), "SecurityGxkdjd");
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		// A second call does nothing, and the holder is only set when the camera is first opened.
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
			camera.setPreviewDisplay(holder);
		}
	}

	public void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
			previewing = false;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// The pending one-shot callback is cleared and both handlers are dropped, so a late
			// frame or focus result after stopping sends nothing.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewHandler = null;
			autoFocusHandler = null;
			previewing = false;
		}
	}

	/**
	 * The next preview frame goes to handler as message, with its width and height as arg1 and
	 * arg2.
	 */
	public void requestPreviewFrame(Handler handler, int message) {
		if (camera != null && previewing) {
			previewHandler = handler;
			previewMessage = message;
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	public void requestAutoFocus(Handler handler, int message) {
		if (camera != null && previewing && handler != null) {
			autoFocusHandler = handler;
			autoFocusMessage = message;
			camera.autoFocus(autoFocusCallback);
		}
	}

	/**
	 * Takes the waybill photo (type 1) or the item photo (type 2), writes it and tells handler.
	 */
	public void doTakePicture(final Handler handler, final int type) {
		if (camera == null) {
			return;
		}
		camera.takePicture(null, null, new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera camera) {
				photoDir.mkdirs();
				// The name comes from the current time, e.g. 1700000000000.jpg for the waybill or
				// 1700000000000_wp.jpg for the item. Any type other than 1 counts as the item.
				String path = new File(photoDir, System.currentTimeMillis() + (type == 1 ? ".jpg" : "_wp.jpg")).getPath();
				try {
					FileOutputStream out = new FileOutputStream(path);
					out.write(data);
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The path is recorded and the handler is told even if writing failed.
				if (type == 1) {
					imagePath = path;
				} else {
					wpImagePath = path;
				}
				// Taking a picture stops the preview, so the flag is reset to let startPreview()
				// start it again.
				previewing = false;
				startPreview();
				handler.sendEmptyMessage(type == 1 ? WAYBILL_PHOTO_SAVED : ITEM_PHOTO_SAVED);
			}
		});
	}

	public String getImagePath() {
		return imagePath;
	}

	public String getWpImagePath() {
		return wpImagePath;
	}

	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		// The whole frame is decoded, not just the viewfinder area, and the image is not mirrored.
		return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
	}
}
