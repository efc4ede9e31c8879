/*
 * Network response type that carries a list of TouBaoOrderBean records from the server.
 */
package com.brameria.scarsale.ui.main.response;

import com.brameria.scarsale.bean.TouBaoOrderBean;
import com.brameria.scarsale.net.response.NetResponse;

import java.util.List;

public class TouBaoOrderResponse extends NetResponse
{
	public List<TouBaoOrderBean> list;
}
