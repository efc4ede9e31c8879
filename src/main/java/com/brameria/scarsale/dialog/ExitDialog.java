/*
 * Logout confirmation, 280dp wide. Both buttons close the dialog, and only the exit button then
 * calls the callback's onExit.
 */
package com.brameria.scarsale.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.brameria.scarsale.R;
import com.brameria.scarsale.dialog.callback.ExitCallBack;
import com.brameria.scarsale.utils.DensityUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 退出登录确认
 */
public class ExitDialog extends BaseDialog implements View.OnClickListener {
	@ViewInject(R.id.tv_exit)
	private View tv_exit;
	@ViewInject(R.id.tv_cancel)
	private View tv_cancel;

	private ExitCallBack callBack;

	/**
	 * callBack must not be null, because onClick calls it without a check.
	 */
	public ExitDialog(Context context, ExitCallBack callBack) {
		super(context, R.layout.s_dialog_exit);
		this.callBack = callBack;
		setContentView(view, new ViewGroup.LayoutParams(DensityUtils.dp2px(280),
				ViewGroup.LayoutParams.WRAP_CONTENT));
		tv_exit.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dismiss runs first for either button, so onExit runs with the dialog already closed.
		dismiss();
		if (v.getId() == R.id.tv_exit) {
			callBack.onExit();
		}
	}
}
