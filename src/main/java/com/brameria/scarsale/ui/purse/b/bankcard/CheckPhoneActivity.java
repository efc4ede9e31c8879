/*
 * Final step of binding a card. It requests an SMS code for the phone number, runs a countdown on
 * the code button, and submits the card details together with the entered code. All card details
 * arrive as intent extras from CardInfoActivity and are stored in fields that both requests use. A
 * non-null response to the submit request makes the activity return RESULT_OK, which each earlier
 * screen passes back down to BankCardActivity. The handler and the time field share the countdown
 * state, and onDestroy clears any pending ticks.
 */
package com.brameria.scarsale.ui.purse.b.bankcard;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brameria.scarsale.App;
import com.brameria.scarsale.R;
import com.brameria.scarsale.net.NetParams;
import com.brameria.scarsale.net.NetURL;
import com.brameria.scarsale.net.XUtilsHelper;
import com.brameria.scarsale.net.callback.LoadingCallBack;
import com.brameria.scarsale.ui.base.BaseActivity;
import com.brameria.scarsale.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

public class CheckPhoneActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.btn_next)
	private View btn_next;
	@ViewInject(R.id.btn_getcode)
	private Button btn_getcode;
	@ViewInject(R.id.et_code)
	private EditText et_code;
	@ViewInject(R.id.tv_info)
	private TextView tv_info;

	private String cardNo;
	private String name;
	private String IDNo;
	private String telephone;
	private String bankname;
	private String banktype;
	/**
	 * Message code for a countdown tick. The same value is used to send, match and remove these
	 * messages.
	 */
	private static final int TIME = 1;
	private int time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_purse_b_bankcard_checkphone);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		cardNo = getIntent().getStringExtra("cardNo");
		name = getIntent().getStringExtra("name");
		IDNo = getIntent().getStringExtra("IDNo");
		telephone = getIntent().getStringExtra("telephone");
		bankname = getIntent().getStringExtra("bankname");
		banktype = getIntent().getStringExtra("banktype");
		// The phone string needs at least 11 characters or substring throws. CardInfoActivity
		// guarantees exactly 11, so for example 13812345678 is shown as 138****5678.
		tv_info.setText("绑定银行卡需要短信确认，验证码已发送手机" + telephone.substring(0, 3) + "****" + telephone.substring(7, 11) + "，请按提示操作");
		titlebar_left.setOnClickListener(this);
		btn_getcode.setOnClickListener(this);
		btn_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		case R.id.btn_getcode:
			getCode();
			break;
		case R.id.btn_next:
			getData();
			break;
		default:
			break;
		}
	}

	private void getData() {
		String cardCode = et_code.getText().toString().trim();
		if (TextUtils.isEmpty(cardCode)) {
			ToastUtils.show("请输入验证码！");
			return;
		}
		// The code must be exactly six characters after trimming. Whether they are digits is not
		// checked.
		if (cardCode.length() != 6) {
			ToastUtils.show("您输入的验证码不合法！");
			return;
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("cardNo", cardNo);
		map.put("name", name);
		map.put("IDNo", IDNo);
		map.put("IDtype", 0);
		map.put("telephone", telephone);
		map.put("id", App.userBean.id);
		map.put("type", 1);
		map.put("bankname", bankname);
		map.put("banktype", banktype);
		map.put("cardCode", cardCode);
		XUtilsHelper xUtilsHelper = new XUtilsHelper(new NetParams(NetURL.money_saveCardInfo, new LoadingCallBack(this) {
			@Override
			public <T> void onComplete(T result) {
				if (result != null) {
					setResult(RESULT_OK);
					finish();
					ToastUtils.show("绑定成功");
				}
			}
		}));
		xUtilsHelper.addParams(map);
		sendRequest(xUtilsHelper);
	}

	private void getCode() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", App.userBean.id);
		map.put("type", 1);
		map.put("telephone", telephone);
		XUtilsHelper xUtilsHelper = new XUtilsHelper(new NetParams(NetURL.money_getCardCode, new LoadingCallBack(this) {
			@Override
			public <T> void onComplete(T result) {
				if (result != null) {
					// The button is disabled only once a non-null response arrives, not at the
					// moment the request is sent.
					btn_getcode.setEnabled(false);
					// The countdown starts at 30 and the first tick shows 29. Later ticks come
					// 1000 ms apart, so the label reaches 1 about 28 seconds later, and the next
					// tick re-enables the button.
					time = 30;
					handler.sendEmptyMessage(TIME);
				}
			}
		}));
		xUtilsHelper.addParams(map);
		sendRequest(xUtilsHelper);
	}

	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			if (msg.what == TIME) {
				time--;
				if (time == 0) {
					btn_getcode.setEnabled(true);
					btn_getcode.setText("获取验证码");
				} else {
					btn_getcode.setText(time + "");
					handler.sendEmptyMessageDelayed(TIME, 1000);
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the queued ticks stops the countdown from touching the button after the
		// activity is destroyed.
		handler.removeMessages(TIME);
	}
}
