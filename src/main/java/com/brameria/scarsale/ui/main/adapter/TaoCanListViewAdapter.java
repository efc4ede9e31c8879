/*
 * Shows the items of an insurance package. Each row has a name, an icon picked from pid and
 * distinction, a toggle kept as "1"/"0" in nondeductible, and a tappable amount picked from a
 * popup whose choices depend on scope. Defaults and user choices are written back into the Detail
 * objects of the list, so whoever holds that list reads the selections later. getView builds each
 * row anew with fresh listeners, and getPop builds a new popup on every tap. setList must be
 * called before the list is shown, because the list field starts out null.
 */
package com.brameria.scarsale.ui.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brameria.scarsale.R;
import com.brameria.scarsale.bean.SafeDetailBean;

import java.util.ArrayList;
import java.util.List;

public class TaoCanListViewAdapter extends BaseAdapter {

	private Context context;
	private List<SafeDetailBean.Detail> list;

	public TaoCanListViewAdapter(Context context) {
		this.context = context;
	}

	/**
	 * The list is held as passed, so every later edit made from a row goes into the caller's own
	 * Detail objects.
	 */
	public void setList(List<SafeDetailBean.Detail> list) {
		this.list = list;
		notifyDataSetChanged();
	}	
	
	@Override
	public int getCount() {
		// This throws if setList has not been called yet.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so each call inflates a fresh row; every bit of state that must
		// survive redraws lives in the list items, not in views.
		View view = LayoutInflater.from(context).inflate(
				R.layout.s_item_taocan_listview_selected, parent, false);
		TextView typeofinsurance = (TextView) view
				.findViewById(R.id.tv_typeofinsurance);// 车辆损失险……
		LinearLayout ll = (LinearLayout) view
				.findViewById(R.id.ll_bujimianpei);// 不计免赔选项
		// Only distinction "1" shows the toggle area; INVISIBLE still keeps its space, so rows
		// stay aligned.
		if ("1".equals(list.get(position).distinction)) {
			ll.setVisibility(View.VISIBLE);
		} else {
			ll.setVisibility(View.INVISIBLE);
		}

		// Concatenating with "" turns a null name into the text "null".
		typeofinsurance.setText(list.get(position).name + "");

		final ImageView imageView = (ImageView) view
				.findViewById(R.id.iv_bujimianpei);
		/**
		 * distinction 为 1 时默认不计免赔，否则默认计免赔；再次绘制的行保留并显示已选的值。
		 */
		if (list.get(position).nondeductible != null) {
			imageView.setImageResource("1".equals(list.get(position).nondeductible) ? R.drawable.s_bujimianpei_check : R.drawable.s_bujimianpei_uncheck);
		} else if (list.get(position).distinction.equals("1")) {
			list.get(position).nondeductible = "1";
		} else {
			list.get(position).nondeductible = "0";
		}
		/**
		 * 是不是不计免赔
		 */
		LinearLayout ll_bujimianpei = (LinearLayout) view
				.findViewById(R.id.ll_bujimianpei);
		ll_bujimianpei.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any value other than "1", null included, counts as unchecked, so the first tap
				// on such an item sets "1".
				if (!"1".equals(list.get(position).nondeductible)) {
					imageView.setImageResource(R.drawable.s_bujimianpei_check);
					list.get(position).nondeductible = "1";
				} else {
					imageView
							.setImageResource(R.drawable.s_bujimianpei_uncheck);
					list.get(position).nondeductible = "0";
				}
			}
		});
		/**
		 * 金额填写 scope
		 */
		final TextView tv_jine = (TextView) view.findViewById(R.id.tv_jine);
		// scope is a numeric string; Integer.valueOf throws for null or non-numeric text, and 0
		// hides the amount entirely.
		int scope=Integer.valueOf(list.get(position).scope);
		if (scope == 0) {
			tv_jine.setVisibility(View.INVISIBLE);
		} else {
			tv_jine.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getPop(position, v).showAsDropDown(v, 0, 0);
				}
			});
			if (!TextUtils.isEmpty(list.get(position).coverage)) {
				// A row drawn again keeps the amount already chosen.
				tv_jine.setText(list.get(position).coverage);
			} else if (scope == 1) {
				// Each default equals the first choice getPop offers for that scope (1 → 5万, 2 →
				// 1万, 3 → 2000元, 4 → 进口); a scope above 4 leaves both the text and coverage
				// untouched.
				tv_jine.setText("5万");
				list.get(position).coverage = "5万";
			} else if (scope == 2) {
				tv_jine.setText("1万");
				list.get(position).coverage = "1万";
			} else if (scope == 3) {
				tv_jine.setText("2000元");
				list.get(position).coverage = "2000元";
			} else if (scope == 4) {
				tv_jine.setText("进口");
				list.get(position).coverage = "进口";
			}
		}

		/**
		 * 险种图标：pid 为 1 保持默认，pid 为 2 是交强险，其余按 distinction 区分主险和附加险。
		 */
		final ImageView iv_xianzhong = (ImageView) view
				.findViewById(R.id.iv_xianzhong);
		int pid = list.get(position).pid;
		// pid 1 keeps whatever icon the layout declares.
		if (pid == 1) {

		} else if (pid == 2) {
			iv_xianzhong.setImageResource(R.drawable.s_jiaoqiangxian);
		} else {
			if (list.get(position).distinction.equals("1")) {
				iv_xianzhong.setImageResource(R.drawable.s_zhuxian_yellow);
			} else {
				iv_xianzhong.setImageResource(R.drawable.s_fujiaxian_yellow);
			}
		}

		return view;
	}

	/**
	 * Builds a 200-pixel-wide dropdown of amount choices for the item at position; a scope outside
	 * 1 to 4 yields an empty list.
	 */
	private PopupWindow getPop(final int position, View v) {
		List<String> jine = new ArrayList<String>();
		int scope = Integer.valueOf(list.get(position).scope);

		switch (scope) {
		case 1:
			jine.clear();
			jine.add("5万");
			jine.add("10万");
			jine.add("20万");
			jine.add("30万");
			jine.add("50万");
			jine.add("100万");
			break;
		case 2:
			jine.clear();
			jine.add("1万");
			jine.add("2万");
			jine.add("5万");
			jine.add("10万");
			jine.add("20万");
			break;
		case 3:
			jine.clear();
			jine.add("2000元");
			jine.add("5000元");
			jine.add("10000元");
			jine.add("20000元");
			break;
		case 4:
			jine.clear();
			jine.add("进口");
			jine.add("国产");
			break;
		}

		ListView listView = new ListView(context);
		listView.setBackgroundColor(Color.WHITE);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				R.layout.s_item_listview_singleline, jine);
		listView.setAdapter(adapter);
		final PopupWindow popwindow = new PopupWindow(listView, 200,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// Focus lets the popup's list take taps and lets a tap outside close it.
		popwindow.setFocusable(true);// listview显示能不能够响应点击事件

		// 设置背景颜色
		popwindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2,
					long arg3) {
				// The tapped row is read as a TextView, which holds because ArrayAdapter fills
				// s_item_listview_singleline as its text view; the choice goes to both the tapped
				// view v and the item's coverage before closing.
				String getjine = ((TextView) view).getText() + "";
				((TextView) v).setText(getjine);
				list.get(position).coverage = getjine;
				popwindow.dismiss();
			}
		});
		return popwindow;
	}
}
