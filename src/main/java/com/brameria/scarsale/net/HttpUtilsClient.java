/*
 * Holds one shared HttpUtils, created lazily by the nested holder class on first access, and sets
 * its retry count to 3 on every getInstance call.
 */
package com.brameria.scarsale.net;

import com.lidroid.xutils.HttpUtils;

/**
 * http框架客户端
 * 
 */
class HttpUtilsClient {
	private HttpUtilsClient() {
	}

	/**
	 * Class initialization of the holder happens only on first use, so the client is built once
	 * and shared by all requests.
	 */
	private static class Single {
		private final static HttpUtils client = new HttpUtils();
	};

	public static HttpUtils getInstance() {
		HttpUtils client = Single.client;
		client.configRequestRetryCount(3);
		return client;
	}
}
