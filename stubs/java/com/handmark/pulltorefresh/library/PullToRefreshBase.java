/*
 * Stand-in for the PullToRefresh library's PullToRefreshBase: a LinearLayout holding the
 * refreshable view. A downward drag of more than 50 px at the start of the content (modes
 * PULL_FROM_START, BOTH) calls onPullDownToRefresh, an upward one at its end (PULL_FROM_END, BOTH)
 * calls onPullUpToRefresh; it stays refreshing until onRefreshComplete().
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	private static final int PULL_DISTANCE = 50;

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private Mode mode = Mode.PULL_FROM_START;
	private boolean refreshing;
	private float downY;
	private OnRefreshListener2<T> onRefreshListener;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** The first row of the content is shown. */
	protected abstract boolean isReadyForPullStart();

	/** The last row of the content is shown. */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public Mode getMode() {
		return mode;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.onRefreshListener = listener;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !refreshing) {
			float dy = ev.getY() - downY;
			boolean down = dy > PULL_DISTANCE && (mode == Mode.PULL_FROM_START || mode == Mode.BOTH)
					&& isReadyForPullStart();
			boolean up = dy < -PULL_DISTANCE && (mode == Mode.PULL_FROM_END || mode == Mode.BOTH)
					&& isReadyForPullEnd();
			if (down || up) {
				// the content sees a cancel, so the drag is not taken for a click on a row
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
				refreshing = true;
				if (onRefreshListener != null) {
					if (down) {
						onRefreshListener.onPullDownToRefresh(this);
					} else {
						onRefreshListener.onPullUpToRefresh(this);
					}
				}
				return true;
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
