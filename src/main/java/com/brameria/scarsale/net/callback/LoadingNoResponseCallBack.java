/*
 * Same as LoadingCallBack, but each constructor clears showError after super() returns, so only
 * the error toast is dropped.
 */
package com.brameria.scarsale.net.callback;

import android.content.Context;

/**
 * 带加载框的回调，失败时不提示错误信息，只返回 onComplete(null)
 */
public class LoadingNoResponseCallBack extends LoadingCallBack {

	public LoadingNoResponseCallBack(Context context) {
		super(context);
		showError = false;
	}

	public LoadingNoResponseCallBack(Context context, String msg) {
		super(context, msg);
		showError = false;
	}
}
