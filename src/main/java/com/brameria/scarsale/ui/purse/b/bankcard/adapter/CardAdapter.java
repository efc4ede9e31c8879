/*
 * Adapter for bound bank cards. Rows are reused through a ViewHolder kept in the view's tag, and
 * each shows the bank name, the card type and a masked number.
 */
package com.brameria.scarsale.ui.purse.b.bankcard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.scarsale.R;
import com.brameria.scarsale.bean.CardBean;
import com.brameria.scarsale.ui.base.adapter.MyAdapter;

import java.util.List;

/**
 * 已绑定的银行卡列表，卡号只显示后四位
 */
public class CardAdapter extends MyAdapter {
	private Context context;
	private List<CardBean> list;

	public CardAdapter(Context context, List<CardBean> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * This swaps only the reference; callers redraw with notifyDataSetChanged.
	 */
	public void setList(List<CardBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	class ViewHolder {
		TextView tv_bankname;
		TextView tv_banktype;
		TextView tv_cardno;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.s_item_purse_bankcard, null);
			holder.tv_bankname = (TextView) convertView.findViewById(R.id.tv_bankname);
			holder.tv_banktype = (TextView) convertView.findViewById(R.id.tv_banktype);
			holder.tv_cardno = (TextView) convertView.findViewById(R.id.tv_cardno);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CardBean cardBean = list.get(position);
		holder.tv_bankname.setText(cardBean.bankname);
		holder.tv_banktype.setText(cardBean.banktype);
		// A null card number becomes empty text, so the masking below can't throw.
		String cardNo = cardBean.cardNo != null ? cardBean.cardNo : "";
		// max keeps the start index at zero or above. For example, 1234567890 gives 7890, while 12
		// stays 12; either follows the fixed asterisk groups.
		holder.tv_cardno.setText("**** **** **** "
				+ cardNo.substring(Math.max(0, cardNo.length() - 4)));
		return convertView;
	}
}
