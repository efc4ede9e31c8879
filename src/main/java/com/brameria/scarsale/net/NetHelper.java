/*
 * Request contract: add the body or file parameters first, then call execRequest; cancelRequest
 * stops a request already in progress.
 */
package com.brameria.scarsale.net;

import java.util.Map;

/**
 * 网络请求接口
 * 
 */
public interface NetHelper {
	void addParams(Object object);

	void addFileParams(String key, String path);

	<T> void addParams(Object object, Map<String, T> items);

	void execRequest();

	void cancelRequest();
}
