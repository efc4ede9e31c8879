/*
 * Base for the app's dialogs: builds each one on the shared dialog style, inflates the layout into
 * view and injects annotated fields from it.
 */
package com.brameria.scarsale.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brameria.scarsale.R;
import com.lidroid.xutils.ViewUtils;

/**
 * 对话框基类：加载布局并注入控件，子类再调用 setContentView(view, LayoutParams)
 */
public class BaseDialog extends Dialog {
	protected View view;

	public BaseDialog(Context context, int layout) {
		super(context, R.style.dialog_style);
		// Injection happens inside super(), so a subclass @ViewInject field must have no
		// initializer, or that initializer would overwrite the injected view.
		view = View.inflate(context, layout, null);
		// 子类在构造方法里紧接着就要用注入的控件
		ViewUtils.inject(this, view);
	}

	/**
	 * 带描述文字的对话框，文字显示在布局的 tv_message 中
	 */
	public BaseDialog(Context context, int layout, String text) {
		this(context, layout);
		((TextView) view.findViewById(R.id.tv_message)).setText(text);
	}
}
