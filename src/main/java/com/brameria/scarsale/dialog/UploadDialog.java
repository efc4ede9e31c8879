/*
 * Progress dialog whose setProgress labels the transfer as upload or download and shows the share
 * done as a bar and as a "n/100" text.
 */
package com.brameria.scarsale.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brameria.scarsale.R;
import com.brameria.scarsale.utils.DensityUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 上传进度对话框
 * 
 */
public class UploadDialog extends BaseDialog {
	@ViewInject(R.id.dialog_message)
	private TextView dialog_message;
	@ViewInject(R.id.dialog_progressbar)
	private ProgressBar dialog_progressbar;
	@ViewInject(R.id.dialog_status)
	private TextView dialog_status;

	public UploadDialog(Context context) {
		super(context, R.layout.s_dialog_upload);
		setContentView(view, new ViewGroup.LayoutParams(DensityUtils.dp2px(280),
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setProgress(long total, long current, boolean isUploading) {
		if (isUploading) {
			dialog_status.setText("上传进度");
		} else {
			dialog_status.setText("下载进度");
		}
		// The product is taken as a long before the int cast; for example, total 400 and current
		// 100 give 25 and the text "25/100". A total of 0 or less shows 0 instead of dividing by
		// zero.
		int progress = total > 0 ? (int) (100 * current / total) : 0;
		dialog_progressbar.setProgress(progress);
		dialog_message.setText(progress + "/" + "100");
	}
}
