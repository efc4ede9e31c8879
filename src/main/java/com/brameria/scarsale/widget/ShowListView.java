/*
 * A list that measures itself tall enough for all its rows. It swaps the height spec for AT_MOST
 * with Integer.MAX_VALUE >> 2, a very large size that still fits in the spec's size bits. Inside a
 * scrolling parent it shows every item instead of scrolling.
 */
package com.brameria.scarsale.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 显示全部条目的ListView（嵌套在ScrollView中使用）
 */
public class ShowListView extends ListView {

	public ShowListView(Context context) {
		super(context);
	}

	public ShowListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShowListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
