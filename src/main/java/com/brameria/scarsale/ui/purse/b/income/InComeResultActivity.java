/*
 * Shows a paged income list for the logged-in user, limited to the date range passed in from the
 * search screen. getData sends the user id, the inherited pageIndex, a page size of 10 and any
 * non-empty dates. The RefreshCallBack then replaces the list on page 1 or appends to it for later
 * pages. The activity itself serves as the pull-to-refresh listener, and BaseList2Activity drives
 * pageIndex and the reloads.
 */
package com.brameria.scarsale.ui.purse.b.income;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brameria.scarsale.App;
import com.brameria.scarsale.R;
import com.brameria.scarsale.bean.OrderBean;
import com.brameria.scarsale.net.NetParams;
import com.brameria.scarsale.net.NetURL;
import com.brameria.scarsale.net.XUtilsHelper;
import com.brameria.scarsale.net.callback.RefreshCallBack;
import com.brameria.scarsale.ui.base.BaseList2Activity;
import com.brameria.scarsale.ui.purse.b.income.adapter.InComeAdapter;
import com.brameria.scarsale.ui.purse.b.income.response.InComeResponse;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InComeResultActivity extends BaseList2Activity implements View.OnClickListener {
	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.lv_income)
	private PullToRefreshListView lv_income;
	private String startDate;
	private String endDate;
	private List<OrderBean> list;
	private InComeAdapter inComeAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_purse_b_income_result);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		// These extras are set by InComeSearchActivity and may be empty strings.
		startDate = getIntent().getStringExtra("startDate");
		endDate = getIntent().getStringExtra("endDate");
		list = new ArrayList<OrderBean>();
		inComeAdapter = new InComeAdapter(this, list);
		lv_income.setAdapter(inComeAdapter);
		lv_income.setOnRefreshListener(this);
		titlebar_left.setOnClickListener(this);
		getData();
	}

	@Override
	public void getData() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", App.userBean.id);
		map.put("pageIndex", pageIndex);
		map.put("pageSize", 10);
		// An empty date is left out of the request, so the server gets no bound on that side.
		if (!TextUtils.isEmpty(startDate))
			map.put("beginDate", startDate);
		if (!TextUtils.isEmpty(endDate))
			map.put("endDate", endDate);
		XUtilsHelper xUtilsHelper = new XUtilsHelper(new NetParams(NetURL.sale_getIncomeList, new InComeResponse(),
				new RefreshCallBack(inComeAdapter, lv_income) {
					@Override
					public <T> void onComplete(T t) {
						if (t != null) {
							InComeResponse response = (InComeResponse) t;
							// A full page of 10 or more turns on both pull directions so that
							// another page can be loaded. A shorter page leaves the mode unchanged
							// here.
							if (response.list.size() >= 10) {
								lv_income.setMode(PullToRefreshBase.Mode.BOTH);
							}
							if (pageIndex == 1) {
								// Page 1 swaps the field to the response's list, and later pages
								// append to that same list. The adapter is then handed the current
								// list.
								list = response.list;
							} else {
								list.addAll(response.list);
							}
							inComeAdapter.setList(list);
						}
					}
				}));
		xUtilsHelper.addParams(map);
		sendRequest(xUtilsHelper);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		}
	}
}
