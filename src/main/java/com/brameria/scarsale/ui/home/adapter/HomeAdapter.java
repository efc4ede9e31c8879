/*
 * List adapter for sales orders. Row views are reused through a ViewHolder kept in the view's tag.
 * Each bind fills the text fields from an OrderBean, and either loads the image with Picasso at
 * 60dp square or clears it. It also sets a click listener that opens HomeDetailsActivity with the
 * order in a Bundle.
 */
package com.brameria.scarsale.ui.home.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.scarsale.R;
import com.brameria.scarsale.bean.OrderBean;
import com.brameria.scarsale.ui.base.adapter.MyAdapter;
import com.brameria.scarsale.ui.home.HomeDetailsActivity;
import com.brameria.scarsale.utils.DensityUtils;
import com.brameria.scarsale.utils.SkipUtils;
import com.brameria.scarsale.utils.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 我的订单列表，点击条目打开订单详情
 */
public class HomeAdapter extends MyAdapter {
	private Context context;
	private List<OrderBean> list;

	public HomeAdapter(Context context, List<OrderBean> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * This only swaps the reference; the caller must call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void setList(List<OrderBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows show before data arrives.
		return list != null ? list.size() : 0;
	}

	class ViewHolder {
		TextView tv_orderNum;
		ImageView iv_icon;
		TextView tv_type;
		TextView tv_price;
		TextView tv_money;
		TextView tv_number;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are inflated and looked up only for a new row; recycled rows take the holder back
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.s_item_home, null);
			holder.tv_orderNum = (TextView) convertView.findViewById(R.id.tv_orderNum);
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// final so the listener set below captures this row's order. The listener is replaced on
		// every bind, so a recycled row opens the order it now shows.
		final OrderBean orderBean = list.get(position);
		holder.tv_orderNum.setText(orderBean.orderNum);
		holder.tv_type.setText(orderBean.name);
		holder.tv_price.setText("面值￥" + orderBean.oldprice);
		holder.tv_money.setText("￥" + orderBean.money);
		holder.tv_number.setText("x" + orderBean.num);
		if (StringUtil.isNotNull(orderBean.image)) {
			Picasso.with(context).load(orderBean.image)
					.resize(DensityUtils.dp2px(60.0), DensityUtils.dp2px(60.0))
					.centerCrop().into(holder.iv_icon);
		} else {
			// A recycled row may still show an earlier picture, so it is cleared when this order
			// has no image.
			holder.iv_icon.setImageDrawable(null);
		}
		// 订单详情
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("orderBean", orderBean);
				SkipUtils.start(context, HomeDetailsActivity.class, bundle);
			}
		});
		return convertView;
	}
}
