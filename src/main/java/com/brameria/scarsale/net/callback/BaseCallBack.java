/*
 * Adapter over NetCallBack that funnels both outcomes into onComplete: success passes the result,
 * an error passes null, and start and progress do nothing.
 */
package com.brameria.scarsale.net.callback;

/**
 * 基础回调：成功时 onComplete(结果)，失败时 onComplete(null)
 */
public class BaseCallBack implements NetCallBack {

	@Override
	public void onStart() {
	}

	@Override
	public <T> void onSuccess(T t) {
		onComplete(t);
	}

	@Override
	public void onError(String msg) {
		onComplete(null);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	/**
	 * 请求结束，t为null表示失败
	 */
	public <T> void onComplete(T t) {
	}
}
