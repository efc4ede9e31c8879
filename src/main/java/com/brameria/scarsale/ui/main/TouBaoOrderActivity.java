/*
 * Shows insurance orders in four pages of a ViewPager, one fragment per order state, with four tab
 * labels above the pages and a sliding underline beneath the labels. Tapping a label moves the
 * pager to that label's index. Every page change, whether by tap or by swipe, arrives in
 * onPageSelected. That method slides the underline, highlights the matching label, stores the
 * index in the static currentPage and posts a PageChangeEvent carrying it on the default EventBus.
 * The back button in the title bar closes the activity.
 */
package com.brameria.scarsale.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.scarsale.R;
import com.brameria.scarsale.event.PageChangeEvent;
import com.brameria.scarsale.ui.base.BaseActivity;
import com.brameria.scarsale.ui.main.fragment.AccountingFragment;
import com.brameria.scarsale.ui.main.fragment.PayFinishFragment;
import com.brameria.scarsale.ui.main.fragment.PayedFragment;
import com.brameria.scarsale.ui.main.fragment.PayingFragment;
import com.brameria.scarsale.ui.purse.b.income.adapter.MyFragmentPagerAdapter;
import com.brameria.scarsale.utils.DensityUtils;
import com.brameria.scarsale.utils.ScreenUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 投保订单管理，四个状态分页显示
 */
public class TouBaoOrderActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.tv_start)
	private TextView tv_start;
	@ViewInject(R.id.tv_paying)
	private TextView tv_paying;
	@ViewInject(R.id.tv_payed)
	private TextView tv_payed;
	@ViewInject(R.id.tv_done)
	private TextView tv_done;

	@ViewInject(R.id.v_line)
	private View v_line;

	@ViewInject(R.id.vp_pager)
	private ViewPager vp_pager;

	private PayingFragment payingFragment;

	private PayedFragment payedFragment;
	private PayFinishFragment payFinishFragment;
	private AccountingFragment accountingFragment;
	/**
	 * Static, so the order pages can read it; onCreate sets it to 0 to match the first page the
	 * ViewPager shows.
	 */
	public static int currentPage =0;

	private MyFragmentPagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_main_toubao_order);
		// Injection must run before init, because init uses the @ViewInject fields and would find
		// them null otherwise.
		ViewUtils.inject(this);
		currentPage = 0;

		init();
		
	}

	private void init()
	{
		// The underline is a quarter of the screen wide and 2 dp tall, the width of one tab, so
		// shifting it by its own width per page index puts it under the selected tab.
		v_line.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getWidth()/4, DensityUtils.dp2px(2.0)));
		
		List<Fragment> fragments = new ArrayList<Fragment>();
		
		accountingFragment = new AccountingFragment();
		payingFragment = new PayingFragment();
		payedFragment = new PayedFragment();
		payFinishFragment = new PayFinishFragment();
		
		// The order of adding fixes the page indices that onClick and onPageSelected rely on: 0
		// AccountingFragment, 1 PayingFragment, 2 PayedFragment, 3 PayFinishFragment.
		fragments.add(accountingFragment);
		fragments.add(payingFragment);
		fragments.add(payedFragment);
		fragments.add(payFinishFragment);
		
		pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
		
		vp_pager.setOffscreenPageLimit(0);
		vp_pager.setAdapter(pagerAdapter);
		vp_pager.setOnPageChangeListener(this);
		
		titlebar_left.setOnClickListener(this);
		tv_start.setOnClickListener(this);
		tv_paying.setOnClickListener(this);
		tv_payed.setOnClickListener(this);
		tv_done.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		// Each label only moves the pager to its page index; the resulting onPageSelected call
		// updates the underline and the colours.
		switch (v.getId()) {
		case R.id.tv_start:
			vp_pager.setCurrentItem(0);
			break;
		case R.id.tv_paying:
			vp_pager.setCurrentItem(1);
			break;
		case R.id.tv_payed:
			vp_pager.setCurrentItem(2);
			break;
		case R.id.tv_done:
			vp_pager.setCurrentItem(3);
			break;
			
			case R.id.titlebar_left:
				finish();
				break;
			
		default:
			break;
		}
		
	}

	
	@Override
	protected void onDestroy() {
		// Removes this activity from the default EventBus before the rest of the teardown runs.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onPageScrollStateChanged(int state) {}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageSelected(int position) 
	{
		Log.i("appdebug", "----------  "+position+"-----------");
		// When the same page is reported again, nothing moves or changes colour, but currentPage
		// is still reassigned and the event is still posted below.
		if(currentPage != position)
		{
			// The animation translates from the old page's offset to the new one, both in
			// multiples of the underline width. With a 1080 px screen the line is 270 px wide, so
			// going from page 1 to page 3 animates x from 270 to 810.
			Animation animation = new TranslateAnimation(currentPage*v_line.getWidth(), v_line.getWidth()*position,0, 0);
			animation.setFillAfter(true);// True:停在动画结束位置
			animation.setDuration(300);
			// The view itself stays at x 0, and fill-after only keeps it drawn at the end point.
			// That is why each new animation starts from currentPage times the width rather than
			// from the view's position.
			v_line.startAnimation(animation);
			
			// The selected label turns dark orange and the other three turn black; an index
			// outside 0 to 3 changes no colours.
			switch (position) {
			
			case 0:
				tv_start.setTextColor(getResources().getColor(R.color.s_orange_dark));
				tv_paying.setTextColor(getResources().getColor(R.color.s_black));
				tv_payed.setTextColor(getResources().getColor(R.color.s_black));
				tv_done.setTextColor(getResources().getColor(R.color.s_black));
				break;

			case 1:
				tv_start.setTextColor(getResources().getColor(R.color.s_black));
				tv_paying.setTextColor(getResources().getColor(R.color.s_orange_dark));
				tv_payed.setTextColor(getResources().getColor(R.color.s_black));
				tv_done.setTextColor(getResources().getColor(R.color.s_black));
				break;
			case 2:
				tv_start.setTextColor(getResources().getColor(R.color.s_black));
				tv_paying.setTextColor(getResources().getColor(R.color.s_black));
				tv_payed.setTextColor(getResources().getColor(R.color.s_orange_dark));
				tv_done.setTextColor(getResources().getColor(R.color.s_black));
				break;
			case 3:
				tv_start.setTextColor(getResources().getColor(R.color.s_black));
				tv_paying.setTextColor(getResources().getColor(R.color.s_black));
				tv_payed.setTextColor(getResources().getColor(R.color.s_black));
				tv_done.setTextColor(getResources().getColor(R.color.s_orange_dark));
				break;
				

			default:
				break;
			}
		}
		//设置当前页
		currentPage = position;

		// The event is posted after currentPage is updated, so code reading either the event or
		// the static field sees the new index.
		EventBus.getDefault().post(new PageChangeEvent(TouBaoOrderActivity.currentPage));
	}

}
