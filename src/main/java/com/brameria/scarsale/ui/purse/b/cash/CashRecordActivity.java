/*
 * Lists the user's withdrawal records page by page with pull-to-refresh. Pulling down reloads page
 * 1 and replaces the list, while pulling up requests the next page and appends it. A page with
 * fewer than 10 rows turns off pull-up, so no further page is requested. Tapping a row opens
 * CashDetailsActivity with that record.
 */
package com.brameria.scarsale.ui.purse.b.cash;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brameria.scarsale.App;
import com.brameria.scarsale.R;
import com.brameria.scarsale.bean.CashBean;
import com.brameria.scarsale.net.NetParams;
import com.brameria.scarsale.net.NetURL;
import com.brameria.scarsale.net.XUtilsHelper;
import com.brameria.scarsale.net.callback.RefreshCallBack;
import com.brameria.scarsale.ui.base.BaseActivity;
import com.brameria.scarsale.ui.purse.b.cash.adapter.RecordAdapter;
import com.brameria.scarsale.ui.purse.b.cash.response.RecordResponse;
import com.brameria.scarsale.utils.SkipUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * B端 提现记录
 *
 */
public class CashRecordActivity extends BaseActivity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView>{

	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	
	@ViewInject(R.id.lv_cash)
	private PullToRefreshListView lv_cash;
	
	/**
	 * Replaced by the response list on page 1 and appended to on later pages; the adapter is
	 * handed the current list after each load.
	 */
	private List<CashBean> list;
	private RecordAdapter recordAdapter;
	
	/**
	 * One-based page number, set to 1 before the first load and on pull-down, and increased on
	 * pull-up.
	 */
	private int pageIndex;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_purse_b_cash_record);
		ViewUtils.inject(this);
		
		init();
	}

	private void init() {
		
		list = new ArrayList<CashBean>();
		recordAdapter = new RecordAdapter(this,list);
		lv_cash.setAdapter(recordAdapter);
		
		lv_cash.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            	Bundle bundle = new Bundle();
            	// Positions run one ahead of the list, so position 1 maps to list index 0.
            	bundle.putSerializable("cashBean", list.get(position-1));
            	SkipUtils.start(CashRecordActivity.this,CashDetailsActivity.class,bundle);
            	
            }
        });
		lv_cash.setOnRefreshListener(this);
		
		titlebar_left.setOnClickListener(this);
		
		pageIndex = 1;
		getData();
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 获取提现记录
	 */
	private void getData() {
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", App.userBean.id);
		params.put("type", 1);
		params.put("pageIndex", pageIndex);
		// Page size 10 matches the size check in onComplete.
		params.put("pageSize", 10);
		
		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.money_getWithdrawList, new RecordResponse(),
				new RefreshCallBack(recordAdapter,lv_cash) {
				       
					@Override
					public <T> void onComplete(T t) {
						if(t != null){
							RecordResponse response = (RecordResponse) t;
							// E.g. page 2 returning 7 rows appends them and leaves only pull-down;
							// returning 10 keeps both directions.
							if(response.list.size()<10){
								lv_cash.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							}else{
								lv_cash.setMode(PullToRefreshBase.Mode.BOTH);
							}
							if(pageIndex == 1){
								// Page 1 takes the response list as it is, dropping the rows shown
								// before.
								list = response.list;
							}else{
								list.addAll(response.list);
							}
							recordAdapter.setList(list);
						}
					}
				}));
		helper.addParams(params);
		sendRequest(helper);
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The Handler is created on the calling thread, so the reload runs there after 500 ms.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				pageIndex = 1;
				getData();
			}
		}, 500);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// The page counter moves ahead before the request is built, so getData asks for
				// the next page.
				pageIndex++;
				getData();
			}
		}, 500);
	}
}
