/*
 * Network response that adds three public string fields, bankCount, isSet and money, to
 * NetResponse.
 */
package com.brameria.scarsale.ui.purse.response;

import com.brameria.scarsale.net.response.NetResponse;

public class PurseResponse extends NetResponse {

	public String bankCount;
	public String isSet;
	public String money;
	
}
