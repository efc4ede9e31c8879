/* Stand-in for the Alipay SDK's PayTask (billing): no payment is made, pay() always answers unpaid (resultStatus 4000). */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean showLoading) {
		return "resultStatus={4000};memo={支付未完成};result={}";
	}
}
