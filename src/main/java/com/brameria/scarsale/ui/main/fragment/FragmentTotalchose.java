/*
 * Shows the detail items of one package and hands a summary of them to the host activity.
 * onCreateView reads the "id" argument and builds the view, and initView wires the list and its
 * show/hide header before getSafeDetail posts that id as classifyId. When the SafeDetailBean
 * arrives, the callback fills the list, writes the item names into tvDetail and passes a bracketed
 * string of the items to TouBaoActivity.setSafePackage. getData reads the same bean, so it works
 * only after that response has arrived. setScrollView has to be called before the view is created
 * for the list to receive a non-null scroll view.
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

/**
 * 一步到位的套餐界面
 * 
 */
public class FragmentTotalchose extends BaseFragment {

	private ScrollView scrollView;
	private View view;
	private MyListView myListView;
	protected TouBaoActivity activity;
	private SafeDetailBean bean;
	private String safeId;
	private TextView tvDetail;
	private String result;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		safeId = getArguments().getString("id");
		view = inflater.inflate(R.layout.s_autoinsurance_fragment_cheap, container, false);
		tvDetail = (TextView) view.findViewById(R.id.tv_detail);
		initView();
		return view;
	}

	/**
	 * Starts false, so the first tap on the header shows the list and turns the arrow down; each
	 * later tap flips between the two states.
	 */
	private boolean isExpanded;//判断是否展开
	private void initView() {
		tvDetail = (TextView) view.findViewById(R.id.tv_detail);
		myListView = (MyListView) view.findViewById(R.id.mylistview_autoinsurance_cheap);
		// Passes whatever scrollView holds at this moment; the field is set only through
		// setScrollView.
		myListView.getScrollView(scrollView);
		myListView.setClickable(false);
		myListView.setFocusable(false);
		
		getSafeDetail();
		 RelativeLayout rLayout=(RelativeLayout) view.findViewById(R.id.rl_listview_showorhide);
		final ImageView iv_showorhide=(ImageView) view.findViewById(R.id.iv_listview_showorhide);
		rLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isExpanded){
					myListView.setVisibility(View.GONE);
					 iv_showorhide.setImageResource(R.drawable.s_showhide_listview_right);
					 isExpanded=false;
				}else{
					myListView.setVisibility(View.VISIBLE);
					 iv_showorhide.setImageResource(R.drawable.s_showhide_listview_down);
					 isExpanded=true;
				}
				
			}
		});
		
	}

	private void getSafeDetail() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("classifyId", safeId);

		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.home_getSafeDetail, new SafeDetailBean(), new LoadingCallBack(getActivity()) {

			@Override
			public <T> void onComplete(T t) {
				if (t != null) {
					bean = (SafeDetailBean) t;
					TaoCanListViewAdapter adapter = new TaoCanListViewAdapter(getActivity());
					adapter.setList(bean.list);
					myListView.setAdapter(adapter);
					// Runs after setAdapter so the height is computed from the rows just bound.
					ListViewUtils.setListViewHeightBasedOnChildren(myListView);
					
					//拼接名称
					StringBuffer sb = new StringBuffer();
					// Every name is followed by " / ", so names A and B give "A / B / " in
					// tvDetail, and an empty list gives an empty text.
					for (int i = 0; i < bean.list.size(); i++) {
						sb.append(bean.list.get(i).name+" / ");
					}
					//拼接数据为下单时提交的数据
					StringBuffer sb1 = new StringBuffer();
					getStringBuffer(sb1, bean.list);
					
					tvDetail.setText(sb.toString());
					// Wraps the comma-joined item strings in brackets, so two items x and y give
					// "[x,y]"; this is the package data the activity keeps for submitting the
					// order.
					result = "[" + sb1.toString() + "]";
					Log.i("zhouyang", "拼接的结果是："+result);
					// The host must be a TouBaoActivity or this cast throws ClassCastException.
					activity = (TouBaoActivity) getActivity();
					activity.setSafePackage(result);
				}
			}
		}));
		helper.addParams(map);
		sendRequest(helper);
	}

	/**
	 * 返回listview的数据
	 */
	private List<SafeListBean> lists = new ArrayList<SafeListBean>();

	/**
	 * Builds one SafeListBean per detail item, copying safeId, coverage and nondeductible, adds
	 * each to the lists field and returns that field; bean is null until the detail response has
	 * arrived.
	 */
	public List<SafeListBean> getData() {
		for (int i = 0; i < bean.list.size(); i++) {
			SafeListBean listBean = new SafeListBean();
			listBean.safeid = bean.list.get(i).safeId;
			listBean.coverage = bean.list.get(i).coverage;
			listBean.nondeductible = bean.list.get(i).nondeductible;
			// An empty or null coverage is sent as "0".
			if (TextUtils.isEmpty(bean.list.get(i).coverage)) {
				listBean.coverage = "0";
			}
			lists.add(listBean);
		}
		return lists;
	}

	/**
	 * Appends each item's toString() with a comma between items but none after the last, so an
	 * empty list appends nothing; the count comes from list while the items come from bean.list,
	 * and the only caller passes bean.list itself.
	 */
	private void getStringBuffer(StringBuffer sb, List<SafeDetailBean.Detail> list) {
		for (int i = 0; i < list.size(); i++) {
			if (i == list.size() - 1) {
				sb.append(bean.list.get(i).toString());
			} else {
				sb.append(bean.list.get(i).toString() + ",");
			}
		}
	}

	public void setScrollView(ScrollView scrollView) {
		this.scrollView = scrollView;
	}

}
