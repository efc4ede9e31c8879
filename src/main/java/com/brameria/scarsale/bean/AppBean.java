package com.brameria.scarsale.bean;

import com.brameria.scarsale.net.response.NetResponse;

/**
 * 最新版本信息
 */
public class AppBean extends NetResponse {
	/** 版本号 **/
	public int version;
	/** 下载地址 **/
	public String download;
	/** 更新内容 **/
	public String content;
	/** 是否强制更新 **/
	public String isMust;
}
