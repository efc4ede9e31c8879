/*
 * Shows a fixed two-row progress timeline for a single CashBean: row 0 is the submission step and
 * row 1 is the review step. The row count comes from the names array, and getView picks each row's
 * content by its position. Inflated rows are reused through a ViewHolder kept as the view tag.
 */
package com.brameria.scarsale.ui.purse.b.cash.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.scarsale.R;
import com.brameria.scarsale.bean.CashBean;
import com.brameria.scarsale.ui.base.adapter.MyAdapter;

public class CashDetailsAdapter extends MyAdapter {

	private Context context;
	private CashBean cashBean;

	public CashDetailsAdapter(Context context, CashBean cashBean) {
		this.context = context;
		this.cashBean = cashBean;
	}

	@Override
	public int getCount() {
		return names.length;
	}

	/**
	 * The order here must match the position branches in getView. Any position past 1 would only
	 * get its label set.
	 */
	private String[] names = new String[] { "提交提现申请", "提现审核" };

	class ViewHolder {
		ImageView item_circle;
		View item_line;
		TextView item_name;
		TextView item_status;
		TextView item_date;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.s_item_purse_cash_details, null);
			holder.item_circle = (ImageView) convertView
					.findViewById(R.id.item_circle);
			holder.item_line = convertView.findViewById(R.id.item_line);
			holder.item_name = (TextView) convertView
					.findViewById(R.id.item_name);
			holder.item_status = (TextView) convertView
					.findViewById(R.id.item_status);
			holder.item_date = (TextView) convertView
					.findViewById(R.id.item_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.item_name.setText(names[position]);
		// The first step always shows as done, with the selected icon and no status text. It keeps
		// its connecting line visible so the line leads to the next step.
		if (position == 0) {
			holder.item_line.setVisibility(View.VISIBLE);
			holder.item_date.setText(cashBean.createTime);
			holder.item_circle
					.setBackgroundResource(R.drawable.s_icon_select_p);
			holder.item_status.setText("");
		} else if (position == 1) {
			// The review step is the last row, so it hides the connecting line.
			holder.item_line.setVisibility(View.GONE);
			holder.item_date.setText(cashBean.completeTime);
			// 0：待审核 1：审核通过
			if (cashBean.state.equals("0")) {
				holder.item_circle
						.setBackgroundResource(R.drawable.s_icon_select_n);
				holder.item_status.setText("审核中");
			} else {
				holder.item_circle
						.setBackgroundResource(R.drawable.s_icon_select_p);
				holder.item_status.setText("审核通过");
			}
		}
		return convertView;
	}
}
