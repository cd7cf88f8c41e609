/*
 * Draws a translucent mask around a rectangle and outlines that rectangle. drawViewfinder just
 * asks for a redraw.
 */
package htjd.app.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Darkens the preview outside a centred frame that shows where to hold the barcode.
 */
public final class ViewfinderView extends View {

	private static final int MASK_COLOR = 0x60000000;
	private static final int FRAME_COLOR = 0xFF33A2EF;

	private final Paint paint = new Paint();

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onDraw(Canvas canvas) {
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		int side = width * 3 / 4;
		// The frame is three quarters of the width wide, half as tall as it is wide, and a third
		// of the way down. On 1080x1920 the side is 810, so it spans 135 to 945 across and 370 to
		// 775 down.
		Rect frame = new Rect((width - side) / 2, (height - side) / 3, (width + side) / 2, (height - side) / 3 + side / 2);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(MASK_COLOR);
		// These four bands cover everything but the frame, so the frame itself stays unmasked.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		paint.setColor(FRAME_COLOR);
		canvas.drawRect(frame, paint);
	}

	public void drawViewfinder() {
		invalidate();
	}
}
