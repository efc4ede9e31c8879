/*
 * Shows and edits the signed-in user's photo, nickname and telephone, which are held in
 * App.userBean. On open it first paints the cached values, then fetches fresh data whose callback
 * copies fields into App.userBean, saves it and repaints. Nickname edits happen in
 * UpdateNameActivity and come back through onActivityResult with request code 0. Photo results
 * arrive with code 10 (a path list from SelectPhotoActivity) or 11 (a path stored under
 * key_camera), are uploaded, and are followed by another fetch. Logging out finishes each activity
 * in App.activityList, removes the stored user and opens the login screen.
 */
package com.brameria.scarsale.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brameria.scarsale.App;
import com.brameria.scarsale.R;
import com.brameria.scarsale.bean.UserBean;
import com.brameria.scarsale.net.NetParams;
import com.brameria.scarsale.net.NetURL;
import com.brameria.scarsale.net.XUtilsHelper;
import com.brameria.scarsale.net.callback.BaseCallBack;
import com.brameria.scarsale.net.callback.LoadingCallBack;
import com.brameria.scarsale.popup.PhotoPopup;
import com.brameria.scarsale.ui.base.BaseActivity;
import com.brameria.scarsale.ui.login.LoginActivity;
import com.brameria.scarsale.utils.ConfigUtils;
import com.brameria.scarsale.utils.DensityUtils;
import com.brameria.scarsale.utils.ObjectUtils;
import com.brameria.scarsale.utils.SkipUtils;
import com.brameria.scarsale.widget.CircleImageView;
import com.brameria.scarsale.widget.SelectPhotoActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PersonInfoActivity extends BaseActivity implements View.OnClickListener
{
	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.ll_photo)
	private View ll_photo;
	@ViewInject(R.id.ll_nickname)
	private View ll_nickname;
	@ViewInject(R.id.btn_exit)
	private View btn_exit;
	@ViewInject(R.id.iv_photo)
	private CircleImageView iv_photo;
	@ViewInject(R.id.tv_nickname)
	private TextView tv_nickname;
	@ViewInject(R.id.tv_telephone)
	private TextView tv_telephone;
	private PhotoPopup photoPopup;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_mine_personinfo);
		ViewUtils.inject(this);
		init();
	}

	private void init()
	{
		titlebar_left.setOnClickListener(this);
		ll_photo.setOnClickListener(this);
		ll_nickname.setOnClickListener(this);
		btn_exit.setOnClickListener(this);

		// Painting the cached values first gives an immediate display, and getUserInfo repaints
		// once the server answers.
		updateUserInfo();
		getUserInfo();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.ll_photo:
			if (photoPopup == null)
			{
				photoPopup = new PhotoPopup(this);
			}
			photoPopup.showView();
			break;
		case R.id.ll_nickname:
			SkipUtils.startForResult(this, UpdateNameActivity.class);
			break;
		case R.id.btn_exit:
			// Finishes each activity recorded in App.activityList before the stored user under
			// key_user is cleared and LoginActivity is started.
			for (Activity activity : App.activityList)
			{
				activity.finish();
			}
			ConfigUtils.remove("key_user");
			SkipUtils.start(this, LoginActivity.class);
			break;
		case R.id.titlebar_left:
			this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored. Any request code other than 0 is handled as a photo
		// result.
		if (resultCode == Activity.RESULT_OK)
		{
			if (requestCode == 0)
			{
				updateUserInfo();
				getUserInfo();
			}
			else
			{
				// path stays empty for a code other than 10 or 11, and that value is still passed
				// to addFileParams below.
				String path = "";

				if (requestCode == 10)
				{
					ArrayList<String> pathList = data.getStringArrayListExtra(SelectPhotoActivity.EXTRA_LIST);
					// Only the first selected path is uploaded.
					path = pathList.get(0);
				}
				else if (requestCode == 11)
				{
					// The camera path saved before capture is read, then removed so a later result
					// does not pick up the same file.
					path = (String) ConfigUtils.read("key_camera", "");
					ConfigUtils.remove("key_camera");
				}

				Map<String, Object> map = new HashMap<String, Object>();
				map.put("id", App.userBean.id);

				XUtilsHelper xUtilsHelper = new XUtilsHelper(new NetParams(NetURL.user_updateUser,
						new LoadingCallBack(this)
						{
							@Override
							public <T> void onComplete(T t)
							{
								// After the upload succeeds, the profile is fetched again so
								// App.userBean and the view take the server's current photo
								// fields.
								if (t != null)
								{
									getUserInfo();
								}
							}
						}));
				xUtilsHelper.addParams(map);
				xUtilsHelper.addFileParams("photo", path);
				sendRequest(xUtilsHelper);
			}
		}
	}

	/**
	 * 获取个人信息
	 */
	private void getUserInfo()
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", App.userBean.id);

		XUtilsHelper xUtilsHelper = new XUtilsHelper(new NetParams(NetURL.user_getUserInfo, new UserBean(),
				new BaseCallBack()
				{
					@Override
					public <T> void onComplete(T t)
					{
						// Copies only the listed fields onto the existing App.userBean and leaves
						// the rest, such as id, untouched. It then saves the bean through
						// ObjectUtils.saveUserInfo before repainting, so MineFragment shows the
						// new values on its next resume.
						if (t != null)
						{
							UserBean userBean = (UserBean) t;
							App.userBean.isnormal = userBean.isnormal;
							App.userBean.myMoney = userBean.myMoney;
							App.userBean.saleMoney = userBean.saleMoney;
							App.userBean.nickname = userBean.nickname;
							App.userBean.photo = userBean.photo;
							App.userBean.bigphoto = userBean.bigphoto;
							App.userBean.telephone = userBean.telephone;

							ObjectUtils.saveUserInfo(App.userBean);

							updateUserInfo();
						}
					}
				}));
		xUtilsHelper.addParams(map);
		sendRequest(xUtilsHelper);
	}

	private void updateUserInfo()
	{
		if (TextUtils.isEmpty(App.userBean.photo))
		{
			iv_photo.setImageResource(R.drawable.s_default_photo_smail);
		}
		else
		{
			// The image is resized to a 40dp square and center-cropped, with the small default
			// image shown while it loads.
			Picasso.with(this).load(App.userBean.photo).placeholder(R.drawable.s_default_photo_smail)
					.resize(DensityUtils.dp2px(40), DensityUtils.dp2px(40)).centerCrop().into(iv_photo);
		}

		tv_nickname.setText(App.userBean.nickname);

		tv_telephone.setText(App.userBean.telephone);
	}
}
