/*
 * Shows the wallet screen: two balance labels and a three-row action list whose adapter reads
 * wallet state from the shared App.userBean. ViewUtils injects the annotated views before init
 * wires the list and title-bar clicks, since init dereferences those fields. Each onResume sends
 * two requests. One copies the password flag, balance and bank-card count into App.userBean and
 * redraws the list; the other fills the balance labels. The click handlers read the same password
 * flag to decide whether the withdraw and password rows open their own screens or the password
 * check screen first.
 */
package com.brameria.scarsale.ui.purse;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brameria.scarsale.App;
import com.brameria.scarsale.R;
import com.brameria.scarsale.bean.UserBean;
import com.brameria.scarsale.net.NetParams;
import com.brameria.scarsale.net.NetURL;
import com.brameria.scarsale.net.XUtilsHelper;
import com.brameria.scarsale.net.callback.BaseCallBack;
import com.brameria.scarsale.ui.base.BaseFragment;
import com.brameria.scarsale.ui.purse.adapter.PurseAdapter;
import com.brameria.scarsale.ui.purse.b.bankcard.BankCardActivity;
import com.brameria.scarsale.ui.purse.b.cash.CashActivity;
import com.brameria.scarsale.ui.purse.b.income.InComeActivity;
import com.brameria.scarsale.ui.purse.b.tradepwd.PwdCheckActivity;
import com.brameria.scarsale.ui.purse.b.tradepwd.PwdManagerActivity;
import com.brameria.scarsale.ui.purse.response.PurseResponse;
import com.brameria.scarsale.utils.SkipUtils;
import com.brameria.scarsale.widget.ShowListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

public class PurseFragment extends BaseFragment implements View.OnClickListener {
	@ViewInject(R.id.titlebar_right)
	private View titlebar_right;
	@ViewInject(R.id.tv_myMoney)
	private TextView tv_myMoney;
	@ViewInject(R.id.tv_saleMoney)
	private TextView tv_saleMoney;
	private PurseAdapter purseAdapter;
	@ViewInject(R.id.lv_purse)
	private ShowListView lv_purse;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.s_ui_purse, container, false);
		ViewUtils.inject(this, view);
		init();
		return view;
	}

	private void init() {
		purseAdapter = new PurseAdapter(getActivity());
		lv_purse.setAdapter(purseAdapter);
		lv_purse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions follow PurseAdapter's row order: bank card, withdraw, trade password.
				switch (position) {
				case 0:
					SkipUtils.start(getActivity(), BankCardActivity.class);
					break;
				case 1:
					// Only isSet equal to "1" counts as a password already set. Any other value,
					// including null (TextUtils.equals is null-safe), opens PwdCheckActivity with
					// isSet=true in the bundle instead.
					if (TextUtils.equals(App.userBean.isSet, "1")) {
						SkipUtils.start(getActivity(), CashActivity.class);
					} else {
						Bundle bundle = new Bundle();
						bundle.putBoolean("isSet", true);
						SkipUtils.start(getActivity(), PwdCheckActivity.class,
								bundle);
					}
					break;
				case 2:
					if (TextUtils.equals(App.userBean.isSet, "1")) {
						SkipUtils.start(getActivity(),
								PwdManagerActivity.class);
					} else {
						Bundle bundle = new Bundle();
						bundle.putBoolean("isSet", true);
						SkipUtils.start(getActivity(), PwdCheckActivity.class,
								bundle);
					}
					break;
				}
			}
		});
		titlebar_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_right:// 收益记录
			SkipUtils.start(getActivity(), InComeActivity.class);
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both requests run on every resume, so values changed on the screens launched from here
		// show when the user returns.
		getData();
		getUserInfo();
	}

	private void getData() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("type", 1);
		map.put("id", App.userBean.id);
		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.money_getMoneyInfo,
				new PurseResponse(), new BaseCallBack() {
					@Override
					public <T> void onComplete(T t) {
						// A null result leaves App.userBean and the list unchanged.
						if (t != null) {
							PurseResponse response = (PurseResponse) t;
							App.userBean.isSet = response.isSet;
							App.userBean.money = response.money;
							App.userBean.bankCount = response.bankCount;
							// The adapter reads isSet and bankCount from App.userBean while
							// binding, so it must be notified after the copy to redraw its status
							// texts.
							purseAdapter.notifyDataSetChanged();
						}
					}
				}));
		helper.addParams(map);
		sendRequest(helper);
	}

	private void getUserInfo() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", App.userBean.id);
		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.user_getUserInfo,
				new UserBean(), new BaseCallBack() {
					@Override
					public <T> void onComplete(T t) {
						if (t != null) {
							// Each amount is shown as received only when it is non-empty and
							// parses above zero. For example, "12.5" shows as "12.5" and "0" or
							// "-3" shows "0.00". Double.valueOf throws NumberFormatException on
							// non-numeric text.
							UserBean bean = (UserBean) t;
							// 我的钱包
							if (!TextUtils.isEmpty(bean.myMoney)
									&& Double.valueOf(bean.myMoney) > 0) {
								tv_myMoney.setText(bean.myMoney);
							} else {
								tv_myMoney.setText("0.00");
							}
							// 营销金额
							if (!TextUtils.isEmpty(bean.saleMoney)
									&& Double.valueOf(bean.saleMoney) > 0) {
								tv_saleMoney.setText(bean.saleMoney);
							} else {
								tv_saleMoney.setText("0.00");
							}
						}
					}
				}));
		helper.addParams(map);
		sendRequest(helper);
	}
}
