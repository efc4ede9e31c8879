/*
 * Shows one withdrawal, passed in by the caller as a serialized CashBean under the key cashBean.
 * The amount appears with a yuan sign, and the details list is built by CashDetailsAdapter. If the
 * extra is missing, both views stay empty and only the back button works.
 */
package com.brameria.scarsale.ui.purse.b.cash;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brameria.scarsale.R;
import com.brameria.scarsale.bean.CashBean;
import com.brameria.scarsale.ui.base.BaseActivity;
import com.brameria.scarsale.ui.purse.b.cash.adapter.CashDetailsAdapter;
import com.brameria.scarsale.widget.ShowListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * B端 提现详情
 *
 */
public class CashDetailsActivity extends BaseActivity implements View.OnClickListener{

	private CashBean cashBean;
	
	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	
	@ViewInject(R.id.tv_money)
	private TextView tv_money;
	
	@ViewInject(R.id.lv_cash)
	private ShowListView lv_cash;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_purse_b_cash_details);
		ViewUtils.inject(this);
		
		init();
	}

	private void init() {
		
		// CashActivity and CashRecordActivity both put the bean under this key.
		cashBean = (CashBean) getIntent().getSerializableExtra("cashBean");
		
		if(cashBean != null){
			
			tv_money.setText("￥"+cashBean.money);
			
			lv_cash.setAdapter(new CashDetailsAdapter(CashDetailsActivity.this,cashBean));
		}
		
		titlebar_left.setOnClickListener(this);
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
}
