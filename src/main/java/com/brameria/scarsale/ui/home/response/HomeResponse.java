/*
 * Holds one page of orders parsed from the order-list request, on top of NetResponse's fields.
 */
package com.brameria.scarsale.ui.home.response;

import com.brameria.scarsale.bean.OrderBean;
import com.brameria.scarsale.net.response.NetResponse;

import java.util.List;

public class HomeResponse extends NetResponse {
	public List<OrderBean> list;
}
