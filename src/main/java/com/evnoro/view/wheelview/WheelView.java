/*
 * Lays out five rows around currentItem and turns finger movement into index steps, keeping the
 * part smaller than a row in dragged so the rows follow the finger until it lifts. setCurrentItem
 * wraps the index when cyclic and clamps it otherwise.
 */
package com.evnoro.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of the adapter's items: the current item sits in the middle row, dragging
 * moves it by whole rows, and each change is told to the changing listeners.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	private WheelAdapter adapter;
	private int currentItem;
	private boolean cyclic;
	private String label;
	private int textSize = 24;
	private float lastY;
	private float dragged;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// The old index is clamped to the new count, e.g. index 30 becomes 27 when only 28 items
		// remain; with no items setCurrentItem does nothing.
		setCurrentItem(Math.min(currentItem, adapter.getItemsCount() - 1));
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
		// Row height and measured size both come from textSize, so the view is measured again.
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		if (cyclic) {
			// Wraps both ways, e.g. with count 12, -1 becomes 11 and 13 becomes 1; adding count
			// turns Java's negative remainder positive.
			index = ((index % count) + count) % count;
		} else {
			index = Math.max(0, Math.min(index, count - 1));
		}
		// Listeners hear only real changes, with old and new index, so setting the same index
		// again is silent.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int itemHeight() {
		// e.g. textSize 24 gives 48-pixel rows, so onMeasure wants 96 by 240.
		return textSize * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = resolveSize(textSize * 4, widthMeasureSpec);
		setMeasuredDimension(width, resolveSize(itemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		int center = getHeight() / 2;
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		for (int row = -VISIBLE_ITEMS / 2; row <= VISIBLE_ITEMS / 2; row++) {
			int index = currentItem + row;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (row == 0 && label != null) {
				text = text + label;
			}
			paint.setColor(row == 0 ? Color.BLACK : Color.GRAY);
			// Adding a third of the text size lowers the baseline so the glyphs sit near the row's
			// middle; dragged shifts every row with the finger.
			float y = center + row * itemHeight() + dragged + textSize / 3f;
			canvas.drawText(text, getWidth() / 2f, y, paint);
		}
		paint.setColor(Color.rgb(0x33, 0xA2, 0xEF));
		canvas.drawLine(0, center - itemHeight() / 2, getWidth(), center - itemHeight() / 2, paint);
		canvas.drawLine(0, center + itemHeight() / 2, getWidth(), center + itemHeight() / 2, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Keeps the parent from taking the gesture as its own scroll.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			dragged += event.getY() - lastY;
			lastY = event.getY();
			// The cast truncates toward zero: with 48-pixel rows, dragged 100 moves back two items
			// and keeps 4, while -50 moves forward one and keeps -2.
			int rows = (int) (dragged / itemHeight());
			if (rows != 0) {
				dragged -= rows * itemHeight();
				setCurrentItem(currentItem - rows);
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Dropping the leftover snaps the drawing back onto the current item.
			dragged = 0;
			invalidate();
			break;
		}
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}
}
