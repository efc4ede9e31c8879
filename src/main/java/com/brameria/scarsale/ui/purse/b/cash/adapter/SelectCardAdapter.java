/*
 * Lists bank cards for single selection. Tapping a row selects it, and tapping the selected row
 * again clears the choice. The current choice is kept in selectCard, is readable through
 * getSelectCard, and is reported to the callback on every tap. Selection is matched by object
 * reference, so a card shows as checked only while that same object is in the list. setList only
 * swaps the reference, so callers must refresh the adapter themselves.
 */
package com.brameria.scarsale.ui.purse.b.cash.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.scarsale.R;
import com.brameria.scarsale.bean.CardBean;
import com.brameria.scarsale.dialog.callback.SelectCardCallBack;
import com.brameria.scarsale.ui.base.adapter.MyAdapter;

import java.util.List;

public class SelectCardAdapter extends MyAdapter {

	private Context context;
	private List<CardBean> list;
	private SelectCardCallBack callBack;
	/**
	 * null means no card is selected.
	 */
	private CardBean selectCard;

	public SelectCardAdapter(Context context, List<CardBean> list,
			SelectCardCallBack callBack) {
		this.context = context;
		this.list = list;
		this.callBack = callBack;
	}

	public void setList(List<CardBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	class ViewHolder {
		ImageView iv_icon;
		TextView tv_name;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.s_item_purse_bankcard_select, null);
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final CardBean cardBean = list.get(position);
		// Reference comparison: an equal but different CardBean instance is not shown as selected.
		if (selectCard != null && selectCard == cardBean) {
			holder.iv_icon.setBackgroundResource(R.drawable.s_icon_true_p);
		} else {
			holder.iv_icon
					.setBackgroundResource(R.drawable.s_icon_true_n_grey);
		}
		// Appends the last four characters of cardNo. For example, a cardNo ending in "1234" with
		// bankname "X" shows "X (1234)".
		if (!TextUtils.isEmpty(cardBean.cardNo)) {
			holder.tv_name.setText(cardBean.bankname
					+ " ("
					+ cardBean.cardNo.substring(
							cardBean.cardNo.length() - 4,
							cardBean.cardNo.length()) + ")");
		} else
			holder.tv_name.setText(cardBean.bankname);

		// The listener is set again on every bind so that it captures this position's cardBean
		// even when the row view is recycled.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggle: picking another card replaces the selection, and tapping the selected
				// card clears it. The callback then receives null.
				if (selectCard == null) {
					selectCard = cardBean;
				} else if (selectCard != cardBean) {
					selectCard = cardBean;
				} else {
					selectCard = null;
				}
				// Redraws every row first so that the previously checked icon is reset before the
				// callback runs.
				notifyDataSetChanged();
				callBack.onSelect(selectCard);
			}
		});
		return convertView;
	}

	public CardBean getSelectCard() {
		return this.selectCard;
	}
}
