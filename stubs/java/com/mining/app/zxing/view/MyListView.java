/*
 * Stand-in for the zxing module's MyListView: a ListView that measures its full height (all rows),
 * for use inside a ScrollView.
 */
package com.mining.app.zxing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.ScrollView;

public class MyListView extends ListView {
	/* the ScrollView around the list; the full-height list does not scroll by itself */
	private ScrollView scrollView;

	public MyListView(Context context) {
		super(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void getScrollView(ScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
