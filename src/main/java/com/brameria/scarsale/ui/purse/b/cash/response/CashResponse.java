/*
 * Network response carrying a list of CashBean entries in addition to NetResponse's own fields.
 */
package com.brameria.scarsale.ui.purse.b.cash.response;

import com.brameria.scarsale.bean.CashBean;
import com.brameria.scarsale.net.response.NetResponse;

import java.util.List;

public class CashResponse extends NetResponse {
	public List<CashBean> list;
}
