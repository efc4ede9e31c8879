/*
 * Shows the user's bound bank cards in a list and opens AddCardActivity to add another. The card
 * list is fetched for the logged-in user's id once in init. It is fetched again whenever a child
 * screen returns RESULT_OK, which happens at the end of a successful binding. Each response
 * replaces the list held by the adapter and triggers a redraw.
 */
package com.brameria.scarsale.ui.purse.b.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brameria.scarsale.App;
import com.brameria.scarsale.R;
import com.brameria.scarsale.bean.CardBean;
import com.brameria.scarsale.net.NetParams;
import com.brameria.scarsale.net.NetURL;
import com.brameria.scarsale.net.XUtilsHelper;
import com.brameria.scarsale.net.callback.LoadingCallBack;
import com.brameria.scarsale.ui.base.BaseActivity;
import com.brameria.scarsale.ui.purse.b.bankcard.adapter.CardAdapter;
import com.brameria.scarsale.ui.purse.b.bankcard.response.CardResponse;
import com.brameria.scarsale.utils.SkipUtils;
import com.brameria.scarsale.widget.ShowListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankCardActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.card_list)
	private ShowListView card_list;
	@ViewInject(R.id.tv_add)
	private View tv_add;
	private List<CardBean> list;
	private CardAdapter cardAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_purse_b_bankcard);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		// The adapter starts with this empty list, so the list view can be set up before the first
		// response arrives.
		list = new ArrayList<CardBean>();
		cardAdapter = new CardAdapter(this, list);
		card_list.setAdapter(cardAdapter);
		titlebar_left.setOnClickListener(this);
		tv_add.setOnClickListener(this);
		getData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_add:
			SkipUtils.startForResult(BankCardActivity.this, AddCardActivity.class, 0);
			break;
		case R.id.titlebar_left:
			finish();
			break;
		default:
			break;
		}
	}

	private void getData() {
		Map<String, Object> map = new HashMap<String, Object>();
		// Reads the id from App.userBean, so that field must be set before this screen loads.
		map.put("id", App.userBean.id);
		map.put("type", 1);
		XUtilsHelper xUtilsHelper = new XUtilsHelper(new NetParams(NetURL.money_getBankList, new CardResponse(), new LoadingCallBack(
				this) {
			@Override
			public <T> void onComplete(T result) {
				if (result != null) {
					CardResponse response = (CardResponse) result;
					// A null or empty list in the response leaves the field pointing at the cards
					// shown before. A reload that returns no cards therefore keeps the old rows on
					// screen.
					if (response.list != null && response.list.size() > 0) {
						list = response.list;
					}
					cardAdapter.setList(list);
					cardAdapter.notifyDataSetChanged();
				}
			}
		}));
		xUtilsHelper.addParams(map);
		sendRequest(xUtilsHelper);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This reload is how a newly bound card appears, since the add chain passes RESULT_OK back
		// down to this screen.
		if (resultCode == RESULT_OK) {
			getData();
		}
	}
}
