/*
 * Lists the user's orders with status 2 in a pull-to-refresh list, ten per page, and shows a
 * no-data layout when none are loaded. onCreateView injects the views, registers with EventBus,
 * binds the adapter and asks for page 1. A PageChangeEvent for page 2 makes onEvent reload from
 * page 1, and onDestroy unregisters. getRefreshData builds the request and sends it through the
 * host TouBaoOrderActivity. Its callback either replaces or extends the list according to
 * pageIndex, a base-class field.
 */
package com.brameria.scarsale.ui.main.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brameria.scarsale.App;
import com.brameria.scarsale.R;
import com.brameria.scarsale.bean.SafeOrderBean;
import com.brameria.scarsale.event.PageChangeEvent;
import com.brameria.scarsale.net.NetParams;
import com.brameria.scarsale.net.NetURL;
import com.brameria.scarsale.net.XUtilsHelper;
import com.brameria.scarsale.net.callback.RefreshNoResponseCallBack;
import com.brameria.scarsale.ui.base.BaseOrderList2Fragment;
import com.brameria.scarsale.ui.main.TouBaoOrderActivity;
import com.brameria.scarsale.ui.main.adapter.PayedAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已付款
 * 
 */
public class PayedFragment extends BaseOrderList2Fragment {
	@ViewInject(value = R.id.lv_order)
	private PullToRefreshListView lv_order;
	private PayedAdapter myAdapter;

	@ViewInject(R.id.ll_nodata)
	private LinearLayout ll_nodata;

	private List<SafeOrderBean.Order> list = new ArrayList<SafeOrderBean.Order>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.s_ui_main_order_page, container, false);
		ViewUtils.inject(this, view);
		// Registration holds until onDestroy, not onDestroyView, so this check stops a recreated
		// view from registering the same fragment twice.
		if (!EventBus.getDefault().isRegistered(PayedFragment.this)) {
			Log.d("zhouyang", "没有注册eventbus");
			EventBus.getDefault().register(PayedFragment.this);
		}

		myAdapter = new PayedAdapter(getActivity(), list);
		lv_order.setAdapter(myAdapter);
		lv_order.setOnRefreshListener(this);
		// The first load starts at page 1 so that the response replaces the list rather than being
		// appended.
		pageIndex = 1;
		getRefreshData(2);
		return view;
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onEvent(PageChangeEvent event) {
		Log.i("zhouyang", "当前页。。。。。。。。。。。"+event.currentPage+"    0");
		if (event.currentPage == 2) {
			pageIndex = 1;
			getRefreshData(event.currentPage);
		}
	}

	public void showNoOrderImage(boolean flag) {
		if (flag) {
			ll_nodata.setVisibility(View.VISIBLE);
		} else {
			ll_nodata.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void getRefreshData(int currentPage) {
		Log.d("zhouyang", "刷新请求数据"+currentPage+"  用户ID"+App.userBean.id);
		// Throws unless the host is a TouBaoOrderActivity and App.userBean has been set.
		TouBaoOrderActivity activity = (TouBaoOrderActivity) getActivity();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("suserId", App.userBean.id);
		map.put("orderstatus", currentPage + "");
		map.put("pageIndex", pageIndex);
		map.put("pageSize",10);

		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.home_getOrderInfo, new SafeOrderBean(), new RefreshNoResponseCallBack(myAdapter, lv_order) {

			@Override
			public <T> void onComplete(T t) {
				if (t != null) {
					SafeOrderBean response = (SafeOrderBean) t;
					Log.d("zhouyang", "收到订单详情"+response.msg);

					// Exactly 10 or more rows mean a full page, so pulling from both ends is
					// enabled to fetch the next page; fewer rows leave the mode untouched.
					if (response.list.size() >= 10) {
						lv_order.setMode(PullToRefreshBase.Mode.BOTH);
					}

					// On page 1 the response becomes the list; on page 3, say, its rows are
					// appended to those of pages 1 and 2.
					if (pageIndex == 1) {
						list = response.list;
					} else {
						list.addAll(response.list);
					}
					showNoOrderImage(list.isEmpty());
					myAdapter.setList(list);
				} else {
					// When the response is null, rows already shown stay, and the no-data layout
					// appears only if the list is empty.
					if (list.size() > 0) {
						showNoOrderImage(false);

					} else {
						showNoOrderImage(true);

					}
				}
			}
		}));
		helper.addParams(map);
		activity.sendRequest(helper);
	}
	
}
