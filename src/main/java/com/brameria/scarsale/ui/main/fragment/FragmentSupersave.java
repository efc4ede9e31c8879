/*
 * Shows another fixed insurance package in the same layout. It requests the package detail by the
 * id in the arguments, fills a read-only collapsible list, and writes the item names into a
 * summary line. On the response it passes a bracketed, comma-joined string of every item to the
 * hosting TouBaoActivity. getData later converts all items of the package into SafeListBean
 * entries; it depends on bean, so it works only after the response has arrived.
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

public class FragmentSupersave extends BaseFragment {

	private View view;
	protected TouBaoActivity activity;
	private String safeId;
	/**
	 * Starts false, so the first tap on the header row reveals the list and switches to the down
	 * arrow.
	 */
	private boolean isExpanded=false;
	/**
	 * Remains null until the response arrives. getData and getStringBuffer read its list.
	 */
	private SafeDetailBean bean;
	private String result;
	private MyListView myListView;
	private List<SafeListBean> lists = new ArrayList<SafeListBean>();
	private TextView tvDetail;
	private ScrollView scrollView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Needs an arguments bundle with an "id" string, which becomes the classifyId request
		// parameter.
		safeId = getArguments().getString("id");
		view = inflater.inflate(R.layout.s_autoinsurance_fragment_cheap, container, false);
		tvDetail = (TextView) view.findViewById(R.id.tv_detail);
		initView();
		return view;
	}

	private void initView() {
		tvDetail = (TextView) view.findViewById(R.id.tv_detail);
		myListView = (MyListView) view.findViewById(R.id.mylistview_autoinsurance_cheap);
		// The list view gets scrollView here only if setScrollView ran before onCreateView.
		// Otherwise it gets the field's default null.
		myListView.getScrollView(scrollView);
		// With clicks and focus turned off and no item listener, the rows cannot change the
		// package.
		myListView.setClickable(false);
		myListView.setFocusable(false);
		// The request goes out before the header listener is set, and the fields it fills stay
		// empty until the callback runs.
		getSafeDetail();
		
		RelativeLayout rLayout = (RelativeLayout) view.findViewById(R.id.rl_listview_showorhide);
		final ImageView iv_showorhide = (ImageView) view.findViewById(R.id.iv_listview_showorhide);
		rLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isExpanded){
					myListView.setVisibility(View.GONE);
					iv_showorhide.setImageResource(R.drawable.s_showhide_listview_right);
					isExpanded = false;
				}else{
					myListView.setVisibility(View.VISIBLE);
					iv_showorhide.setImageResource(R.drawable.s_showhide_listview_down);
					isExpanded = true;
				}
				
			}
		});
	}
	//获取默认数据
	private void getSafeDetail() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("classifyId", safeId);
		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.home_getSafeDetail, new SafeDetailBean(), new LoadingCallBack(getActivity()) {
			@Override
			public <T> void onComplete(T t) {
				// A null result leaves the list, the summary and bean unchanged.
				if (t != null) {
					bean = (SafeDetailBean) t;
					TaoCanListViewAdapter adapter = new TaoCanListViewAdapter(getActivity());
					adapter.setList(bean.list);
					myListView.setAdapter(adapter);
					ListViewUtils.setListViewHeightBasedOnChildren(myListView);
					StringBuffer sb = new StringBuffer();
					// Each name gets " / " appended, including the last, so three items A, B and C
					// read "A / B / C / ".
					for (int i = 0; i < bean.list.size(); i++) {
						sb.append(bean.list.get(i).name + " / ");
					}
					StringBuffer sb1 = new StringBuffer();
					getStringBuffer(sb1, bean.list);
					tvDetail.setText(sb.toString());
					// result wraps the joined list in brackets, e.g. "[a,b]", and is passed on.
					result="["+sb1.toString()+"]";
					Log.i("devuser", "拼接的结果是："+sb1.toString());
					// The cast fails unless this fragment sits in a TouBaoActivity.
					activity = (TouBaoActivity) getActivity();
					activity.setSafePackage(result);
				}
			}
		}));
		helper.addParams(map);
		sendRequest(helper);

	}

	/**
	 * 取得数据
	 */
	public List<SafeListBean> getData(){
		// Builds one SafeListBean per package item, and a null or empty coverage is sent as "0".
		// Entries from earlier calls stay in lists, so repeated calls return repeated items.
		for(int i=0;i<bean.list.size();i++ ){
			SafeListBean listBean = new SafeListBean();
			listBean.safeid=bean.list.get(i).safeId;
			listBean.coverage = bean.list.get(i).coverage;
			listBean.nondeductible =bean.list.get(i).nondeductible;
			if(TextUtils.isEmpty(bean.list.get(i).coverage)){
				listBean.coverage = "0";
			}
			lists.add(listBean);
		}
		return lists;
	}
	private void getStringBuffer(StringBuffer sb, List<SafeDetailBean.Detail> list) {
		// Separates the items' toString values with commas and adds none after the last. For
		// example, a, b and c give "a,b,c". The loop bound comes from list while the items come
		// from bean.list, which is the list passed at the call site.
		for (int i = 0; i < list.size(); i++) {
			if(i == list.size()-1){
				sb.append(bean.list.get(i).toString());
			}else{
				sb.append(bean.list.get(i).toString() + ",");
			}
		}
	}
	/**
	 * 为参数scrollView 赋值
	 * @param scrollView2
	 */
	public void setScrollView(ScrollView scrollView2) {
		// Only stores the value, and initView reads it once. Set it before the view is created, or
		// the list view will not receive it.
		this.scrollView=scrollView2;
		
	}

}
