package com.brameria.scarsale.bean;

import com.brameria.scarsale.net.response.NetResponse;

/**
 * 实名认证信息
 */
public class ValidateBean extends NetResponse {
	public String realname;
	/** 0 保险员，1 销售员，2 修理员 **/
	public String type;
	/** 身份证正面 **/
	public String cardUp;
	/** 身份证反面 **/
	public String cardDown;
	/** 从业资格证正面 **/
	public String workUp;
	/** 从业资格证反面 **/
	public String workDown;
}
