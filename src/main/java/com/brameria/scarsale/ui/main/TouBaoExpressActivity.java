/*
 * Shows the delivery tracking for one insurance order. The header fields come from the
 * SafeOrderBean.Order passed as the "orderBean" extra. The trace list comes from the "detail"
 * extra, a JSON string that GsonUtils turns into a TouBaoExpressBean whose gtex_traces feed a
 * TouBaoExpressAdapter.
 */
package com.brameria.scarsale.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brameria.scarsale.R;
import com.brameria.scarsale.bean.SafeOrderBean;
import com.brameria.scarsale.bean.TouBaoExpressBean;
import com.brameria.scarsale.ui.base.BaseActivity;
import com.brameria.scarsale.ui.main.adapter.TouBaoExpressAdapter;
import com.brameria.scarsale.utils.GsonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class TouBaoExpressActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	private ArrayList<TouBaoExpressBean> list;
	private TouBaoExpressBean bean;
	@ViewInject(R.id.listview_toubao_express)
	private ListView listView_express;
	@ViewInject(R.id.tv_ordernum)
	private TextView tv_ordernum;
	@ViewInject(R.id.tv_time)
	private TextView tv_time;
	@ViewInject(R.id.tv_carno)
	private TextView tv_carno;
	@ViewInject(R.id.tv_company)
	private TextView tv_company;
	@ViewInject(R.id.tv_package)
	private TextView tv_package;
	@ViewInject(R.id.tv_kuaidi)
	private TextView tv_kuaidi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tou_bao_express);
		ViewUtils.inject(this);
		titlebar_left.setOnClickListener(this);
		Intent intent = getIntent();
		String detail = intent.getStringExtra("detail");
		// The caller must supply both extras, since the order fields and the parsed traces are
		// read without null checks.
		SafeOrderBean.Order orderBean = (SafeOrderBean.Order) intent.getSerializableExtra("orderBean");
		bean = GsonUtils.jsonToObject(detail, TouBaoExpressBean.class);
		tv_ordernum.setText(orderBean.orderNum);
		tv_time.setText(orderBean.createtime);
		tv_carno.setText(orderBean.carNo);
		tv_company.setText(orderBean.safename);
		tv_package.setText(orderBean.name);
		tv_kuaidi.setText(orderBean.expressid);
		
		// Traces go to the adapter in the order the JSON lists them.
		TouBaoExpressAdapter adapter = new TouBaoExpressAdapter(this, bean.gtex_traces);
		listView_express.setAdapter(adapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.tou_bao_express, menu);
		// Returning true makes the inflated menu display.
		return true;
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
