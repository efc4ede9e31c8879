/*
 * Feeds a grid from a fixed array of 31 single-character labels, one cell per entry, with each
 * item id equal to its position.
 */
package com.brameria.scarsale.ui.main.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.scarsale.R;

public class GridViewAdapter extends BaseAdapter {
	private Context context;

	private String[] scityShort = new String[] { "京", "津", "沪", "渝",
			"冀", "豫", "云", "辽", "晋", "湘", "皖", "鲁", "鄂", "苏", "浙",
			"赣", "新", "桂", "甘", "黑", "蒙", "陕", "吉", "闽", "贵", "粤",
			"青", "藏", "川", "宁", "琼", };

	public GridViewAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return scityShort.length;
	}

	@Override
	public Object getItem(int position) {
		return scityShort[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TextView tv;

		// A cell is inflated only when there is none to recycle. Its TextView is stored as the
		// cell's tag, so a recycled cell skips findViewById and only gets new text.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.s_item_autoinsurance_gridview, parent, false);
			tv = (TextView) convertView.findViewById(R.id.textview_grideview);
			tv.setGravity(Gravity.CENTER);
			convertView.setTag(tv);
		} else {
			tv = (TextView) convertView.getTag();
		}
		tv.setText(scityShort[position]);

		return convertView;
	}

}
