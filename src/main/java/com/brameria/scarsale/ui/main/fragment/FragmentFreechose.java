/*
 * Shows an editable insurance package. It fetches the package detail for the id in the fragment
 * arguments, fills a collapsible list with it, and keeps finalList in step with row taps.
 * onCreateView runs initData, initView and getSafeDetail in that order, so the selection flags and
 * click handlers exist before the response arrives. The response puts the first three items into
 * finalList, where taps cannot remove them, and passes a bracketed string of every item to the
 * hosting TouBaoActivity. getData then turns finalList into SafeListBean entries for the caller.
 */
package com.brameria.scarsale.ui.main.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.brameria.scarsale.ui.main.adapter.TaoCanFreeChoseAdapter;
import com.mining.app.zxing.view.ListViewUtils;
import com.mining.app.zxing.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host must be a TouBaoActivity, because the response handler casts getActivity() to it. The
 * fragment also needs an "id" string argument, which is sent as the classifyId request parameter.
 */
public class FragmentFreechose extends BaseFragment {

	private View view;
	protected TouBaoActivity activity;
	private String safeId;
	/**
	 * Starts false, so the first tap on the header row shows the list and sets the down arrow.
	 */
	private boolean isExpanded;
	/**
	 * Null until the detail response arrives. addToList, deleteFromList and getStringBuffer all
	 * index into its list.
	 */
	private SafeDetailBean bean;
	private String result;
	private MyListView myListView;
	private List<SafeListBean> lists = new ArrayList<SafeListBean>();
	private TextView tvDetail;
	private ScrollView scrollView;
	private TaoCanFreeChoseAdapter adapter;
	/**
	 * One flag per list position, 1 meaning selected; it grows to the size of the package's list.
	 */
	private List<Integer> selectList;
	private boolean isBottom;
	/**
	 * Holds the chosen items: the three fixed items first, then the others in the order they were
	 * tapped. getData reads from here.
	 */
	private List<SafeDetailBean.Detail> finalList = new ArrayList<SafeDetailBean.Detail>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Throws if the fragment was created without an arguments bundle.
		safeId = getArguments().getString("id");
		view = inflater.inflate(R.layout.s_autoinsurance_fragment_cheap, container, false);
		// initData must run before initView so that selectList exists before any row tap can reach
		// it.
		initData();
		initView();
		getSafeDetail();
		
		return view;
	}
	private void initData() {
		// Starts with 13 flags: positions 0 to 2 are set to 1 as fixed choices and positions 3 to
		// 12 are cleared. onComplete adds flags if the package has more than 13 items.
		selectList = new ArrayList<Integer>();
		selectList.add(1);
		selectList.add(1);
		selectList.add(1);
		for(int i=0;i<10;i++){
			selectList.add(0);
		}
	}
	private void initView() {
		tvDetail = (TextView) view.findViewById(R.id.tv_detail);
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
		myListView = (MyListView) view.findViewById(R.id.mylistview_autoinsurance_cheap);
		// scrollView is set only through setScrollView, so it reaches the list view here only if
		// setScrollView was called before onCreateView.
		myListView.getScrollView(scrollView);
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows 0 to 2 are the fixed part of the package, so taps on them do nothing and
				// those items stay in finalList.
				if(position==0||position==1||position==2){
					
				}else{
					// Toggles this row's flag. For example, one tap on position 4 sets it to 1 and
					// adds item 4 to finalList, and a second tap sets it to 0 and removes the
					// item. Each row view must be a LinearLayout whose first child is an
					// ImageView, since its icon is swapped here.
					if(selectList.get(position)==0){
						selectList.set(position, 1);
						((ImageView)((LinearLayout)view).getChildAt(0)).setImageResource(R.drawable.s_purse_bxz);
						addToList(position);
						view.setBackgroundColor(0xfff2fbfb);
					}else{
						selectList.set(position, 0);
						((ImageView)((LinearLayout)view).getChildAt(0)).setImageResource(R.drawable.s_purse_wxz);
						// remove matches by equals, so it drops the first entry in finalList that
						// equals this row's item.
						deleteFromList(position);
						view.setBackgroundColor(Color.WHITE);
					}
				}
			}
		});
	}
	//获取默认数据
	private void getSafeDetail() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("classifyId", safeId);
		Log.i("sfsdfsdfsdfsdfsdfsdf", safeId+"");
		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.home_getSafeDetail, new SafeDetailBean(), new LoadingCallBack(getActivity()) {
			@Override
			public <T> void onComplete(T t) {
				// A null result leaves bean, finalList and the list view as they were.
				if (t != null) {
					bean = (SafeDetailBean) t;
					// Clearing first stops a repeated response from stacking duplicates. The
					// package must have at least three items, or get throws
					// IndexOutOfBoundsException.
					finalList.clear();
					finalList.add(bean.list.get(0));
					finalList.add(bean.list.get(1));
					finalList.add(bean.list.get(2));
					// One flag for each item, however many the package holds.
					while (selectList.size() < bean.list.size()) {
						selectList.add(0);
					}
					adapter = new TaoCanFreeChoseAdapter(getActivity());
					adapter.setList(bean.list);
					myListView.setAdapter(adapter);
					ListViewUtils.setListViewHeightBasedOnChildren(myListView);
					StringBuffer sb = new StringBuffer();
					// Builds the summary line from item names, each followed by " / ". Two items A
					// and B give "A / B / ".
					for (int i = 0; i < bean.list.size(); i++) {
						sb.append(bean.list.get(i).name + " / ");
					}
					StringBuffer sb1 = new StringBuffer();
					getStringBuffer(sb1, bean.list);
					tvDetail.setText(sb.toString());
					Log.i("devuser", "拼接的结果是："+sb1.toString());
					// Throws ClassCastException if the host is not a TouBaoActivity.
					activity = (TouBaoActivity) getActivity();
					// Sends every item of bean.list in brackets, not only the selected ones in finalList.
					activity.setSafePackage("[" + sb1.toString() + "]");
				}
			}
		}));
		helper.addParams(map);
		sendRequest(helper);

	}
	 public void addToList(int position){
		 // A row position maps directly to a bean.list index, so this works only after the
		 // response has arrived.
		 finalList.add(bean.list.get(position));
	 }
	 public void deleteFromList(int position){
		 finalList.remove(bean.list.get(position));
	 }
	/**
	 * 取得数据
	 */
	public List<SafeListBean> getData(){
		// Copies safeId, coverage and nondeductible from each chosen item, and a null or empty
		// coverage becomes "0". lists is not cleared here, so a second call returns the first set
		// followed by a new one.
		for(int i=0;i<finalList.size();i++ ){
			SafeListBean listBean = new SafeListBean();
			listBean.safeid=finalList.get(i).safeId;
			listBean.coverage = finalList.get(i).coverage;
			listBean.nondeductible = finalList.get(i).nondeductible;
			if(TextUtils.isEmpty(finalList.get(i).coverage)){
				listBean.coverage = "0";
			}
			lists.add(listBean);
		}
		return lists;
	}
	private void getStringBuffer(StringBuffer sb, List<SafeDetailBean.Detail> list) {
		// Joins each item's toString with commas and adds no trailing comma, so three items give
		// "x,y,z". The count comes from list, but the items are read from bean.list, which is the
		// same list at the one call site.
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
		// Only stores the value. initView reads it, so a call made after onCreateView does not
		// reach the list view.
		this.scrollView=scrollView2;
		
	}
}
