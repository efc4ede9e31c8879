/*
 * A vertical picker that shows visibleItems rows centered on the current item. It rebuilds its
 * children from the SelectAdapter whenever the current item, the adapter or the row count changes.
 * Dragging moves the selection one item for each itemHeight of finger travel. Every change goes
 * through setCurrentItem, which clamps the index and notifies the listeners.
 */
package com.brameria.scarsale.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮选择器：显示当前项及其上下各 visibleItems/2 项，上下拖动逐项切换
 */
public class WheelView extends LinearLayout {
	private SelectAdapter adapter;
	private int visibleItems = 5;
	private int currentItem;
	private int itemHeight;
	private float lastY;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// The default row height is 48dp in pixels. updateItems replaces it with an item's own
		// layout height when that height is positive.
		itemHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
	}

	public void setViewAdapter(SelectAdapter adapter) {
		this.adapter = adapter;
		// Resetting the index here notifies no listeners.
		currentItem = 0;
		updateItems();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		updateItems();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		// An out-of-range index is clamped, e.g. 12 in a 10-item adapter becomes 9. No listener is
		// called when the index does not change.
		index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			updateItems();
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	/** 重新放入当前项上下可见的条目，超出范围的位置放空白占位 */
	private void updateItems() {
		// Removing all views first detaches the adapter's views, which come back as the same
		// instances, before they are added again.
		removeAllViews();
		if (adapter == null) {
			return;
		}
		int half = visibleItems / 2;
		// E.g. with 5 visible items and current item 1, positions -1 to 3 are shown. Position -1
		// gets an empty placeholder, so the current item stays in the middle row.
		for (int i = currentItem - half; i < currentItem - half + visibleItems; i++) {
			View item;
			if (i >= 0 && i < adapter.getItemsCount()) {
				item = adapter.getItem(i, null, this);
				ViewGroup.LayoutParams lp = item.getLayoutParams();
				if (lp != null && lp.height > 0) {
					itemHeight = lp.height;
				}
			} else {
				item = new View(getContext());
			}
			// Every row, placeholders included, gets itemHeight, so the current item sits at the
			// center.
			addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Stops the parent from treating the vertical drag as its own scroll.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// 每拖过一个条目高度切换一项：向上拖显示后面的项
			int steps = (int) ((event.getY() - lastY) / itemHeight);
			if (steps != 0) {
				// lastY moves only by whole rows, so in that example the 50 px left over counts
				// toward the next step.
				lastY += steps * itemHeight;
				setCurrentItem(currentItem - steps);
			}
			break;
		}
		return true;
	}
}
