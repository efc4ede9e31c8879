package com.brameria.scarsale.bean;

import com.brameria.scarsale.net.response.NetResponse;

/**
 * 提现记录
 */
public class CashBean extends NetResponse {
	/** 提现金额 **/
	public String money;
	/** 申请时间 **/
	public String createTime;
	/** 审核时间 **/
	public String completeTime;
	/** 状态：0 审核中，其他 审核通过 **/
	public String state;
}
