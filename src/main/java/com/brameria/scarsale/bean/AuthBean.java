package com.brameria.scarsale.bean;

import com.brameria.scarsale.utils.AppUtils;

/**
 * 请求认证信息，每个请求以auth参数发送
 */
public class AuthBean {
	/** 应用版本名称 **/
	public String version = AppUtils.getVersionName();
	/** 平台 **/
	public String platform = "android";
}
