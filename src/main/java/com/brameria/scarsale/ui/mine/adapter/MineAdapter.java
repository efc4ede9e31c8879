/*
 * Supplies the five rows of a settings-style list, where each position indexes both the icon array
 * and the label array. getView fills a recycled row with the matching icon and label, then either
 * a trailing arrow or a status text. The status texts are the app version, the current cache size
 * and a fixed phone number, and they are read again each time a row is bound.
 */
package com.brameria.scarsale.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.scarsale.R;
import com.brameria.scarsale.ui.base.adapter.MyAdapter;
import com.brameria.scarsale.utils.AppUtils;
import com.brameria.scarsale.utils.CacheUtils;
import com.brameria.scarsale.utils.DensityUtils;

public class MineAdapter extends MyAdapter {
	private Context context;
	/**
	 * Indexed by list position and paired one-to-one with names. getCount uses names.length, so a
	 * shorter icon array would throw when its missing row is bound.
	 */
	private int[] icons = new int[] { R.drawable.s_mine_icon_myorder,
			R.drawable.s_mine_icon_update, R.drawable.s_mine_icon_clear,
			R.drawable.s_mine_icon_feedback, R.drawable.s_mine_icon_telphone };
	private String[] names = new String[] { "我的投保单", "检查更新", "清除缓存", "意见反馈",
			"联系客服" };

	public MineAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated and its child views cached in a ViewHolder tag only when the list
		// offers no convertView. Reused rows read the holder back from the tag instead of calling
		// findViewById again.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.s_item_mine, null);
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_message = (TextView) convertView
					.findViewById(R.id.tv_message);
			holder.iv_arrow = (ImageView) convertView
					.findViewById(R.id.iv_arrow);
			holder.dividerHeight = convertView
					.findViewById(R.id.s_divider_height);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.iv_icon.setBackgroundResource(icons[position]);
		holder.tv_name.setText(names[position]);
		// Row 0 shows an arrow and a 20-pixel grey divider; row 3 only an arrow; rows 1, 2 and 4
		// show a message instead of the arrow. The other rows keep the layout's thin divider.
		holder.dividerHeight.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(1)));
		// The divider is reset to 1dp and the thin colour on every bind, before the position
		// checks. Without this, a recycled view that last showed row 0 would carry its taller grey
		// divider into another position.
		holder.dividerHeight.setBackgroundResource(R.color.s_line_thin);
		// Every branch sets both the message and arrow visibility, so a recycled row never keeps
		// the state of the position it showed before.
		if (position == 0) {
			holder.tv_message.setVisibility(View.GONE);
			holder.iv_arrow.setVisibility(View.VISIBLE);
			// The 20 here is passed raw in pixels, unlike the dp-converted 1 above, so its
			// on-screen height changes with screen density.
			holder.dividerHeight.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 20));
			holder.dividerHeight.setBackgroundColor(0xffeeeeee);
		} else if (position == 3) {
			holder.tv_message.setVisibility(View.GONE);
			holder.iv_arrow.setVisibility(View.VISIBLE);
		} else {
			holder.tv_message.setVisibility(View.VISIBLE);
			holder.iv_arrow.setVisibility(View.GONE);
			if (position == 1) {
				holder.tv_message.setText("当前版本v" + AppUtils.getVersionName());
			} else if (position == 2) {
				// Recomputed on each bind, so the size shown reflects the cache at the time the
				// row is drawn.
				holder.tv_message.setText(CacheUtils.getCacheSize());
			} else if (position == 4) {
				holder.tv_message.setText("400-555-0100");
			}
		}
		return convertView;
	}

	/**
	 * Holds one row's child views; it is stored as the row's tag.
	 */
	class ViewHolder {
		ImageView iv_icon;
		TextView tv_name;
		TextView tv_message;
		ImageView iv_arrow;
		View dividerHeight;
	}
}
