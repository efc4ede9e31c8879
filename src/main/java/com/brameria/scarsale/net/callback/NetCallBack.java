package com.brameria.scarsale.net.callback;

/**
 * 网络请求回调
 */
public interface NetCallBack {
	/** 请求开始 **/
	void onStart();

	/** 请求成功 **/
	<T> void onSuccess(T t);

	/** 请求失败 **/
	void onError(String msg);

	/** 上传/下载进度 **/
	void onLoading(long total, long current, boolean isUploading);
}
