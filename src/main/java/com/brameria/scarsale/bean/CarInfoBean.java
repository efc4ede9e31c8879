package com.brameria.scarsale.bean;

import com.brameria.scarsale.net.response.NetResponse;

/**
 * 车辆信息
 */
public class CarInfoBean extends NetResponse {
	/** 车辆id **/
	public String id;
	/** 车牌号 **/
	public String carNo;
	/** 投保人姓名 **/
	public String applicant;
	/** 投保人手机号 **/
	public String moblie;
	/** 身份证正面照 **/
	public String cardUp;
	/** 身份证反面照 **/
	public String cardDown;
	/** 行驶证照片 **/
	public String drivinglicense;
}
