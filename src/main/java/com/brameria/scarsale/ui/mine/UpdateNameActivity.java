/*
 * Lets the user change the nickname: a counter shows the typed length against 10, and confirm
 * sends the trimmed name with the user id to user_updateUser. On a non-null result it writes the
 * name into App.userBean, saves it, sets RESULT_OK and finishes. PersonInfoActivity's
 * request-code-0 branch reacts to that result by repainting and fetching again.
 */
package com.brameria.scarsale.ui.mine;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brameria.scarsale.App;
import com.brameria.scarsale.R;
import com.brameria.scarsale.net.NetParams;
import com.brameria.scarsale.net.NetURL;
import com.brameria.scarsale.net.XUtilsHelper;
import com.brameria.scarsale.net.callback.LoadingCallBack;
import com.brameria.scarsale.ui.base.BaseActivity;
import com.brameria.scarsale.utils.ObjectUtils;
import com.brameria.scarsale.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

public class UpdateNameActivity extends BaseActivity implements View.OnClickListener
{
	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.tv_tip)
	private TextView tv_tip;
	@ViewInject(R.id.tv_nickname)
	private EditText tv_nickname;
	@ViewInject(R.id.btn_confirm)
	private View btn_confirm;
	/**
	 * Holds the latest text from onTextChanged so that afterTextChanged can measure it.
	 */
	private CharSequence temp;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_mine_updatename);
		ViewUtils.inject(this);
		init();
	}

	private void init()
	{
		// For each edit, onTextChanged runs before afterTextChanged, so temp is already set when
		// the counter reads it. The 10 is only displayed and is not enforced by this code: 12
		// characters show as 12/10.
		tv_nickname.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				tv_tip.setText(temp.length() + "/" + 10);
			}
		});
		titlebar_left.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_confirm:
			getData();
			break;
		case R.id.titlebar_left:
			this.finish();
			break;
		default:
			break;
		}
	}

	private void getData()
	{
		// The emptiness check uses the trimmed value, so input made only of whitespace is
		// rejected.
		final String nickname = tv_nickname.getText().toString().trim();

		if (TextUtils.isEmpty(nickname))
		{
			ToastUtils.show("昵称不能为空！");
		}
		else
		{
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("id", App.userBean.id);
			params.put("nickname", nickname);
			XUtilsHelper xUtilsHelper = new XUtilsHelper(new NetParams(NetURL.user_updateUser,
					new LoadingCallBack(this)
					{
						@Override
						public <T> void onComplete(T t)
						{
							if (t != null)
							{
								// The local copy changes only after the server accepts, using the
								// captured final nickname rather than rereading the field.
								App.userBean.nickname = nickname;
								ObjectUtils.saveUserInfo(App.userBean);
								setResult(Activity.RESULT_OK);
								finish();
							}
						}
					}));
			// This call passes null as a second argument, unlike the single-argument addParams
			// used in the other screens.
			xUtilsHelper.addParams(params, null);
			sendRequest(xUtilsHelper);
		}
	}
}
