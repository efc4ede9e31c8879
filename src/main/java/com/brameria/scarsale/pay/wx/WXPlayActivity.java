/*
 * Base activity for payments. On create it builds and registers a WeChat API client and passes it
 * the launch intent, and later passes it each new intent, so replies reach onResp. doPay sends a
 * pay request. alipay runs the Alipay task on a worker thread and parses its status. Both report
 * the outcome as a PlayEvent through EventBus.
 */
package com.brameria.scarsale.pay.wx;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.brameria.scarsale.App;
import com.brameria.scarsale.event.PlayEvent;
import com.brameria.scarsale.ui.base.BaseActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付基类：微信支付(doPay)和支付宝支付(alipay)，结果以 PlayEvent 发出
 */
public class WXPlayActivity extends BaseActivity implements IWXAPIEventHandler {
	/* 微信开放平台 AppID */
	public static final String APP_ID = "wx0000000000000000";

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, APP_ID);
		api.registerApp(APP_ID);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() matching the latest delivery before that delivery is
		// handled.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	/**
	 * 微信支付
	 */
	protected void doPay(String money, String orderNum) {
		PayReq req = new PayReq();
		req.appId = APP_ID;
		// The nonce is a random UUID with its dashes removed, 32 hex characters. The timestamp is
		// in seconds, for example 12345678 ms becomes 12345.
		req.nonceStr = UUID.randomUUID().toString().replace("-", "");
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		req.packageValue = "Sign=WXPay";
		// 订单号随请求带回
		req.extData = orderNum;
		api.sendReq(req);
	}

	public void onReq(BaseReq req) {
	}

	/**
	 * A reply is forwarded only while App.userBean.weiXinPay is "1", and App.userBean must not be
	 * null. The flag is reset to "0" before the event is posted, so a repeated reply posts
	 * nothing. errCode 0 counts as success.
	 */
	@Override
	public void onResp(BaseResp resp) {
		// 仅处理本应用发起的微信支付
		if ("1".equals(App.userBean.weiXinPay)) {
			App.userBean.weiXinPay = "0";
			EventBus.getDefault().post(new PlayEvent(resp.errCode == 0));
		}
	}

	/**
	 * 支付宝支付，结果如 resultStatus={9000};memo={...};result={...}
	 */
	protected void alipay(final String payLink) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// PayTask.pay blocks until the payment flow ends, so it must stay off the main
				// thread.
				String result = new PayTask(WXPlayActivity.this).pay(payLink, true);
				// result + "" turns a null result into the text "null", so the matcher never gets
				// null. With no match, status stays null and the event reports failure. For
				// example, resultStatus={9000};memo={} yields 9000, which reports true.
				Matcher matcher = Pattern.compile("resultStatus=\\{(.*?)\\}").matcher(result + "");
				final String status = matcher.find() ? matcher.group(1) : null;
				// The event is posted from the main looper, so subscribers using default delivery
				// receive it on the UI thread.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						EventBus.getDefault().post(new PlayEvent("9000".equals(status)));
					}
				});
			}
		}).start();
	}
}
