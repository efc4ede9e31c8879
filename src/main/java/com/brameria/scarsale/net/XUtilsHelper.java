/*
 * Runs one request through xUtils. The constructor copies the method, URL, response template and
 * callback from NetParams and adds a JSON "auth" query parameter. The caller then adds parameters
 * with addParams or addFileParams and calls execRequest, which sends the request asynchronously on
 * the shared HttpUtils client. execRequest turns the library's start, loading, success and failure
 * events into NetCallBack calls, checking the HTTP status and errCode along the way. cancelRequest
 * stops the handler that execRequest stored. Each instance holds one RequestParams, so it is meant
 * for a single request.
 */
package com.brameria.scarsale.net;

import android.os.Environment;
import android.text.TextUtils;

import com.brameria.scarsale.net.callback.NetCallBack;
import com.brameria.scarsale.net.response.NetResponse;
import com.brameria.scarsale.utils.AuthUtils;
import com.brameria.scarsale.utils.GsonUtils;
import com.brameria.scarsale.utils.LogUtils;
import com.brameria.scarsale.utils.NetUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.FormBodyPart;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * xUtils网络请求
 */
public class XUtilsHelper implements NetHelper {
	private HttpUtils httpUtils;
	private HttpRequest.HttpMethod method;
	public RequestParams params;
	private String url;
	private NetResponse response;
	private NetCallBack callBack;
	private HttpHandler<String> httpHandler;

	/**
	 * Every request carries auth as a query parameter, and the multipart path in addParams(Object,
	 * Map) also places auth in the body.
	 */
	public XUtilsHelper(NetParams netParams) {
		this.method = netParams.method;
		this.url = netParams.url;
		this.response = netParams.response;
		this.callBack = netParams.callBack;

		this.params = new RequestParams("UTF-8");
		this.httpUtils = HttpUtilsClient.getInstance();
		params.addQueryStringParameter("auth", GsonUtils.objectToJson(AuthUtils.create()));

	}

	/**
	 * 添加参数
	 * 
	 * @param object
	 */
	public void addParams(Object object) {
		// The object goes out as JSON in the "info" query parameter; a null object becomes "{}" so
		// the server always receives the field.
		LogUtils.i("request", "url=" + url);
		if (object != null) {
			LogUtils.i("request", "request=" + GsonUtils.objectToJson(object));
			params.addQueryStringParameter("info", GsonUtils.objectToJson(object));
		} else {
			LogUtils.i("request", "request=" + "{}");
			params.addQueryStringParameter("info", "{}");
		}
	}

	@Override
	public void addFileParams(String key, String path) {
		// An empty key or path, or a missing file, is skipped without any error.
		if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(path)) {
			File file = new File(path);
			if (file.exists()) {
				params.addBodyParameter(key, file);
			}
		}
	}

	/** 
	 * 添加文件参数
	 * @param p 
	 * @param items 
	 */
	public <T> void addParams(Object p, Map<String, T> items) {
		// A non-empty map builds a multipart body of auth, info and file parts. A null or empty
		// map sends info as a query parameter instead and, when external storage is mounted,
		// attaches temp.dat as "photo".
		try {
			if (items != null && items.size() > 0) {
				MultipartEntity multipartEntity = new MultipartEntity();
				multipartEntity.addPart("auth", new StringBody(GsonUtils.objectToJson(AuthUtils.create())));
				if (p != null) {
					multipartEntity.addPart("info", new StringBody(GsonUtils.objectToJson(p)));
				} else {
					multipartEntity.addPart("info", new StringBody("{}"));
				}
				for (Map.Entry<String, T> entry : items.entrySet()) {
					// A String value becomes one file part, a List becomes one part per path under
					// the same key, and values of any other type are ignored.
					if (entry.getValue() instanceof String) {
						FormBodyPart formBodyPart = new FormBodyPart(entry.getKey(),
								new FileBody(new File((String) entry.getValue())));
						multipartEntity.addPart(formBodyPart);
					} else if (entry.getValue() instanceof List<?>) {
						// List elements must be path strings; any other element type throws
						// ClassCastException, which the IOException catch below does not handle.
						for (String path : (List<String>) entry.getValue()) {
							FormBodyPart formBodyPart = new FormBodyPart(entry.getKey(), new FileBody(new File(path)));
							multipartEntity.addPart(formBodyPart);
						}
					}
				}
				params.setBodyEntity(multipartEntity);
			} else {
				addParams(p);
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					File dir = new File(Environment.getExternalStorageDirectory() + "/ScarSale/data");
					if (!dir.exists()) {// 如果文件不存在则创建
						dir.mkdirs();
					}
					File file = new File(dir.getAbsolutePath(), "temp.dat");
					// createNewFile leaves an existing file untouched, so an earlier temp.dat is
					// reused as it is.
					file.createNewFile();
					params.addBodyParameter("photo", file);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 执行请求
	 */
	public void execRequest() {

		// The handler is kept so that cancelRequest can stop this request later.
		httpHandler = httpUtils.send(method, url, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				callBack.onStart();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Only HTTP 200 is parsed. The field response is replaced by the parsed object of
				// the same runtime class. errCode 0 calls onSuccess, while any other code, for
				// example 3, calls onError with the server's msg.
				if (responseInfo != null && responseInfo.statusCode == HttpURLConnection.HTTP_OK) {

					response = GsonUtils.jsonToObject(responseInfo.result, response.getClass());

					LogUtils.i("request", "response=" + responseInfo.result);
					if (response != null) {
						LogUtils.i("request", "response_gson=" + response);
						if (response.errCode == 0) {
							callBack.onSuccess(response);
						} else {
							callBack.onError(response.msg);
						}
					} else {
						// A body that fails to parse yields null, which is reported as a data
						// error.
						callBack.onError(NetError.DATA);
					}
				} else {
					callBack.onError(NetError.SERVICE);
				}
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				callBack.onLoading(total, current, isUploading);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A failure while the device is still connected is reported as a request error;
				// with no connection it is reported as a network error.
				if (NetUtils.isConnected()) {
					callBack.onError(NetError.REQUEST);
				} else {
					callBack.onError(NetError.NET);

				}
			}
		});
	}

	@Override
	public void cancelRequest() {
		if (httpHandler != null) {
			// Clearing the handler makes a second cancel do nothing; a cancel before execRequest
			// also does nothing.
			httpHandler.cancel();
			httpHandler = null;
		}

	}

}
