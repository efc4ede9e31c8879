/*
 * Looks up a typed card number on the server to learn its bank name and type, then passes all
 * three values to CardInfoActivity and waits for its result. The number is read in onClick and
 * kept in the cardno field, and the request callback reads that field again when the response
 * arrives. A RESULT_OK from the later binding screens is passed on to this activity's own caller
 * before it closes, so the success travels back down the chain of screens.
 */
package com.brameria.scarsale.ui.purse.b.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brameria.scarsale.R;
import com.brameria.scarsale.bean.CardBean;
import com.brameria.scarsale.net.NetParams;
import com.brameria.scarsale.net.NetURL;
import com.brameria.scarsale.net.XUtilsHelper;
import com.brameria.scarsale.net.callback.LoadingCallBack;
import com.brameria.scarsale.ui.base.BaseActivity;
import com.brameria.scarsale.utils.SkipUtils;
import com.brameria.scarsale.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

public class AddCardActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.et_cardno)
	private EditText et_cardno;
	@ViewInject(R.id.tv_type)
	private TextView tv_type;
	@ViewInject(R.id.btn_next)
	private View btn_next;
	private String cardno;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_purse_b_bankcard_add);
		// Injection must run after setContentView because the annotated fields are looked up in
		// the inflated layout, and init depends on those fields being set.
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		titlebar_left.setOnClickListener(this);
		btn_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		case R.id.btn_next:
			cardno = et_cardno.getText().toString().trim();
			// Input made only of whitespace trims to empty and is rejected here, so no request is
			// sent.
			if(TextUtils.isEmpty(cardno)){
				ToastUtils.show("卡号不能为空！");
				return;
			}
			getData();
			break;
		default:
			break;
		}
	}

	private void getData() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("bankCard", cardno);
		XUtilsHelper xUtilsHelper = new XUtilsHelper(new NetParams(NetURL.money_getTypeByBankCard, new CardBean(), new LoadingCallBack(
				this) {
			@Override
			public <T> void onComplete(T result) {
				if (result != null) {
					CardBean response = (CardBean) result;
					// A response that lacks either the bank name or the bank type counts as an
					// invalid card, and the user stays on this screen.
					if(TextUtils.isEmpty(response.bankname)||TextUtils.isEmpty(response.banktype)){
						ToastUtils.show("无效卡号！");
						return;
					}
					Bundle bundle=new Bundle();
					bundle.putString("cardno", cardno);
					bundle.putString("bankname", response.bankname);
					bundle.putString("banktype", response.banktype);
					SkipUtils.startForResult(AddCardActivity.this, CardInfoActivity.class,bundle, 0);
				}
			}
		}));
		xUtilsHelper.addParams(map);
		sendRequest(xUtilsHelper);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked, so any RESULT_OK closes this screen. CardInfoActivity
		// sends that result only after a successful binding.
		if(resultCode==RESULT_OK){
			setResult(RESULT_OK);
			finish();
		}
	}
}
