package com.brameria.scarsale.net.callback;

import android.app.Dialog;
import android.content.Context;

import com.brameria.scarsale.dialog.LoadingDialog;

/**
 * 带加载框的回调，失败时不提示错误信息，只返回 onComplete(null)
 */
public class LoadingNoResponseCallBack extends BaseCallBack {
	private Dialog dialog;

	public LoadingNoResponseCallBack(Context context) {
		this.dialog = new LoadingDialog(context);
	}

	public LoadingNoResponseCallBack(Context context, String msg) {
		this.dialog = new LoadingDialog(context, msg);
	}

	@Override
	public void onStart() {
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	@Override
	public <T> void onSuccess(T t) {
		dismiss();
		super.onSuccess(t);
	}

	@Override
	public void onError(String msg) {
		dismiss();
		super.onError(msg);
	}

	private void dismiss() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
