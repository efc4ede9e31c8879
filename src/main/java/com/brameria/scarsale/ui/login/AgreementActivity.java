/*
 * Shows the user agreement: a WebView loads agreement.html from the app's assets, and the title
 * bar's left button closes the screen.
 */
package com.brameria.scarsale.ui.login;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.brameria.scarsale.R;
import com.brameria.scarsale.ui.base.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 用户协议
 */
public class AgreementActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.agreement_wv)
	private WebView agreement_wv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_login_agreement);
		// Injection must come after setContentView, since the annotated views are looked up in the
		// layout just set.
		ViewUtils.inject(this);
		titlebar_left.setOnClickListener(this);
		agreement_wv.loadUrl("file:///android_asset/agreement.html");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		}
	}
}
