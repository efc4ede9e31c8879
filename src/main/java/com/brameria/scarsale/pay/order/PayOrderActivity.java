/*
 * Shows the amount for an order passed in by intent, lets the user pick one of three payment
 * channels, and then starts that payment. Tapping submit checks for a logged-in user and an order
 * number, and payNow dispatches on paytype. Alipay and UnionPay first fetch signed data from the
 * server through XUtilsHelper, while WeChat goes straight to the inherited doPay. A UnionPay
 * result comes back in onActivityResult, which turns the pay_result extra into a PlayEvent and
 * posts it on the default EventBus. onEvent handles any PlayEvent on the bus: it shows a toast,
 * sets the activity result and finishes. The activity is registered with EventBus from init until
 * onDestroy.
 */
package com.brameria.scarsale.pay.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brameria.scarsale.App;
import com.brameria.scarsale.R;
import com.brameria.scarsale.event.PlayEvent;
import com.brameria.scarsale.net.NetParams;
import com.brameria.scarsale.net.NetURL;
import com.brameria.scarsale.net.XUtilsHelper;
import com.brameria.scarsale.net.callback.LoadingCallBack;
import com.brameria.scarsale.pay.order.response.OrderTnResponse;
import com.brameria.scarsale.pay.order.response.ZfcResponse;
import com.brameria.scarsale.pay.wx.WXPlayActivity;
import com.brameria.scarsale.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单支付页
 * 
 */
public class PayOrderActivity extends WXPlayActivity implements View.OnClickListener {

	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.rb_yinlian)
	private RadioButton rb_yinlian;

	@ViewInject(R.id.rb_zhifubao)
	private RadioButton rb_zhifubao;

	@ViewInject(R.id.tv_mony)
	private TextView tv_mony;
	@ViewInject(R.id.tv_number)
	private TextView tv_number;
	@ViewInject(R.id.rb_weixin)
	private RadioButton rb_weixin;
	@ViewInject(R.id.bt_submitorder)
	private Button bt_submitorder;
	private String name;
	private String type;
	/**
	 * Both come from the intent extras "price" and "orderNum", and are null if the caller left
	 * them out. money is never parsed, only shown and sent as text.
	 */
	private String money, orderNum;

	// 0=支付宝，1=银联,2=微信，默认选择银联
	private int paytype = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_purse_pay);
		// Must run after setContentView, so the @ViewInject fields resolve against the inflated
		// layout, and before init, which uses them.
		ViewUtils.inject(this);
		init();

	}

	private void init() {

		money = getIntent().getStringExtra("price");

		orderNum = getIntent().getStringExtra("orderNum");

		tv_number.setText("1");
		// Shown as given, e.g. a price of "12.50" displays as ￥12.50.
		tv_mony.setText("￥" + money);

		titlebar_left.setOnClickListener(this);
		rb_weixin.setOnClickListener(this);
		rb_yinlian.setOnClickListener(this);
		rb_zhifubao.setOnClickListener(this);
		bt_submitorder.setOnClickListener(this);
		// Makes onEvent a subscriber; it is paired with the unregister in onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rb_yinlian:
			paytype = 1;
			break;
		case R.id.rb_zhifubao:
			paytype = 0;
			break;
		case R.id.rb_weixin:
			paytype = 2;
			break;
		case R.id.bt_submitorder:

			// Every channel reads App.userBean, and two send its id, so submit stops here with a
			// toast when no user is logged in.
			if (App.userBean == null || App.userBean.id == null) {
				ToastUtils.show("用户ID为空");
				return;
			}
			if (paytype == -1) {
				ToastUtils.show("支付类型不可为空");
				return;
			}

			// A null or empty order number makes submit do nothing, with no message.
			if (!TextUtils.isEmpty(orderNum)) {
				payNow(orderNum);
			}

			break;
		case R.id.titlebar_left:
			finish();
			break;

		}
	}

	/**
	 * 开始支付
	 */
	private void payNow(String orderNum) {
		switch (paytype) {
		case 0:
			sendData(orderNum);
			break;
		case 1:
			unplay(orderNum, money + "");
			break;
		case 2:
			App.userBean.weiXinPay = "1";
			// doPay takes the amount first and the order number second, the reverse of the unplay
			// argument order.
			doPay(money + "", orderNum);
			break;
		}
	}

	/**
	 * 支付宝支付
	 * 
	 * @param orderNum
	 */
	private void sendData(String orderNum) {

		Map<String, Object> map = new HashMap<String, Object>();
		// The order and amount keys here are orderNum and money, whereas unplay sends the same
		// values as orderId and totalFee.
		map.put("orderNum", orderNum);
		map.put("money", money);
		map.put("userId", App.userBean.id);
		map.put("type", "1");// 1支付宝，2银联
		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.alipay_getSignData, new ZfcResponse(), new LoadingCallBack(
				this) {

			@Override
			public <T> void onComplete(T t) {
				// On a null result the callback returns silently and the page stays as it was.
				if (t == null) {
					return;
				}
				ZfcResponse response = (ZfcResponse) t;
				// The server-provided payLink is passed unchanged to the inherited alipay method.
				alipay(response.payLink);
			}

		}));
		helper.addParams(map);
		sendRequest(helper);
	}

	/**
	 * 银联支付
	 * 
	 * @param orderId
	 * @param totalFee
	 */
	private void unplay(String orderId, String totalFee) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", App.userBean.id);
		map.put("type", "2");// 1支付宝，2银联
		map.put("totalFee", totalFee);
		map.put("orderId", orderId);
		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.pay_getAcpSignData, new OrderTnResponse(), new LoadingCallBack(
				this) {

			@Override
			public <T> void onComplete(T t) {
				if (t == null) {
					return;
				}
				OrderTnResponse response = (OrderTnResponse) t;
				Log.i("paydebug", "当前TN：" + response.tn);
				// Only a non-empty tn starts the UnionPay payment screen from this activity, and
				// its pay_result extra is then read in onActivityResult.
				if (!TextUtils.isEmpty(response.tn)) {
					UPPayAssistEx.startPayByJAR(PayOrderActivity.this, PayActivity.class, null, null, response.tn, "00");
				}

			}

		}));
		helper.addParams(map);
		sendRequest(helper);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; RESULT_OK with no data finishes without setting a result.
		if (resultCode == RESULT_OK) {
			if (data != null) {
				String str = data.getExtras().getString("pay_result");
				if (!TextUtils.isEmpty(str)) {
					PlayEvent event = null;
					// Matched case-insensitively: "success" gives a successful PlayEvent, while
					// "fail" and "cancel" both give a failed one.
					if (str.equalsIgnoreCase("success")) {
						// 发送通知
						event = new PlayEvent(true);
						if (paytype == 1) {
							Log.i("paydebug", "银联支付成功，强制回调");
						}
					} else if (str.equalsIgnoreCase("fail")) {
						// 发送通知
						event = new PlayEvent(false);
					} else if (str.equalsIgnoreCase("cancel")) {
						// 发送通知
						event = new PlayEvent(false);
					}
					// Posting rather than calling onEvent directly sends this result through the
					// same subscriber as any other PlayEvent.
					EventBus.getDefault().post(event);
				}

			} else {
				finish();
			}

		}
	}

	public void onEvent(PlayEvent event) {
		// Both branches finish, and the caller tells them apart by RESULT_OK versus
		// RESULT_CANCELED.
		if (event.isSuccess) {
			ToastUtils.show("支付成功");
			setResult(RESULT_OK);
			finish();
		} else {
			ToastUtils.show("支付失败,请检查手机是否安装相关支付软件客户端");
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Once unregistered, a destroyed activity stops receiving PlayEvents.
		EventBus.getDefault().unregister(this);
	}

}
