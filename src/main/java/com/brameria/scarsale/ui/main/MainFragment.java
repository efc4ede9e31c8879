/*
 * Home tab showing an endlessly scrolling advertisement banner, four entry buttons and a check for
 * a newer app version. The banner pager claims Integer.MAX_VALUE pages, starts in the middle and
 * maps each page to one of three banners by position % 3, while a strip of dots marks the banner
 * on show. A Handler message with what 0 drives the automatic advance: onResume and
 * onHiddenChanged(false) post it, and each handling re-posts it after five seconds. init also
 * sends the version request once each time the view is created.
 */
package com.brameria.scarsale.ui.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brameria.scarsale.R;
import com.brameria.scarsale.bean.AppBean;
import com.brameria.scarsale.dialog.UpdateDialog;
import com.brameria.scarsale.net.NetParams;
import com.brameria.scarsale.net.NetURL;
import com.brameria.scarsale.net.XUtilsHelper;
import com.brameria.scarsale.net.callback.LoadingNoResponseCallBack;
import com.brameria.scarsale.ui.base.BaseFragment;
import com.brameria.scarsale.ui.main.fragment.GuangGaoFragment;
import com.brameria.scarsale.utils.AppUtils;
import com.brameria.scarsale.utils.SkipUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

public class MainFragment extends BaseFragment implements View.OnClickListener {

	@ViewInject(R.id.ll_viewpager_scroll)
	private LinearLayout ll_viewpager_scroll;
	private ViewPager viewPager;
	@ViewInject(R.id.ll_lipei)
	private LinearLayout ll_lipei;
	@ViewInject(R.id.ll_toubao)
	private LinearLayout ll_toubao;
	@ViewInject(R.id.ll_weizhang)
	private LinearLayout ll_weizhang;
	@ViewInject(R.id.ll_jinjijiuyuan)
	private LinearLayout ll_jinjijiuyuan;
	/**
	 * Created only when the server reports a higher version than the installed one.
	 */
	private UpdateDialog updateDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.s_ui_main_home, container, false);
		viewPager = (ViewPager) view.findViewById(R.id.viewpager_main);
		ViewUtils.inject(this, view);
		init();
		// The advance loop is started by onResume; onStop and onHiddenChanged clear every queued
		// message 0.
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		handler.removeMessages(0);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			handler.removeMessages(0);
		} else {
			// Posting without delay advances one page at once, both here and in onResume, after
			// which the loop keeps its five-second spacing.
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		handler.sendEmptyMessage(0);
	}

	/**
	 * 初始化控件
	 */
	private void init() {
		ll_toubao.setOnClickListener(this);
		ll_lipei.setOnClickListener(this);
		ll_weizhang.setOnClickListener(this);
		ll_jinjijiuyuan.setOnClickListener(this);
		viewPager.setAdapter(new FragmentPagerAdapter(getFragmentManager()) {

			@Override
			public int getCount() {
				// A practically endless count lets the user swipe either way without reaching an
				// edge; getItem folds each position back onto three banners.
				return Integer.MAX_VALUE;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Detaches a banner that left the pager, so its view goes with it.
				super.destroyItem(container, position, object);
			}

			@Override
			public Fragment getItem(int position) {
				// A new fragment is built for each position the adapter asks for; the "guanggao"
				// argument is 0, 1 or 2, e.g. position 7 gives 7 % 3 = 1.
				GuangGaoFragment fragment = new GuangGaoFragment();
				Bundle bundle = new Bundle();
				bundle.putInt("guanggao", position % 3);
				fragment.setArguments(bundle);
				return fragment;
			}
		});

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Every dot is reset first so that only one stays highlighted. The strip must hold
				// at least three ImageView children, since position % 3 indexes it and each child
				// is cast to ImageView.
				for (int i = 0; i < ll_viewpager_scroll.getChildCount(); i++) {
					((ImageView) ll_viewpager_scroll.getChildAt(i)).setImageResource(R.drawable.s_guanggao_hide);
				}
				((ImageView) ll_viewpager_scroll.getChildAt(position % 3)).setImageResource(R.drawable.s_guanggao_show);

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// Integer.MAX_VALUE / 2 is 1073741823, which divides by 3, so the first page shown is
		// banner 0, with about a billion pages in each direction.
		viewPager.setCurrentItem(Integer.MAX_VALUE / 2);
		getMaxVersion();
	}

	/**
	 * Each message moves one page, drops any other queued message 0 (a tab shown again gets both
	 * onResume and onHiddenChanged) and re-posts itself after 5000 ms, so one loop runs until
	 * removeMessages(0) is called.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Stepping from the current page means a manual swipe is kept, and the loop carries on
			// from wherever the user left the pager.
			viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
			handler.removeMessages(0);
			handler.sendEmptyMessageDelayed(0, 5000);
		};
	};
	private boolean isRunning = true;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_toubao:
			 // Only this entry opens another screen; the other three just show a toast saying the
			 // feature is not open yet.
			 SkipUtils.start(getActivity(),TouBaoActivity.class);
			break;
		case R.id.ll_lipei:
			Toast.makeText(getActivity(), "功能暂未开放，敬请期待！", Toast.LENGTH_SHORT).show();
			break;
		case R.id.ll_weizhang:
			Toast.makeText(getActivity(), "功能暂未开放，敬请期待！", Toast.LENGTH_SHORT).show();
			break;
		case R.id.ll_jinjijiuyuan:
			Toast.makeText(getActivity(), "功能暂未开放，敬请期待！", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	/**
	 * 获取最新的版本信息
	 */
	private void getMaxVersion() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", 1);
		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.common_getMaxVersion, new AppBean(), new LoadingNoResponseCallBack(getActivity()) {
			@Override
			public <T> void onComplete(T result) {
				if (result != null) {
					AppBean appBean = (AppBean) result;
					// Only a strictly higher server version than AppUtils.getVersionCode() opens
					// the update dialog; an equal or lower one, or a null result, does nothing.
					if (appBean.version > AppUtils.getVersionCode()) {
						updateDialog = new UpdateDialog(getActivity(), appBean);
						updateDialog.show();
					}
				}
			}
		}));
		helper.addParams(params);
		sendRequest(helper);
	}
}
