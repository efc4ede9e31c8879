/*
 * Common base for reply beans; subclasses inherit errCode, msg and Serializable.
 */
package com.brameria.scarsale.net.response;

import java.io.Serializable;

/**
 * 网络请求返回基类：errCode为0表示成功，否则msg为错误信息
 */
public class NetResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	public int errCode;
	public String msg;

	public NetResponse() {
	}
}
