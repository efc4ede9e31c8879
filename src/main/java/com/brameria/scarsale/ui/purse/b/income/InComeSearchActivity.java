/*
 * Lets the user pick a start date and an end date with popups, then opens InComeResultActivity
 * with both texts as the "startDate" and "endDate" extras. Either text may be empty, in which case
 * the result screen leaves that bound out of its request.
 */
package com.brameria.scarsale.ui.purse.b.income;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brameria.scarsale.R;
import com.brameria.scarsale.popup.SelectDatePopup;
import com.brameria.scarsale.popup.callback.SelectDateCallBack;
import com.brameria.scarsale.ui.base.BaseActivity;
import com.brameria.scarsale.utils.SkipUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class InComeSearchActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.v_start)
	private View v_start;
	@ViewInject(R.id.v_end)
	private View v_end;
	@ViewInject(R.id.tv_start)
	private TextView tv_start;
	@ViewInject(R.id.tv_end)
	private TextView tv_end;
	@ViewInject(R.id.btn_search)
	private View btn_search;
	private SelectDatePopup startDatePopup;
	private SelectDatePopup endDatePopup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_purse_b_income_search);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		titlebar_left.setOnClickListener(this);
		v_start.setOnClickListener(this);
		v_end.setOnClickListener(this);
		btn_search.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_start:
			// Each popup is created on the first tap and reused afterwards. Its initial value is
			// the text shown at creation time only.
			if (startDatePopup == null) {
				startDatePopup = new SelectDatePopup(this, new SelectDateCallBack() {
					@Override
					public void onCommit(String str) {
						// The picked string goes straight into the TextView, which is what the
						// search later reads.
						tv_start.setText(str);
					}
				}, tv_start.getText().toString());
			}
			startDatePopup.showView();
			break;
		case R.id.v_end:
			if (endDatePopup == null) {
				endDatePopup = new SelectDatePopup(this, new SelectDateCallBack() {
					@Override
					public void onCommit(String str) {
						tv_end.setText(str);
					}
				}, tv_end.getText().toString());
			}
			endDatePopup.showView();
			break;
		case R.id.btn_search:
			// These keys must match the ones read in InComeResultActivity.init.
			Bundle bundle = new Bundle();
			bundle.putString("startDate", tv_start.getText().toString());
			bundle.putString("endDate", tv_end.getText().toString());
			SkipUtils.start(this, InComeResultActivity.class, bundle);
			break;
		case R.id.titlebar_left:
			finish();
			break;
		}
	}
}
