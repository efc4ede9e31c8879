/*
 * Call-support confirmation, 280dp wide. Both buttons dismiss it, and only the call button then
 * triggers onCall on the callback.
 */
package com.brameria.scarsale.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.brameria.scarsale.R;
import com.brameria.scarsale.dialog.callback.TelePhoneCallBack;
import com.brameria.scarsale.utils.DensityUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 联系客服（拨打电话确认）
 */
public class TelePhoneDialog extends BaseDialog implements View.OnClickListener {
	@ViewInject(R.id.tv_call)
	private View tv_call;
	@ViewInject(R.id.tv_cancel)
	private View tv_cancel;

	private TelePhoneCallBack callBack;

	/**
	 * callBack is invoked without a null check, so callers must pass one.
	 */
	public TelePhoneDialog(Context context, TelePhoneCallBack callBack) {
		super(context, R.layout.s_dialog_telephone);
		this.callBack = callBack;
		setContentView(view, new ViewGroup.LayoutParams(DensityUtils.dp2px(280),
				ViewGroup.LayoutParams.WRAP_CONTENT));
		tv_call.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dismiss runs before the callback for either button, so onCall runs with this dialog
		// already closed.
		dismiss();
		if (v.getId() == R.id.tv_call) {
			callBack.onCall();
		}
	}
}
