/*
 * One screen serves both registration and password reset, chosen by the isFindPwd extra (false
 * when absent). Requesting a code checks for an 11-character phone and posts to the matching code
 * URL. On success it disables the button and runs a countdown through the handler. Submitting
 * checks each field in turn and sends the phone, the code (under findCode or registerCode) and the
 * MD5 password to the matching update URL. On success it returns the phone and plain password with
 * RESULT_OK and finishes, and LoginActivity then logs in with them.
 */
package com.brameria.scarsale.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brameria.scarsale.R;
import com.brameria.scarsale.net.NetParams;
import com.brameria.scarsale.net.NetURL;
import com.brameria.scarsale.net.XUtilsHelper;
import com.brameria.scarsale.net.callback.LoadingCallBack;
import com.brameria.scarsale.ui.base.BaseActivity;
import com.brameria.scarsale.utils.MD5Utils;
import com.brameria.scarsale.utils.SkipUtils;
import com.brameria.scarsale.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册页或修改页
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;

	@ViewInject(R.id.titlebar_name)
	private TextView titlebar_name;

	@ViewInject(R.id.et_telephone)
	private EditText et_telephone;

	@ViewInject(R.id.btn_getcode)
	private Button btn_getcode;

	@ViewInject(R.id.et_code)
	private EditText et_code;

	@ViewInject(R.id.et_password)
	private EditText et_password;

	@ViewInject(R.id.et_repassword)
	private EditText et_repassword;

	@ViewInject(R.id.ll_agreement)
	private View ll_agreement;

	@ViewInject(R.id.tv_agreement)
	private View tv_agreement;

	@ViewInject(R.id.cb_agree)
	private CheckBox cb_agree;

	@ViewInject(R.id.btn_register)
	private Button btn_register;

	/**
	 * Selects the title, button text, agreement visibility, both request URLs and the code's
	 * parameter name.
	 */
	private boolean isFindPwd;
	private String telephone;
	private String code;
	private String password;
	private String repassword;

	/**
	 * The message code for countdown ticks on the handler.
	 */
	private static final int TIME = 1;
	/**
	 * Seconds left before the code button is enabled again. It is set to 30 on each successful
	 * code request and decremented once per tick.
	 */
	private int time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_login_register);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		isFindPwd = this.getIntent().getBooleanExtra("isFindPwd", false);
		if (isFindPwd) {
			titlebar_name.setText("找回密码");
			btn_register.setText("确定");
			// The agreement row is hidden in reset mode, and register() skips the checkbox check
			// there too.
			ll_agreement.setVisibility(View.GONE);
		} else {
			titlebar_name.setText("注册");
			btn_register.setText("立即注册");
		}
		titlebar_left.setOnClickListener(this);
		btn_getcode.setOnClickListener(this);
		tv_agreement.setOnClickListener(this);
		btn_register.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		case R.id.btn_getcode:
			telephone = et_telephone.getText().toString().trim();
			getCode();
			break;
		case R.id.tv_agreement:
			SkipUtils.start(this, AgreementActivity.class);
			break;
		case R.id.btn_register:
			telephone = et_telephone.getText().toString().trim();
			code = et_code.getText().toString().trim();
			password = et_password.getText().toString().trim();
			repassword = et_repassword.getText().toString().trim();
			register();
			break;
		}
	}

	private void getCode() {
		if (TextUtils.isEmpty(telephone)) {
			ToastUtils.show("请输入手机号！");
		} else if (telephone.length() != 11) {
			ToastUtils.show("您输入的手机号不合法！");
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("telephone", telephone);
			XUtilsHelper helper = new XUtilsHelper(new NetParams(
					isFindPwd ? NetURL.user_getPasswordCode
							: NetURL.user_getRegisterCode,
					new LoadingCallBack(this) {
						@Override
						public <T> void onComplete(T t) {
							if (t != null) {
								// The button is disabled first, so repeated taps can't send
								// another code request while the countdown runs.
								btn_getcode.setEnabled(false);
								time = 30;
								// The first tick runs at once: time goes from 30 to 29 and the
								// button shows "29". It then counts down one per second until time
								// reaches 0, about 29 seconds later, when the button is enabled
								// again.
								handler.sendEmptyMessage(TIME);
							}
						}
					}));
			helper.addParams(map);
			sendRequest(helper);
		}
	}

	private void register() {
		// Checks run in order, and the first failure shows its toast and sends nothing.
		if (TextUtils.isEmpty(telephone)) {
			ToastUtils.show("请输入手机号！");
		} else if (telephone.length() != 11) {
			ToastUtils.show("您输入的手机号不合法！");
		} else if (TextUtils.isEmpty(code)) {
			ToastUtils.show("请输入验证码！");
		} else if (code.length() != 6) {
			ToastUtils.show("您输入的验证码不合法！");
		} else if (TextUtils.isEmpty(password)) {
			ToastUtils.show("请输入密码！");
		} else if (password.length() < 4) {
			ToastUtils.show("您设置的密码过于简单！");
		} else if (!password.equals(repassword)) {
			ToastUtils.show("二次输入的密码不一致！");
		} else if (!isFindPwd && !cb_agree.isChecked()) {
			ToastUtils.show("请阅读《嘟嘟车惠用户协议》");
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("telephone", telephone);
			if (isFindPwd) {
				map.put("findCode", code);
			} else {
				map.put("registerCode", code);
			}
			// The server receives only the hash. The plain password is kept for the result
			// returned below.
			map.put("password", MD5Utils.getMD5(password));
			XUtilsHelper helper = new XUtilsHelper(new NetParams(
					isFindPwd ? NetURL.user_updateFindPassword
							: NetURL.user_updateRegister,
					new LoadingCallBack(this) {
						@Override
						public <T> void onComplete(T t) {
							if (t != null) {
								Intent data = new Intent();
								data.putExtra("telephone", telephone);
								data.putExtra("password", password);
								// LoginActivity's onActivityResult reads these two extras and logs
								// in with them.
								setResult(RESULT_OK, data);
								finish();
							}
						}
					}));
			helper.addParams(map);
			sendRequest(helper);
		}
	}

	// 验证码倒计时
	private Handler handler = new Handler() {
		// dispatchMessage is overridden, so each TIME message lands here. Each tick decrements
		// time and reposts itself one second later until time reaches 0.
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case TIME:
				time--;
				// 倒计时结束后可重新获取验证码
				if (time == 0) {
					btn_getcode.setEnabled(true);
					btn_getcode.setText("获取验证码");
				} else {
					btn_getcode.setText(time + "");
					handler.sendEmptyMessageDelayed(TIME, 1000);
				}
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending ticks are removed, so the countdown stops touching btn_getcode once the activity
		// is destroyed.
		handler.removeMessages(TIME);
	}
}
