/*
 * A horizontally scrolling adapter view that creates a child for every adapter item at once and
 * lays them out left to right. It scrolls by moving its scroll offset within 0 to maxScroll. A
 * data change only sets dataChanged, and the next measure or layout rebuilds all children. Once a
 * gesture moves sideways past the touch slop, the view takes it over and drags by the finger's
 * movement; smaller movements stay with the children.
 */
package com.brameria.scarsale.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表：子项从左到右排列，可左右拖动；点击由子项自己的监听处理
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter adapter;
	/**
	 * Starts true so that the first measure builds the children.
	 */
	private boolean dataChanged = true;
	/**
	 * The largest scroll offset allowed, set on each layout from the total width of the children.
	 */
	private int maxScroll;
	private float lastX;
	private boolean dragging;
	private int touchSlop;

	/**
	 * Both a change and an invalidation mark the children stale and ask for a new layout and
	 * redraw.
	 */
	private DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataChanged = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		// A new adapter starts scrolled to the left edge.
		scrollTo(0, 0);
		observer.onChanged();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
		// Positions map directly to children, because every item gets a child. Out-of-range
		// positions are ignored.
		if (position >= 0 && position < getChildCount()) {
			scrollToX(getChildAt(position).getLeft() - getPaddingLeft());
		}
	}

	/** 数据变化后重新创建全部子项 */
	private void fillChildren() {
		if (!dataChanged) {
			return;
		}
		dataChanged = false;
		// These InLayout calls change the children without requesting another layout, which
		// matters because this method runs inside measure and layout.
		removeAllViewsInLayout();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convert view makes the adapter build a new view for each item, so no views
			// are reused.
			View child = adapter.getView(i, null, this);
			LayoutParams lp = child.getLayoutParams();
			if (lp == null) {
				lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			}
			addViewInLayout(child, -1, lp, true);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		fillChildren();
		int padding = getPaddingTop() + getPaddingBottom();
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = child.getLayoutParams();
			// The width spec is unspecified, so each child takes its natural width. The height
			// follows the parent's spec minus the vertical padding.
			child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, lp.width),
					getChildMeasureSpec(heightMeasureSpec, padding, lp.height));
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		// The height is the tallest child plus the padding, resolved against the parent's spec.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(maxHeight + padding, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		fillChildren();
		int x = getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// A child that asked for layout after it was measured is measured again, limited to
			// the height inside the padding.
			if (child.isLayoutRequested()) {
				LayoutParams lp = child.getLayoutParams();
				child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, lp.width),
						MeasureSpec.makeMeasureSpec(b - t - getPaddingTop() - getPaddingBottom(), MeasureSpec.AT_MOST));
			}
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		// E.g. children 900 px wide in total, 10 px padding on each side and a 400 px view: x ends
		// at 910, so maxScroll is 920 - 400 = 520.
		maxScroll = Math.max(0, x + getPaddingRight() - (r - l));
		// Clamps the current offset again, so when the content shrinks the view is pulled back
		// into range.
		scrollToX(getScrollX());
	}

	private void scrollToX(int x) {
		// Clamps the offset to 0..maxScroll. When the content is narrower than the view, maxScroll
		// is 0 and the view cannot scroll.
		scrollTo(Math.max(0, Math.min(x, maxScroll)), 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = ev.getX();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Once the finger moves sideways past the slop, the gesture is taken from the
			// children. lastX is reset so the drag starts from this point.
			if (Math.abs(ev.getX() - lastX) > touchSlop) {
				dragging = true;
				lastX = ev.getX();
			}
			break;
		}
		// While this is false, the children keep getting the events.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// 横向拖动时不让外层ScrollView拦截
			getParent().requestDisallowInterceptTouchEvent(true);
			// Moving the finger left raises the offset, e.g. going from x 300 to 250 scrolls 50 px
			// toward the later items.
			scrollToX(getScrollX() + (int) (lastX - ev.getX()));
			lastX = ev.getX();
			break;
		default:
			// Any other action, such as up or cancel, ends the drag.
			dragging = false;
			break;
		}
		// Consuming every event keeps the gesture here after DOWN, so that the MOVE events arrive.
		return true;
	}
}
