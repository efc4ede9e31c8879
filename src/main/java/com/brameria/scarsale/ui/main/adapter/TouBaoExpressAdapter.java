/*
 * Shows the trace entries of a shipment, one row per GtexTraces with its content and time, and
 * marks the first row with a "new" icon and orange text (0xFFFF9900).
 */
package com.brameria.scarsale.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.scarsale.R;
import com.brameria.scarsale.bean.TouBaoExpressBean;

import java.util.List;

public class TouBaoExpressAdapter extends BaseAdapter {

	private Context context;
	private List<TouBaoExpressBean.GtexTraces> list;

	public TouBaoExpressAdapter(Context context, List<TouBaoExpressBean.GtexTraces> gtex_traces) {
		this.context = context;
		this.list = gtex_traces;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh row and never reuses convertView, so the first-row styling
		// can never carry over into another position.
		ViewHolder vh = new ViewHolder();
		View view = LayoutInflater.from(context).inflate(
				R.layout.s_item_main_toubao_expresslistview, parent, false);
		vh.station = (TextView) view.findViewById(R.id.tv_toubao_express_station);
		vh.time = (TextView) view.findViewById(R.id.tv_toubao_express_time);
		vh.newOrPast = (ImageView) view.findViewById(R.id.iv_touabo_express);
		
		vh.station.setText(list.get(position).content);
		vh.time.setText(list.get(position).time);
		// Only position 0 is restyled; all other rows keep the layout's default icon and colours.
		if (position == 0) {
			vh.newOrPast.setImageResource(R.drawable.s_toubao_express_new);
			vh.station.setTextColor(0xFFFF9900);
			vh.time.setTextColor(0xFFFF9900);
		}
		
		return view;
	}

	class ViewHolder {
		TextView station;//站点
		TextView time;//时间
		ImageView newOrPast;// 最新还是过去
	}

}
