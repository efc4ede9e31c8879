/*
 * Hosts three income pages (day, week and month) in a ViewPager, with a tab row and a sliding
 * underline. A tab tap only moves the pager. Every page change, from a tap or a swipe, comes back
 * through onPageSelected, which slides the underline and recolors the tabs, so that work is done
 * in one place. currentPage holds the last selected index and is the start point of the next
 * slide. The right title button opens the date-range search screen.
 */
package com.brameria.scarsale.ui.purse.b.income;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.scarsale.R;
import com.brameria.scarsale.ui.base.BaseActivity;
import com.brameria.scarsale.ui.purse.b.income.adapter.MyFragmentPagerAdapter;
import com.brameria.scarsale.ui.purse.b.income.fragment.InComeDayFragment;
import com.brameria.scarsale.ui.purse.b.income.fragment.InComeMonthFragment;
import com.brameria.scarsale.ui.purse.b.income.fragment.InComeWeekFragment;
import com.brameria.scarsale.utils.DensityUtils;
import com.brameria.scarsale.utils.ScreenUtils;
import com.brameria.scarsale.utils.SkipUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class InComeActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.titlebar_right)
	private View titlebar_right;
	@ViewInject(R.id.tv_day)
	private TextView tv_day;
	@ViewInject(R.id.tv_week)
	private TextView tv_week;
	@ViewInject(R.id.tv_month)
	private TextView tv_month;
	@ViewInject(R.id.v_line)
	private View v_line;
	@ViewInject(R.id.vp_pager)
	private ViewPager vp_pager;
	private MyFragmentPagerAdapter pagerAdapter;
	private InComeDayFragment dayFragment;
	private InComeWeekFragment weekFragment;
	private InComeMonthFragment monthFragment;
	/**
	 * Starts at 0, the pager's first page. Tab colors are not set in code until the page first
	 * changes.
	 */
	private int currentPage; // 当前页码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_purse_b_income);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		// Makes the underline one third of the screen wide so that it spans exactly one tab. Its
		// height is 2dp.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils
				.getWidth() / 3, DensityUtils.dp2px(2));
		v_line.setLayoutParams(layoutParams);
		// The add order fixes the page indices used by onClick and onPageSelected: 0 is day, 1 is
		// week and 2 is month.
		List<Fragment> fragments = new ArrayList<Fragment>();
		dayFragment = new InComeDayFragment();
		weekFragment = new InComeWeekFragment();
		monthFragment = new InComeMonthFragment();
		fragments.add(dayFragment);
		fragments.add(weekFragment);
		fragments.add(monthFragment);
		pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
		vp_pager.setAdapter(pagerAdapter);
		vp_pager.setOnPageChangeListener(this);

		titlebar_left.setOnClickListener(this);
		titlebar_right.setOnClickListener(this);
		tv_day.setOnClickListener(this);
		tv_week.setOnClickListener(this);
		tv_month.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_day:
			// setCurrentItem leads to onPageSelected, which updates the indicator and the colors.
			vp_pager.setCurrentItem(0);
			break;
		case R.id.tv_week:
			vp_pager.setCurrentItem(1);
			break;
		case R.id.tv_month:
			vp_pager.setCurrentItem(2);
			break;
		case R.id.titlebar_left:
			finish();
			break;
		case R.id.titlebar_right:
			SkipUtils.start(this, InComeSearchActivity.class);
			break;
		}
	}

	/*
	 * viewpager的滑动事件（non-Javadoc）
	 * 
	 * @see
	 * android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrolled
	 * (int, float, int)
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.support.v4.view.ViewPager.OnPageChangeListener#onPageSelected
	 * (int)
	 */
	@Override
	public void onPageSelected(int index) {
		// Selecting the page that is already current skips the animation and the recoloring.
		if (currentPage != index) {
			// Slides from the old tab offset to the new one. For example, on a 1080px screen the
			// line is 360px wide, so going from page 0 to page 2 moves it from 0 to 720px.
			// setFillAfter keeps the line at the end position, because the animation does not move
			// the view's layout.
			Animation anim = new TranslateAnimation(currentPage * v_line.getWidth(), v_line.getWidth() * index, 0, 0);
			anim.setFillAfter(true);
			anim.setDuration(300);
			v_line.startAnimation(anim);
			switch (index) {
			case 0:
				tv_day.setTextColor(getResources().getColor(R.color.s_yellow));
				tv_week.setTextColor(getResources().getColor(R.color.s_black));
				tv_month.setTextColor(getResources().getColor(R.color.s_black));
				break;
			case 1:
				tv_day.setTextColor(getResources().getColor(R.color.s_black));
				tv_week.setTextColor(getResources().getColor(R.color.s_yellow));
				tv_month.setTextColor(getResources().getColor(R.color.s_black));
				break;
			case 2:
				tv_day.setTextColor(getResources().getColor(R.color.s_black));
				tv_week.setTextColor(getResources().getColor(R.color.s_black));
				tv_month.setTextColor(getResources().getColor(R.color.s_yellow));
				break;
			}
		}
		// Updated only after the animation, which needs the previous index as its start point.
		currentPage = index;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
