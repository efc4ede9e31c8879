/*
 * User-facing error texts that XUtilsHelper passes to onError for request, network, server and
 * data failures.
 */
package com.brameria.scarsale.net;

/**
 * 错误信息提示
 * 
 */
public interface NetError {
	public final static String REQUEST = "请求出错!";
	public final static String NET = "网络出错!";
	public final static String SERVICE = "服务器出错!";
	public final static String DATA = "数据出错!";
}
