/*
 * Collects feedback text and a contact value, validates them, and posts them to the
 * common_saveProblem endpoint. On a non-null result it shows a success toast and closes the
 * screen. onCreate must set the layout before ViewUtils.inject binds the annotated fields, and
 * init then routes the back and submit clicks to onClick.
 */
package com.brameria.scarsale.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.brameria.scarsale.R;
import com.brameria.scarsale.net.NetParams;
import com.brameria.scarsale.net.NetURL;
import com.brameria.scarsale.net.XUtilsHelper;
import com.brameria.scarsale.net.callback.LoadingCallBack;
import com.brameria.scarsale.ui.base.BaseActivity;
import com.brameria.scarsale.utils.StringUtil;
import com.brameria.scarsale.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener
{
	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.et_content)
	private EditText et_content;
	@ViewInject(R.id.et_linknum)
	private EditText et_linknum;
	@ViewInject(R.id.btn_commit)
	private View btn_commit;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_mine_feedback);
		// Binds the @ViewInject fields from the layout set just above, so it must come after
		// setContentView and before init uses the views.
		ViewUtils.inject(this);
		init();
	}

	private void init()
	{
		titlebar_left.setOnClickListener(this);
		btn_commit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_commit:
			getData();
			break;
		case R.id.titlebar_left:
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in order: empty content, empty contact, then a contact that passes neither the
	 * phone check nor the email check. Only when all of them pass is a request built and sent
	 * through sendRequest, so one tap shows at most one toast.
	 */
	private void getData()
	{
		final String content = et_content.getText().toString().trim();
		final String linknum = et_linknum.getText().toString().trim();
		if (TextUtils.isEmpty(content))
		{
			ToastUtils.show("内容不能为空！");
		}
		else if (TextUtils.isEmpty(linknum))
		{
			ToastUtils.show("联系方式不能为空！");
		}
		else if (!StringUtil.isMobilePhoneVerify(linknum) && !StringUtil.isEmailVerify(linknum))
		{
			ToastUtils.show("请您输入正确的手机或邮箱");
		}
		else
		{
			Map<String, Object> map = new HashMap<String, Object>();
			// type goes out as the integer 1, alongside the two trimmed strings.
			map.put("type", 1);
			map.put("content", content);
			map.put("linknum", linknum);
			XUtilsHelper xUtilsHelper = new XUtilsHelper(new NetParams(NetURL.common_saveProblem,
					new LoadingCallBack(this)
					{
						@Override
						public <T> void onComplete(T t)
						{
							// A null result is ignored, so the screen stays open and the user can
							// submit again.
							if (t != null)
							{
								ToastUtils.show("提交成功！");
								finish();
							}
						}

					}));
			xUtilsHelper.addParams(map);
			sendRequest(xUtilsHelper);
		}
	}
}
