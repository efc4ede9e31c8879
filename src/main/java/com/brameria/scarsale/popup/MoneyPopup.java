/*
 * Small fixed-size popup that lists the strings of list in a grid. Tapping an entry passes that
 * string to the callback's onCommit, and the popup itself does not dismiss on a tap.
 */
package com.brameria.scarsale.popup;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.scarsale.R;
import com.brameria.scarsale.popup.callback.SelectDateCallBack;
import com.brameria.scarsale.ui.base.adapter.MyAdapter;
import com.brameria.scarsale.utils.DensityUtils;
import com.brameria.scarsale.widget.ShowGridView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 金额列表popupwindow
 * 
 */
public class MoneyPopup extends BasePopup {
	@ViewInject(R.id.slv)
	private ShowGridView slv;

	private SelectDateCallBack callBack;

	public String list[];

	public MoneyPopup(Activity activity, String list[], SelectDateCallBack callBack) {
		super(activity, R.layout.s_popup_moneylist);
		this.list = list;
		this.callBack = callBack;
	}

	@Override
	public void initView() {
		super.initView();
		setWidth(DensityUtils.dp2px(80));
		setHeight(DensityUtils.dp2px(100));
		setAnimationStyle(0);
		// This runs inside the base constructor, before list and callBack are assigned, which is
		// why getCount treats a null list as empty.
		slv.setAdapter(new MoneyListAdapter());
	}

	private class MoneyListAdapter extends MyAdapter {

		@Override
		public int getCount() {
			return list != null ? list.length : 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(activity, R.layout.s_item_popup_money, null);
				holder.tv = (TextView) convertView;
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The final copy lets the click listener, which is rebound every time a cell is
			// reused, report the value for the current position.
			final String money = list[position];
			holder.tv.setText(" " + money);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callBack.onCommit(money);
				}
			});
			return convertView;
		}

	}

	private class ViewHolder {
		TextView tv;

	}
}
