/*
 * Login screen. It checks that phone and password are non-empty, then sends the phone and the MD5
 * of the password to the login URL. On success it stores the returned UserBean in App.userBean and
 * saves it. It then routes by isnormal: "0" and "1" go to ValidateActivity with isValidate true or
 * false, and "2" goes to MainActivity. Each route finishes this screen. Register and
 * forgot-password both open RegisterActivity for a result, distinguished by the isFindPwd extra.
 * When that screen returns RESULT_OK with credentials, they are filled in and login runs at once.
 */
package com.brameria.scarsale.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.brameria.scarsale.App;
import com.brameria.scarsale.R;
import com.brameria.scarsale.bean.UserBean;
import com.brameria.scarsale.net.NetParams;
import com.brameria.scarsale.net.NetURL;
import com.brameria.scarsale.net.XUtilsHelper;
import com.brameria.scarsale.net.callback.LoadingCallBack;
import com.brameria.scarsale.ui.MainActivity;
import com.brameria.scarsale.ui.base.BaseActivity;
import com.brameria.scarsale.utils.MD5Utils;
import com.brameria.scarsale.utils.ObjectUtils;
import com.brameria.scarsale.utils.SkipUtils;
import com.brameria.scarsale.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

/**
 * 登陆页
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.tv_findpwd)
	private View tv_findpwd;

	@ViewInject(R.id.titlebar_right)
	private View titlebar_right;

	@ViewInject(R.id.et_telephone)
	private EditText et_telephone;

	@ViewInject(R.id.et_password)
	private EditText et_password;

	@ViewInject(R.id.btn_login)
	private View btn_login;

	/**
	 * Shared by onClick, onActivityResult and login(). login() reads these fields, so they must be
	 * set before it is called.
	 */
	private String telephone, password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_login);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		titlebar_right.setOnClickListener(this);
		tv_findpwd.setOnClickListener(this);
		btn_login.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_findpwd:
			Bundle bundle2 = new Bundle();
			bundle2.putBoolean("isFindPwd", true);
			// Both RegisterActivity launches use request code 0. onActivityResult does not check
			// the code, so both paths end the same way.
			SkipUtils.startForResult(this, RegisterActivity.class, bundle2, 0);
			break;
		case R.id.btn_login:
			// Input is trimmed, so an entry of only spaces counts as empty in login().
			telephone = et_telephone.getText().toString().trim();
			password = et_password.getText().toString().trim();
			login();
			break;
		case R.id.titlebar_right:
			Bundle bundle1 = new Bundle();
			bundle1.putBoolean("isFindPwd", false);
			SkipUtils.startForResult(this, RegisterActivity.class, bundle1, 0);
			break;
		}
	}

	private void login() {
		if (TextUtils.isEmpty(telephone)) {
			ToastUtils.show("请输入手机号！");
		} else if (TextUtils.isEmpty(password)) {
			ToastUtils.show("请输入密码！");
		} else {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("telephone", telephone);
			// Only the MD5 hash of the password goes into the request map, never the typed text.
			map.put("password", MD5Utils.getMD5(password));
			XUtilsHelper helper = new XUtilsHelper(new NetParams(
					NetURL.user_getUserLogin, new UserBean(),
					new LoadingCallBack(this) {
						@Override
						public <T> void onComplete(T t) {
							if (t != null) {
								App.userBean = (UserBean) t;
								// The user is saved before navigating, so the session is stored
								// whichever screen comes next.
								ObjectUtils.saveUserInfo(App.userBean);
								// For example, isnormal "1" opens ValidateActivity with isValidate
								// false. Any value other than "0", "1" or "2" keeps the user here,
								// although App.userBean is already set.
								if (TextUtils.equals(App.userBean.isnormal, "0")) {
									Bundle bundle = new Bundle();
									bundle.putBoolean("isValidate", true);
									SkipUtils.startAndFinish(LoginActivity.this,
											ValidateActivity.class, bundle);
								} else if (TextUtils.equals(App.userBean.isnormal,
										"1")) {
									Bundle bundle = new Bundle();
									bundle.putBoolean("isValidate", false);
									SkipUtils.startAndFinish(LoginActivity.this,
											ValidateActivity.class, bundle);
								} else if (TextUtils.equals(App.userBean.isnormal,
										"2")) {
									SkipUtils.startAndFinish(LoginActivity.this,
											MainActivity.class);
								}
							}
						}
					}));
			helper.addParams(map);
			sendRequest(helper);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On RESULT_OK the data intent is read directly. RegisterActivity always supplies one when
		// it sets that result.
		if (resultCode == RESULT_OK) {
			telephone = data.getStringExtra("telephone");
			password = data.getStringExtra("password");
			// RegisterActivity returns the plain, trimmed password, so login() hashes it again
			// like a typed one.
			if (!TextUtils.isEmpty(telephone) && !TextUtils.isEmpty(password)) {
				et_telephone.setText(telephone);
				et_password.setText(password);
				login();
			}
		}
	}
}
