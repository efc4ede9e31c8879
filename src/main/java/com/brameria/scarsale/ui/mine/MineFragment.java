/*
 * Builds the personal tab: a list whose row positions map to actions, a photo that opens the
 * profile screen, and header fields read from the shared App.userBean. Row 0 opens
 * TouBaoOrderActivity, 1 checks the server version, 2 clears the cache, 3 opens feedback and 4
 * offers a phone call. Because onResume reads App.userBean again each time, edits saved in
 * PersonInfoActivity appear here when the user comes back.
 */
package com.brameria.scarsale.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brameria.scarsale.App;
import com.brameria.scarsale.R;
import com.brameria.scarsale.bean.AppBean;
import com.brameria.scarsale.dialog.TelePhoneDialog;
import com.brameria.scarsale.dialog.UpdateDialog;
import com.brameria.scarsale.dialog.callback.TelePhoneCallBack;
import com.brameria.scarsale.net.NetParams;
import com.brameria.scarsale.net.NetURL;
import com.brameria.scarsale.net.XUtilsHelper;
import com.brameria.scarsale.net.callback.LoadingCallBack;
import com.brameria.scarsale.ui.base.BaseFragment;
import com.brameria.scarsale.ui.main.TouBaoOrderActivity;
import com.brameria.scarsale.ui.mine.adapter.MineAdapter;
import com.brameria.scarsale.utils.AppUtils;
import com.brameria.scarsale.utils.CacheUtils;
import com.brameria.scarsale.utils.SkipUtils;
import com.brameria.scarsale.widget.CircleImageView;
import com.brameria.scarsale.widget.ShowListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

public class MineFragment extends BaseFragment implements View.OnClickListener
{
	@ViewInject(R.id.iv_photo)
	private CircleImageView iv_photo;

	@ViewInject(R.id.tv_nickname)
	private TextView tv_nickname;

	@ViewInject(R.id.tv_telephone)
	private TextView tv_telephone;

	@ViewInject(R.id.mine_list)
	private ShowListView mine_list;

	private MineAdapter mineAdapter;
	private UpdateDialog updateDialog;
	private TelePhoneDialog telePhoneDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.s_ui_mine, container, false);
		// Binds the annotated fields against the inflated view, which must happen before init
		// touches mine_list or iv_photo.
		ViewUtils.inject(this, view);
		init();
		return view;
	}

	private void init()
	{
		mineAdapter = new MineAdapter(getActivity());
		mine_list.setAdapter(mineAdapter);
		mine_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Actions are chosen by list position alone, so reordering the adapter's rows
				// changes which action each row starts.
				switch (position)
				{
				case 0:
					SkipUtils.start(getActivity(), TouBaoOrderActivity.class);
					break;
				case 1:
					getMaxVersion();
					break;
				case 2:
					CacheUtils.clearCache();
					mineAdapter.notifyDataSetChanged();
					break;
				case 3:
					SkipUtils.start(getActivity(), FeedbackActivity.class);
					break;
				case 4:
					// The dialog is created on first use and reused on later taps. Its callback
					// uses ACTION_CALL, which places the call directly instead of only opening the
					// dialer.
					if (telePhoneDialog == null)
					{
						telePhoneDialog = new TelePhoneDialog(getActivity(), new TelePhoneCallBack()
						{
							@Override
							public void onCall()
							{
								startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-555-0100")));
							}
						});
					}
					telePhoneDialog.show();
					break;

				default:
					break;
				}
			}
		});

		iv_photo.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.iv_photo:
			SkipUtils.start(getActivity(), PersonInfoActivity.class);
			break;

		default:
			break;
		}
	}

	/**
	 * Asks the server for the newest version with type 1 and parses the reply into an AppBean. If
	 * the returned version code is greater than the installed one, the download link is opened
	 * with ACTION_VIEW. Otherwise, equal codes included, the lazily created UpdateDialog is shown.
	 * For example, server 12 against installed 11 opens the link, while 11 against 11 shows the
	 * dialog.
	 */
	private void getMaxVersion()
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("type", 1);

		XUtilsHelper xUtilsHelper = new XUtilsHelper(new NetParams(NetURL.common_getMaxVersion, new AppBean(),
				new LoadingCallBack(getActivity())
				{
					@Override
					public <T> void onComplete(T t)
					{
						// A null result leaves the screen unchanged.
						if (t != null)
						{
							AppBean appBean = (AppBean) t;
							if (appBean.version > AppUtils.getVersionCode())
							{
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appBean.download)));
							}
							else
							{
								if (updateDialog == null)
								{
									updateDialog = new UpdateDialog(getActivity());
								}
								updateDialog.show();
							}
						}
					}
				}));
		xUtilsHelper.addParams(map);
		sendRequest(xUtilsHelper);
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// A null or empty photo URL falls back to the bundled default image. Otherwise Picasso
		// loads the URL into the circle view.
		if (TextUtils.isEmpty(App.userBean.photo))
		{
			iv_photo.setImageResource(R.drawable.s_default_photo);
		}
		else
		{
			Picasso.with(getActivity()).load(App.userBean.photo).into(iv_photo);
		}

		tv_nickname.setText(App.userBean.nickname);

		tv_telephone.setText(App.userBean.telephone);
	}

}
