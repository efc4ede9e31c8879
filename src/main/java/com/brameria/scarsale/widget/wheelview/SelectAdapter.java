/*
 * Gives WheelView the TextViews it was given, by index. convertView and parent are ignored and the
 * context is not kept, so each call returns the same view instance for an index.
 */
package com.brameria.scarsale.widget.wheelview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 滚轮适配器：直接返回传入的条目View
 */
public class SelectAdapter {
	private List<TextView> views;

	public SelectAdapter(Context context, List<TextView> views) {
		this.views = views;
	}

	public int getItemsCount() {
		return views.size();
	}

	public View getItem(int index, View convertView, ViewGroup parent) {
		return views.get(index);
	}
}
