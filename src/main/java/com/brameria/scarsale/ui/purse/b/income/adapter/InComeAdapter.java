/*
 * Binds a list of OrderBean records to the rows of an income list. Each row shows an order's name,
 * its UorderExpense value with a plus sign in front, and its useTime. Rows are recycled: a
 * ViewHolder keeps the row's three TextViews on its tag, so a reused row needs no new lookups.
 * setList only swaps the list reference kept here.
 */
package com.brameria.scarsale.ui.purse.b.income.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.scarsale.R;
import com.brameria.scarsale.bean.OrderBean;
import com.brameria.scarsale.ui.base.adapter.MyAdapter;

import java.util.List;

/**
 * 收益记录列表：商品名称、佣金、使用时间
 */
public class InComeAdapter extends MyAdapter {
	private Context context;
	private List<OrderBean> list;

	public InComeAdapter(Context context, List<OrderBean> list) {
		this.context = context;
		this.list = list;
	}

	public void setList(List<OrderBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return list != null ? list.size() : 0;
	}

	class ViewHolder {
		TextView tv_name;
		TextView tv_money;
		TextView tv_useTime;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.s_item_purse_income, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			holder.tv_useTime = (TextView) convertView.findViewById(R.id.tv_useTime);
			// The holder goes on the tag so the else branch can get it back when this row is
			// recycled.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OrderBean orderBean = list.get(position);
		holder.tv_name.setText(orderBean.name);
		// The amount is shown as a gain, e.g. a value of 12.5 is shown as +12.5.
		holder.tv_money.setText("+" + orderBean.UorderExpense);
		holder.tv_useTime.setText(orderBean.useTime);
		return convertView;
	}
}
