/*
 * Loading indicator that can't be cancelled by a touch outside it, with an optional message in
 * tv_message. Its icon background is started as a frame animation each time the dialog is shown.
 */
package com.brameria.scarsale.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brameria.scarsale.R;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 加载中对话框
 */
public class LoadingDialog extends BaseDialog {
	@ViewInject(R.id.iv_icon)
	private ImageView iv_icon;

	public LoadingDialog(Context context) {
		super(context, R.layout.s_dialog_loading);
		init();
	}

	public LoadingDialog(Context context, String msg) {
		super(context, R.layout.s_dialog_loading, msg);
		init();
	}

	private void init() {
		setCanceledOnTouchOutside(false);
		setContentView(view);
	}

	@Override
	public void show() {
		super.show();
		// 帧动画（s_loading）需手动启动
		Drawable drawable = iv_icon.getBackground();
		// instanceof is false for a null background or any other drawable, so start is only called
		// on a frame animation.
		if (drawable instanceof AnimationDrawable) {
			((AnimationDrawable) drawable).start();
		}
	}
}
