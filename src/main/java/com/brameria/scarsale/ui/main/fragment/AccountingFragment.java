/*
 * Lists the user's orders with orderstatus "0" in a pull-to-refresh list, ten per page, sending
 * each request through the host TouBaoOrderActivity. It subscribes to EventBus in onCreateView and
 * unsubscribes in onDestroy, and a PageChangeEvent for page 0 resets paging and reloads. pageIndex
 * comes from the base class: page 1 replaces the list and later pages append to it, while an
 * empty-state view shows when there is nothing to list. A child screen returning result 1 removes
 * the order at posi.
 */
package com.brameria.scarsale.ui.main.fragment;

import android.content.Intent;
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
import com.brameria.scarsale.ui.main.adapter.AccountingAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountingFragment extends BaseOrderList2Fragment  {
	@ViewInject(R.id.lv_order)
	private PullToRefreshListView lv_order;
	private AccountingAdapter myAdapter;
	private List<SafeOrderBean.Order> list = new ArrayList<SafeOrderBean.Order>();
	@ViewInject(R.id.ll_nodata)
	private LinearLayout ll_nodata;
	/**
	 * Index of the order removed in onActivityResult when a child screen returns result 1.
	 */
	private int posi;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.s_ui_main_order_page, container, false);
		ViewUtils.inject(this, view);
		// EventBus rejects registering the same subscriber twice, and onCreateView can run again
		// for this same instance.
		if(!EventBus.getDefault().isRegistered(this)){
			Log.d("zhouyang", "没有注册eventbus");
			EventBus.getDefault().register(this);
		}
		// The adapter starts with this list object, but a page-1 response replaces the field,
		// which is why onComplete hands the new list over through setList.
		myAdapter = new AccountingAdapter(getActivity(), list);
		lv_order.setAdapter(myAdapter);
		lv_order.setOnRefreshListener(this);
		
		pageIndex = 1;
		getRefreshData(0);
		return view;
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
			// requestCode is not checked; any result code of 1 removes the row at posi.
			if(resultCode==1){
				list.remove(posi);
				myAdapter.notifyDataSetChanged();
			}
		}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * EventBus delivers PageChangeEvent to this method by its onEvent name; only page 0 reloads,
	 * starting again from page 1.
	 */
	public void onEvent(PageChangeEvent event){
		Log.i("zhouyang", "当前页。。。。。。。。。。。"+event.currentPage+"    0");
		if(event.currentPage==0){//是当前页就刷新当前页数据。
			pageIndex = 1;
			getRefreshData(event.currentPage);
		}
	}
	public void showNoOrderImage(boolean flag){
		if(flag){
			ll_nodata.setVisibility(View.VISIBLE);
		}else{
			ll_nodata.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void getRefreshData(int currentPage) {
		Log.d("zhouyang", "刷新请求数据"+currentPage+"  用户ID"+App.userBean.id);
		// The cast throws ClassCastException if the host is any other activity.
		TouBaoOrderActivity activity = (TouBaoOrderActivity) getActivity();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("suserId", App.userBean.id);
		map.put("orderstatus", ""+currentPage);
		map.put("pageIndex", pageIndex);
		map.put("pageSize", 10);// 默认是10条
		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.home_getOrderInfo,
				new SafeOrderBean(), new RefreshNoResponseCallBack(myAdapter, lv_order) {

					@Override
					public <T> void onComplete(T t) {
						if (t != null) {
							SafeOrderBean response = (SafeOrderBean) t;
							 Log.d("zhouyang", "收到订单详情"+response.msg);
							// A full page of 10 or more turns on pulling in both directions so
							// more can be loaded; a shorter page leaves the mode as it was.
							if (response.list.size() >= 10) {
								lv_order.setMode(PullToRefreshBase.Mode.BOTH);
							}
							// Page 1 adopts the response's own list, and later pages append into
							// that same object.
							if (pageIndex == 1) {
								list = response.list;
							} else {
								list.addAll(response.list);
							}
							showNoOrderImage(list.isEmpty());
							myAdapter.setList(list);
						} else {
							// With no parsed response, the empty view shows only if no earlier
							// orders are held.
							if(list.size()>0){
								showNoOrderImage(false);
							}else{
								showNoOrderImage(true);
							}
						}
					}
				}));
		helper.addParams(map);
		activity.sendRequest(helper);
	}


}
