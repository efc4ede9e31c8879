/*
 * Alipay signing response; PayOrderActivity passes payLink unchanged to its alipay call.
 */
package com.brameria.scarsale.pay.order.response;

import com.brameria.scarsale.net.response.NetResponse;

public class ZfcResponse extends NetResponse {

	public String payLink;

}
