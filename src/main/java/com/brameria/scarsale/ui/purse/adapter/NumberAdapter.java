/*
 * Feeds a twelve-cell keypad for trade-password input, in array order: digits 1 to 9, a blank
 * cell, 0, then an "X" cell.
 */
package com.brameria.scarsale.ui.purse.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.scarsale.R;
import com.brameria.scarsale.ui.base.adapter.MyAdapter;

public class NumberAdapter extends MyAdapter {
	private Context context;
	/**
	 * -1 and -2 are markers, not digits: getView draws -1 as a blank cell and -2 as "X", both on a
	 * flat grey background. Every other value is shown as its digit on the bordered drawable.
	 */
	private int[] numbers = new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, -1, 0, -2 };

	public NumberAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		return numbers.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.s_item_purse_tradepwd_input, null);
			holder.tv_number = (TextView) convertView
					.findViewById(R.id.tv_number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every branch sets both the background and the text, so a recycled cell never keeps the
		// look of a marker cell.
		if (numbers[position] == -1) {
			convertView.setBackgroundColor(0xfff8f8f8);
			holder.tv_number.setText("");
		} else if (numbers[position] == -2) {
			convertView.setBackgroundColor(0xfff8f8f8);
			holder.tv_number.setText("X");
		} else {
			holder.tv_number.setText(numbers[position] + "");
			convertView.setBackgroundResource(R.drawable.s_shape_grey_around);
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_number;
	}
}
