/*
 * Fetches a package's details using the "id" argument and lists its items through
 * TaoCanListViewAdapter in a section that collapses. It also shows the item names joined with " /
 * " and hands the host TouBaoActivity a bracketed, comma-joined string of each item's toString().
 * getData later turns the current items, including coverage and nondeductible choices the adapter
 * rows wrote into them, into SafeListBean objects. setScrollView must be called before the view is
 * created, because initView passes the field on at that moment.
 */
package com.brameria.scarsale.ui.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brameria.scarsale.R;
import com.brameria.scarsale.bean.SafeDetailBean;
import com.brameria.scarsale.bean.SafeListBean;
import com.brameria.scarsale.net.NetParams;
import com.brameria.scarsale.net.NetURL;
import com.brameria.scarsale.net.XUtilsHelper;
import com.brameria.scarsale.net.callback.LoadingCallBack;
import com.brameria.scarsale.ui.base.BaseFragment;
import com.brameria.scarsale.ui.main.TouBaoActivity;
import com.brameria.scarsale.ui.main.adapter.TaoCanListViewAdapter;
import com.mining.app.zxing.view.ListViewUtils;
import com.mining.app.zxing.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentCheap extends BaseFragment {
	protected TouBaoActivity activity;
	private String result;
	private MyListView myListView;
	private View view;
	private TextView tvDetail;
	/**
	 * The first tap on the header shows the list, since this starts false.
	 */
	private boolean isExpanded = false;
	private String safeId;
	private SafeDetailBean bean;
	private List<SafeListBean> lists = new ArrayList<SafeListBean>();
	private ScrollView scrollView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The fragment's arguments must exist and carry "id"; a missing bundle throws here.
		safeId = getArguments().getString("id");
		view = inflater.inflate(R.layout.s_autoinsurance_fragment_cheap,
				container, false);
		initView();
		getSafeDetail();

		return view;

	}

	private void initView() {
		tvDetail = (TextView) view.findViewById(R.id.tv_detail);
		
		myListView = (MyListView) view
				.findViewById(R.id.mylistview_autoinsurance_cheap);
		// Passes the current field, which is still null unless setScrollView ran earlier.
		myListView .getScrollView(scrollView);
		myListView.setClickable(false);
		myListView.setFocusable(false);
		RelativeLayout rLayout = (RelativeLayout) view
				.findViewById(R.id.rl_listview_showorhide);
		final ImageView iv_showorhide = (ImageView) view
				.findViewById(R.id.iv_listview_showorhide);
		rLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isExpanded) {
					// 折叠起来
					myListView.setVisibility(View.GONE);
					iv_showorhide
							.setImageResource(R.drawable.s_showhide_listview_right);
					isExpanded = false;
				} else {
					//展开
					myListView.setVisibility(View.VISIBLE);
					iv_showorhide
							.setImageResource(R.drawable.s_showhide_listview_down);
					isExpanded = true;
				}
			}
		});

	}

	private void getSafeDetail() {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("classifyId", safeId);
		XUtilsHelper helper = new XUtilsHelper(new NetParams(
				NetURL.home_getSafeDetail, new SafeDetailBean(),
				new LoadingCallBack(getActivity()) {

					@Override
					public <T> void onComplete(T t) {
						if (t != null) {
							bean = (SafeDetailBean) t;
							// The adapter gets bean.list itself, so choices made in rows land in
							// the same objects getData reads.
							TaoCanListViewAdapter adapter = new TaoCanListViewAdapter(FragmentCheap.this.getActivity());
							adapter.setList(bean.list);
							myListView.setAdapter(adapter);
							ListViewUtils.setListViewHeightBasedOnChildren(myListView);
							StringBuffer sb = new StringBuffer();
							StringBuffer sb1 = new StringBuffer();
							// For names A and B, the summary is "A / B / " with the separator kept
							// at the end, while sb1 gets a comma only between items, so result
							// reads "[a,b]" from the items' toString() values.
							for (int i = 0; i < bean.list.size(); i++) {
								sb.append(bean.list.get(i).name + " / ");
								if (i == bean.list.size() - 1) {
									sb1.append(bean.list.get(i).toString());
								} else {
									sb1.append(bean.list.get(i).toString() + ",");
								}
							}
							tvDetail.setText(sb.toString());
							result = "[" + sb1.toString() + "]";
							Log.i("zhouyang", "拼接的结果是：" + sb1.toString());

							 // The cast requires the host to be TouBaoActivity, or it throws.
							 activity = (TouBaoActivity) FragmentCheap.this.getActivity();
							// The host receives the joined list in its brackets, as stored in result.
							activity.setSafePackage(result);
						}

					}

				}));
		helper.addParams(map);
		sendRequest(helper);

	}

	public List<SafeListBean> getData() {
		// bean is null until the detail response arrives, so calling this earlier throws; each
		// call appends to the lists field without clearing it, so a second call returns every item
		// twice.
		for (int i = 0; i < bean.list.size(); i++) {
			SafeListBean listBean = new SafeListBean();
			listBean.safeid = bean.list.get(i).safeId;
			listBean.coverage = bean.list.get(i).coverage;
			listBean.nondeductible = bean.list.get(i).nondeductible;
			// An item whose amount was never set, for example one with scope 0, is sent with
			// coverage "0".
			if (TextUtils.isEmpty(bean.list.get(i).coverage)) {
				listBean.coverage = "0";
			}
			lists.add(listBean);
		}
		return lists;
	}
	public void setScrollView(ScrollView scrollView){
		this.scrollView = scrollView;
	}
	

}
