/*
 * Three wheels pick a year, month and day, and commit reports them to the callback as
 * year-month-day, with month and day zero-padded. init fills the wheels with TextViews whose tag
 * equals their text and positions them from defaultDate or the first item. Change listeners keep
 * year, month and day in step with the wheels. updateItemView colours the selected item dark and
 * its two neighbours light.
 */
package com.brameria.scarsale.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.scarsale.R;
import com.brameria.scarsale.popup.callback.SelectDateCallBack;
import com.brameria.scarsale.utils.DateUtils;
import com.brameria.scarsale.utils.DensityUtils;
import com.brameria.scarsale.widget.wheelview.OnWheelChangedListener;
import com.brameria.scarsale.widget.wheelview.SelectAdapter;
import com.brameria.scarsale.widget.wheelview.WheelView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 选择日期popupwindow
 * 
 */
public class SelectDatePopup extends BasePopup implements View.OnClickListener {

	@ViewInject(R.id.wv_year)
	private WheelView wv_year;

	@ViewInject(R.id.wv_month)
	private WheelView wv_month;

	@ViewInject(R.id.wv_day)
	private WheelView wv_day;

	@ViewInject(R.id.tv_commit)
	private View tv_commit;

	@ViewInject(R.id.tv_cancel)
	private View tv_cancel;

	/**
	 * Taken from the selected items' tags; set in init and on every wheel change, and read on
	 * commit.
	 */
	private String year, month, day;

	/**
	 * Index 0 colours the selected item and index 1 its neighbours.
	 */
	private static int[] colors = { R.color.s_black_dark, R.color.s_black_light };

	private List<TextView> yearViews = new ArrayList<TextView>();
	private List<TextView> monthViews = new ArrayList<TextView>();
	private List<TextView> dayViews = new ArrayList<TextView>();

	private SelectDateCallBack callBack;

	private String defaultDate;

	public SelectDatePopup(Activity activity, SelectDateCallBack callBack, String defaultDate) {
		super(activity, R.layout.s_popup_date);
		this.callBack = callBack;
		this.defaultDate = defaultDate;
		init();
	}

	private void init() {
		int currentYear = Integer.valueOf(DateUtils.currentDateByFormat("yyyy"));
		// Years run from the current year back 100 years, 101 items in all, so index 0 is this
		// year.
		for (int i = currentYear; i >= currentYear - 100; i--) {
			yearViews.add(getItemView(i + ""));
		}
		for (int i = 1; i <= 12; i++) {
			// Zero-padding gives "01" to "12", and that padded form is what the commit string
			// carries.
			monthViews.add(getItemView(i >= 10 ? i + "" : "0" + i));
		}
		for (int i = 1; i <= 31; i++) {
			dayViews.add(getItemView(i >= 10 ? i + "" : "0" + i));
		}

		wv_year.setViewAdapter(new SelectAdapter(activity, yearViews));
		wv_month.setViewAdapter(new SelectAdapter(activity, monthViews));
		wv_day.setViewAdapter(new SelectAdapter(activity, dayViews));

		wv_year.setVisibleItems(3);
		wv_month.setVisibleItems(3);
		wv_day.setVisibleItems(3);

		// defaultDate must be year, month and day separated by "-". A year 5 before the current one
		// lands at index 5, and month "05" at index 4.
		if (!TextUtils.isEmpty(defaultDate)) {
			wv_year.setCurrentItem(currentYear - Integer.valueOf(defaultDate.split("-")[0]));
			wv_month.setCurrentItem(Integer.valueOf(defaultDate.split("-")[1]) - 1);
			wv_day.setCurrentItem(Integer.valueOf(defaultDate.split("-")[2]) - 1);
		} else {
			wv_year.setCurrentItem(0);
			wv_month.setCurrentItem(0);
			wv_day.setCurrentItem(0);
		}

		// Read after positioning, so the strings match the wheels even if the user commits without
		// scrolling.
		year = yearViews.get(wv_year.getCurrentItem()).getTag().toString();
		month = monthViews.get(wv_month.getCurrentItem()).getTag().toString();
		day = dayViews.get(wv_day.getCurrentItem()).getTag().toString();

		updateItemView(yearViews, wv_year.getCurrentItem());
		updateItemView(monthViews, wv_month.getCurrentItem());
		updateItemView(dayViews, wv_day.getCurrentItem());

		wv_year.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				year = yearViews.get(newValue).getTag().toString();
				updateItemView(yearViews, newValue);
			}
		});

		wv_month.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				month = monthViews.get(newValue).getTag().toString();
				updateItemView(monthViews, newValue);
			}
		});

		wv_day.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				day = dayViews.get(newValue).getTag().toString();
				updateItemView(dayViews, newValue);
			}
		});

		tv_cancel.setOnClickListener(this);
		tv_commit.setOnClickListener(this);
	}

	private TextView getItemView(String text) {
		TextView itemView = new TextView(activity);
		itemView.setTextSize(16);
		itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(48)));
		itemView.setText(text);
		// The fields read values from this tag, so the tag must keep the same text as the label.
		itemView.setTag(text);
		itemView.setGravity(Gravity.CENTER);
		return itemView;
	}

	private void updateItemView(List<TextView> views, int newValue) {
		TextView tv = views.get(newValue);
		tv.setTextColor(activity.getResources().getColor(colors[0]));
		// The neighbour checks keep index 0 and the last index from reaching outside the list.
		if (newValue >= 1) {
			TextView preTv = views.get(newValue - 1);
			preTv.setTextColor(activity.getResources().getColor(colors[1]));
		}
		if (newValue < views.size() - 1) {
			TextView nextTv = views.get(newValue + 1);
			nextTv.setTextColor(activity.getResources().getColor(colors[1]));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
			dismiss();
			break;
		case R.id.tv_commit:
			// Joins the three strings with "-": a four-digit year, then a two-digit month and a
			// two-digit day. A day past the end of the month becomes its last day.
			int lastDay = new GregorianCalendar(Integer.valueOf(year), Integer.valueOf(month) - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
			wv_day.setCurrentItem(Math.min(wv_day.getCurrentItem(), lastDay - 1));
			callBack.onCommit(year + "-" + month + "-" + day);
			dismiss();
			break;
		}
	}
}
