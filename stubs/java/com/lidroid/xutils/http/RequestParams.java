/*
 * Stand-in for xUtils 2's RequestParams: query-string parameters (URL-encoded in the given charset),
 * file body parameters sent as multipart/form-data, or a whole body entity.
 */
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {
	private final String charset;
	private final List<String[]> queryStringParams = new ArrayList<String[]>();
	private final Map<String, File> fileParams = new LinkedHashMap<String, File>();
	private MultipartEntity bodyEntity;

	public RequestParams(String charset) {
		this.charset = charset;
	}

	public void addQueryStringParameter(String name, String value) {
		queryStringParams.add(new String[] { name, value });
	}

	public void addBodyParameter(String key, File file) {
		fileParams.put(key, file);
	}

	public void setBodyEntity(MultipartEntity bodyEntity) {
		this.bodyEntity = bodyEntity;
	}

	/** name=value pairs joined by '&', encoded in the charset; empty when there are none. */
	public String getQueryString() throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (String[] pair : queryStringParams) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(pair[0], charset)).append('=')
					.append(URLEncoder.encode(pair[1] == null ? "" : pair[1], charset));
		}
		return sb.toString();
	}

	/** The body entity if set, else a multipart entity of the file parameters, else null. */
	public MultipartEntity getEntity() {
		if (bodyEntity != null || fileParams.isEmpty()) {
			return bodyEntity;
		}
		MultipartEntity entity = new MultipartEntity();
		for (Map.Entry<String, File> entry : fileParams.entrySet()) {
			entity.addPart(entry.getKey(), new FileBody(entry.getValue()));
		}
		return entity;
	}
}
