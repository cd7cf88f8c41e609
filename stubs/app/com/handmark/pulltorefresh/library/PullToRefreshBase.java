/*
 * Stand-in for the pull-to-refresh list library (not served by any registry), written from the
 * app's calls: a refreshable view under a header and over a footer. Dragging down while the view
 * shows its first row, or up while it shows its last, further than the header's height, calls the
 * listener; the header or footer then says it is loading until onRefreshComplete().
 * See README, "Stand-ins".
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * This stub has only three modes, while the library also has DISABLED and MANUAL_REFRESH_ONLY.
	 */
	public enum Mode {
		PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean allowsStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean allowsEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private final TextView header;
	private final TextView footer;
	private final int touchSlop;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> listener;
	private boolean refreshing;
	private float downY;
	private int pulling; // 1 down from the start, -1 up from the end, 0 none

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = label(context);
		footer = label(context);
		refreshableView = createRefreshableView(context, attrs);
		addView(header);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footer);
	}

	private TextView label(Context context) {
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		label.setPadding(0, 24, 0, 24);
		label.setVisibility(GONE);
		return label;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the refreshable view shows its first row at its top. */
	protected abstract boolean isReadyForPullStart();

	/** Whether the refreshable view shows its last row at its bottom. */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	/** Shows the header as loading and calls the pull-down listener. */
	public final void setRefreshing() {
		startRefresh(1);
	}

	public final void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(GONE);
		footer.setVisibility(GONE);
	}

	private void startRefresh(int direction) {
		refreshing = true;
		TextView label = direction > 0 ? header : footer;
		label.setText("正在加载...");
		label.setVisibility(VISIBLE);
		if (listener != null) {
			if (direction > 0) {
				listener.onPullDownToRefresh(this);
			} else {
				listener.onPullUpToRefresh(this);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return !refreshing && detectPull(event);
	}

	private boolean detectPull(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			pulling = 0;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && pulling == 0) {
			float dy = event.getY() - downY;
			if (dy > touchSlop && mode.allowsStart() && isReadyForPullStart()) {
				pulling = 1;
			} else if (-dy > touchSlop && mode.allowsEnd() && isReadyForPullEnd()) {
				pulling = -1;
			}
		}
		return pulling != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshing) {
			return false;
		}
		if (!detectPull(event)) {
			return event.getAction() == MotionEvent.ACTION_DOWN;
		}
		float distance = (event.getY() - downY) * pulling;
		TextView label = pulling > 0 ? header : footer;
		// A pull counts once it passes a sixth of this view's height, where the library measures
		// against the size of its header.
		boolean farEnough = distance > getHeight() / 6f;
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			label.setVisibility(VISIBLE);
			label.setText(farEnough ? "松开刷新" : (pulling > 0 ? "下拉刷新" : "上拉加载更多"));
			break;
		case MotionEvent.ACTION_UP:
			int direction = pulling;
			pulling = 0;
			label.setVisibility(GONE);
			if (farEnough) {
				startRefresh(direction);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			pulling = 0;
			label.setVisibility(GONE);
			break;
		}
		return true;
	}
}
