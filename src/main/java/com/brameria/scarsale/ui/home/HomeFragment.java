/*
 * Lists the signed-in user's orders in a pull-to-refresh list, ten per page. onCreateView inflates
 * the layout, injects views and shows a loading dialog. It then binds an adapter to an empty list
 * and makes the first request. getData posts the user id and the inherited pageIndex to the
 * order-list URL. Its callback replaces the list for page 1 or appends for later pages, pushes the
 * list to the adapter, toggles the empty-state image and dismisses the dialog. refresh() restarts
 * from page 1, and the title bar's right button opens the QR scanner.
 */
package com.brameria.scarsale.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brameria.scarsale.App;
import com.brameria.scarsale.R;
import com.brameria.scarsale.bean.OrderBean;
import com.brameria.scarsale.dialog.LoadingDialog;
import com.brameria.scarsale.net.NetParams;
import com.brameria.scarsale.net.NetURL;
import com.brameria.scarsale.net.XUtilsHelper;
import com.brameria.scarsale.net.callback.RefreshCallBack;
import com.brameria.scarsale.ui.base.BaseList2Fragment;
import com.brameria.scarsale.ui.home.adapter.HomeAdapter;
import com.brameria.scarsale.ui.home.response.HomeResponse;
import com.brameria.scarsale.utils.SkipUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mining.app.zxing.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseList2Fragment implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	@ViewInject(R.id.titlebar_right)
	private View titlebar_right;

	@ViewInject(R.id.iv_home)
	private ImageView iv_home;

	@ViewInject(R.id.home_lv)
	private PullToRefreshListView home_lv;

	private HomeAdapter adapter;
	/**
	 * The adapter's data: it is replaced by the response's own list on page 1 and appended to on
	 * later pages, then handed back through adapter.setList.
	 */
	private List<OrderBean> list;

	private LoadingDialog dialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.s_ui_home, container, false);
		ViewUtils.inject(this, view);
		init();
		return view;
	}

	private void init() {
		// The dialog is shown before the first request and dismissed in the request callback.
		dialog = new LoadingDialog(getActivity());
		dialog.show();

		list = new ArrayList<OrderBean>();
		adapter = new HomeAdapter(getActivity(), list);
		home_lv.setAdapter(adapter);
		home_lv.setOnRefreshListener(this);
		titlebar_right.setOnClickListener(this);

		getData();
	}

	/**
	 * Resetting pageIndex to 1 makes the callback replace the list rather than append to it.
	 */
	public void refresh() {
		dialog.show();
		pageIndex = 1;
		getData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 扫一扫
		case R.id.titlebar_right:
			// The scanner is started from the host activity with request code 12.
			SkipUtils.startForResult(getActivity(), CaptureActivity.class, 12);
			break;
		}
	}

	@Override
	public void getData() {
		Map<String, Object> map = new HashMap<String, Object>();
		// App.userBean must already hold the signed-in user (set at login) before this runs.
		map.put("id", App.userBean.id);
		map.put("pageIndex", pageIndex);
		// The page size of 10 must match the full-page check in the callback.
		map.put("pageSize", 10);
		XUtilsHelper helper = new XUtilsHelper(new NetParams(
				NetURL.sale_getOrderList, new HomeResponse(),
				new RefreshCallBack(adapter, home_lv) {
					@Override
					public <T> void onComplete(T t) {
						if (t != null) {
							HomeResponse response = (HomeResponse) t;
							// A full page of 10 suggests more may follow, so pull-up loading is
							// enabled with Mode.BOTH. A page of, say, 7 leaves the mode unchanged.
							if (response.list.size() == 10) {
								home_lv.setMode(PullToRefreshBase.Mode.BOTH);
							}

							if (pageIndex == 1) {
								// The field now points at the response's list, so later pages are
								// appended to that same object.
								list = response.list;
							} else {
								list.addAll(response.list);
							}

							adapter.setList(list);

							if (list.size() == 0) {
								// The placeholder image shows only when no orders exist. INVISIBLE
								// keeps its layout space when hidden.
								iv_home.setVisibility(View.VISIBLE);
							} else {
								iv_home.setVisibility(View.INVISIBLE);
							}
						}
						// The dialog is dismissed even when t is null, so a failed request doesn't
						// leave it on screen.
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				}));
		helper.addParams(map);
		sendRequest(helper);
	}
}
