/*
 * Ties a dialog to the life of a request. onStart shows the dialog; success or error dismisses it
 * before the base class hands the result to onComplete. Errors also show a toast unless showError
 * is false. When the dialog is an UploadDialog, progress updates are passed on to it.
 */
package com.brameria.scarsale.net.callback;

import android.app.Dialog;
import android.content.Context;

import com.brameria.scarsale.dialog.BaseDialog;
import com.brameria.scarsale.dialog.LoadingDialog;
import com.brameria.scarsale.dialog.UploadDialog;
import com.brameria.scarsale.utils.ToastUtils;

/**
 * 带加载框的回调：开始时显示对话框，结束时关闭，失败时提示错误信息
 */
public class LoadingCallBack extends BaseCallBack {
	private Dialog dialog;
	/** 失败时是否提示错误信息 **/
	protected boolean showError = true;

	public LoadingCallBack(Context context) {
		this.dialog = new LoadingDialog(context);
	}

	public LoadingCallBack(Context context, String msg) {
		this.dialog = new LoadingDialog(context, msg);
	}

	/** 使用指定的对话框，如上传进度框 **/
	public LoadingCallBack(BaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onStart() {
		// The isShowing guard stops a repeated onStart from showing the dialog a second time.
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
		if (showError) {
			ToastUtils.show(msg);
		}
		super.onError(msg);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		if (dialog instanceof UploadDialog) {
			((UploadDialog) dialog).setProgress(total, current, isUploading);
		}
	}

	private void dismiss() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
