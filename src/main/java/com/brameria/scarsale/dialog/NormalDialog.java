/*
 * Generic confirmation dialog, 280dp wide. Either button dismisses it, and only the commit button
 * then calls onExecute on the callback.
 */
package com.brameria.scarsale.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.brameria.scarsale.R;
import com.brameria.scarsale.dialog.callback.NormalCallBack;
import com.brameria.scarsale.utils.DensityUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 普通确认对话框（确定后执行回调）
 */
public class NormalDialog extends BaseDialog implements View.OnClickListener {
	@ViewInject(R.id.tv_commit)
	private View tv_commit;
	@ViewInject(R.id.tv_cancel)
	private View tv_cancel;

	private NormalCallBack callBack;

	/**
	 * callBack is used in onClick without a null check, so callers must pass one.
	 */
	public NormalDialog(Context context, NormalCallBack callBack) {
		super(context, R.layout.s_dialog_normal);
		this.callBack = callBack;
		setContentView(view, new ViewGroup.LayoutParams(DensityUtils.dp2px(280),
				ViewGroup.LayoutParams.WRAP_CONTENT));
		tv_commit.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dismissal comes before the callback, so onExecute runs with this dialog already closed.
		dismiss();
		if (v.getId() == R.id.tv_commit) {
			callBack.onExecute();
		}
	}
}
