package com.brameria.scarsale.bean;

import com.brameria.scarsale.net.response.NetResponse;

/**
 * 银行卡
 */
public class CardBean extends NetResponse {
	/** 卡号 **/
	public String cardNo;
	/** 银行名称 **/
	public String bankname;
	/** 卡类型 **/
	public String banktype;
}
