/*
 * Builds the three wallet action rows, pairing icons and labels by position. Row status comes from
 * App.userBean at bind time: the bank-card row shows a count, the trade-password row shows set or
 * not set, and the withdraw row shows none. Callers refresh the rows by updating App.userBean and
 * calling notifyDataSetChanged, as the wallet fragment does after its money-info request.
 */
package com.brameria.scarsale.ui.purse.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.scarsale.App;
import com.brameria.scarsale.R;
import com.brameria.scarsale.ui.base.adapter.MyAdapter;

public class PurseAdapter extends MyAdapter {
	private Context context;
	private int[] icons = new int[] { R.drawable.s_purse_icon_bankcard,
			R.drawable.s_purse_icon_cash, R.drawable.s_purse_icon_tradepwd };
	private String[] names = new String[] { "银行卡", "提现", "交易密码" };

	public PurseAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.s_item_purse, null);
			viewHolder.iv_logo = (ImageView) convertView
					.findViewById(R.id.iv_logo);
			viewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolder.tv_status = (TextView) convertView
					.findViewById(R.id.tv_status);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.iv_logo.setBackgroundResource(icons[position]);
		viewHolder.tv_name.setText(names[position]);
		if (position == 0) {
			// bankCount is a string. Only exactly "0" shows the not-added text; any other value is
			// concatenated as is, so "2" shows "2张" and null shows "null张".
			if (TextUtils.equals(App.userBean.bankCount, "0")) {
				viewHolder.tv_status.setText("未添加");
			} else {
				viewHolder.tv_status.setText(App.userBean.bankCount + "张");
			}
			viewHolder.tv_status.setVisibility(View.VISIBLE);
		} else if (position == 2) {
			// Uses the same "1" check as the fragment's click handler, so the label agrees with
			// where tapping the row leads.
			if (TextUtils.equals(App.userBean.isSet, "1")) {
				viewHolder.tv_status.setText("已设置");
			} else {
				viewHolder.tv_status.setText("未设置");
			}
			viewHolder.tv_status.setVisibility(View.VISIBLE);
		} else {
			// The withdraw row hides its status explicitly, because a recycled view may come from
			// a row that showed one.
			viewHolder.tv_status.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		ImageView iv_logo;
		TextView tv_name;
		TextView tv_status;
	}
}
