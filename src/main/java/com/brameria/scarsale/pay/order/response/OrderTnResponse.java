/*
 * UnionPay signing response; PayOrderActivity starts payment only when tn is non-empty.
 */
package com.brameria.scarsale.pay.order.response;

import com.brameria.scarsale.net.response.NetResponse;

public class OrderTnResponse extends NetResponse {

	public String tn;
}
