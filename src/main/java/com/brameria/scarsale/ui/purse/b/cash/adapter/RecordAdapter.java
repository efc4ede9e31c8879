/*
 * Adapter for withdrawal records. Each row shows the amount after a ￥ sign, the request time and a
 * status text, and row views are reused through a ViewHolder kept in the tag.
 */
package com.brameria.scarsale.ui.purse.b.cash.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.scarsale.R;
import com.brameria.scarsale.bean.CashBean;
import com.brameria.scarsale.ui.base.adapter.MyAdapter;

import java.util.List;

/**
 * 提现记录列表
 */
public class RecordAdapter extends MyAdapter {
	private Context context;
	private List<CashBean> list;

	public RecordAdapter(Context context, List<CashBean> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * This only swaps the reference; callers must call notifyDataSetChanged.
	 */
	public void setList(List<CashBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list means zero rows.
		return list != null ? list.size() : 0;
	}

	class ViewHolder {
		TextView tv_cash;
		TextView tv_date;
		TextView tv_status;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.s_item_purse_cash_record, null);
			holder.tv_cash = (TextView) convertView.findViewById(R.id.tv_cash);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null money prints as ￥null, since concatenation keeps null. For the status below, only
		// the exact text "0" shows pending, while null or any other value, such as "1", shows
		// approved.
		CashBean cashBean = list.get(position);
		holder.tv_cash.setText("￥" + cashBean.money);
		holder.tv_date.setText(cashBean.createTime);
		// 0：待审核 其他：审核通过
		holder.tv_status.setText("0".equals(cashBean.state) ? "审核中" : "审核通过");
		return convertView;
	}
}
