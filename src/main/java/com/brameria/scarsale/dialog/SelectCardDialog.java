/*
 * Bank-card picker for withdrawals. The adapter starts with no list, and each show() sends a
 * request to the bank-list endpoint for the current user with type 1. On a non-null reply the
 * adapter takes the returned list and redraws. Selecting a card goes through the callback handed
 * to the adapter, while the add button closes the dialog and calls onAddCard.
 */
package com.brameria.scarsale.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brameria.scarsale.App;
import com.brameria.scarsale.R;
import com.brameria.scarsale.dialog.callback.SelectCardCallBack;
import com.brameria.scarsale.net.NetParams;
import com.brameria.scarsale.net.NetURL;
import com.brameria.scarsale.net.XUtilsHelper;
import com.brameria.scarsale.net.callback.BaseCallBack;
import com.brameria.scarsale.ui.purse.b.bankcard.response.CardResponse;
import com.brameria.scarsale.ui.purse.b.cash.adapter.SelectCardAdapter;
import com.brameria.scarsale.utils.DensityUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

/**
 * 选择提现银行卡，每次显示时重新获取银行卡列表
 */
public class SelectCardDialog extends BaseDialog implements View.OnClickListener {
	@ViewInject(R.id.lv_card)
	private ListView lv_card;
	@ViewInject(R.id.tv_add)
	private View tv_add;

	private SelectCardCallBack callBack;
	private SelectCardAdapter adapter;

	public SelectCardDialog(Activity activity, SelectCardCallBack callBack) {
		super(activity, R.layout.s_dialog_card);
		this.callBack = callBack;
		setContentView(view, new ViewGroup.LayoutParams(DensityUtils.dp2px(280),
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// The list starts as null, so rows appear only once the reply to getData arrives.
		adapter = new SelectCardAdapter(activity, null, callBack);
		lv_card.setAdapter(adapter);
		tv_add.setOnClickListener(this);
	}

	@Override
	public void show() {
		super.show();
		getData();
	}

	/**
	 * 获取银行卡列表
	 */
	private void getData() {
		Map<String, Object> map = new HashMap<String, Object>();
		// App.userBean must be set, meaning a user is logged in; otherwise reading id throws a
		// NullPointerException.
		map.put("id", App.userBean.id);
		map.put("type", 1);
		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.money_getBankList, new CardResponse(),
				new BaseCallBack() {
					@Override
					public <T> void onComplete(T t) {
						// A null t means the request failed, since BaseCallBack turns onError into
						// onComplete(null); the previous list then stays on screen.
						if (t != null) {
							adapter.setList(((CardResponse) t).list);
							adapter.notifyDataSetChanged();
						}
					}
				}));
		helper.addParams(map);
		// 对话框没有 sendRequest，直接执行请求
		helper.execRequest();
	}

	@Override
	public void onClick(View v) {
		// 添加银行卡
		dismiss();
		callBack.onAddCard();
	}
}
