/*
 * Bundles everything a request needs: the HTTP method, the full URL, a response object used as the
 * parse target, and a callback. Any constructor left without those last two gets a new NetResponse
 * and a BaseCallBack.
 */
package com.brameria.scarsale.net;

import com.brameria.scarsale.net.callback.BaseCallBack;
import com.brameria.scarsale.net.callback.NetCallBack;
import com.brameria.scarsale.net.response.NetResponse;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

/**
 * 网络请求参数实体
 * 
 */
public class NetParams {
	public HttpMethod method;
	public String url;
	public NetResponse response = new NetResponse();
	public NetCallBack callBack = new BaseCallBack();

	/**
	 * objects comes from NetURL: element 0 must be an HttpMethod and element 1 a path. For
	 * example, user_getUserLogin gives POST and BASE_URL + "/user/getUserLogin.do".
	 */
	public NetParams(Object[] objects) {
		this.method = (HttpMethod) objects[0];
		this.url = NetURL.BASE_URL + objects[1];
	}

	public NetParams(Object[] objects, NetCallBack callBack) {
		this.method = (HttpMethod) objects[0];
		this.url = NetURL.BASE_URL + objects[1];
		this.callBack = callBack;

	}

	public NetParams(Object[] objects, NetResponse response,
			NetCallBack callBack) {
		this.method = (HttpMethod) objects[0];
		this.url = NetURL.BASE_URL + objects[1];
		this.response = response;
		this.callBack = callBack;
	}
}
