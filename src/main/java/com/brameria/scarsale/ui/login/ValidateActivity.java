/*
 * Collects a real-name verification request (a name, a job choice and four photos), uploads it,
 * and then shows the submitted record read-only while polling until approval. onCreate injects the
 * views and init reads the "isValidate" extra, which picks between the editable form and the
 * read-only review in update. In the form, tapping an image records which slot was tapped in
 * photoType and opens the photo popup. onActivityResult stores the returned path in that slot, and
 * commit uploads all fields once every check passes. A successful upload triggers getValidateInfo,
 * which flips the screen to read-only; from there getUserInfo polls every five seconds through the
 * shared handler until the user's level becomes "2", and onDestroy stops both polling loops.
 */
package com.brameria.scarsale.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.scarsale.App;
import com.brameria.scarsale.R;
import com.brameria.scarsale.bean.UserBean;
import com.brameria.scarsale.bean.ValidateBean;
import com.brameria.scarsale.dialog.ExitDialog;
import com.brameria.scarsale.dialog.SelectJobDialog;
import com.brameria.scarsale.dialog.UploadDialog;
import com.brameria.scarsale.dialog.callback.ExitCallBack;
import com.brameria.scarsale.dialog.callback.SelectJobCallBack;
import com.brameria.scarsale.net.NetParams;
import com.brameria.scarsale.net.NetURL;
import com.brameria.scarsale.net.XUtilsHelper;
import com.brameria.scarsale.net.callback.BaseCallBack;
import com.brameria.scarsale.net.callback.LoadingCallBack;
import com.brameria.scarsale.popup.PhotoPopup;
import com.brameria.scarsale.ui.MainActivity;
import com.brameria.scarsale.ui.base.BaseActivity;
import com.brameria.scarsale.utils.BitMapUtils;
import com.brameria.scarsale.utils.ConfigUtils;
import com.brameria.scarsale.utils.DensityUtils;
import com.brameria.scarsale.utils.ObjectUtils;
import com.brameria.scarsale.utils.SkipUtils;
import com.brameria.scarsale.utils.StringUtil;
import com.brameria.scarsale.utils.ToastUtils;
import com.brameria.scarsale.widget.SelectPhotoActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**  实名认证
 */
public class ValidateActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Every view field is filled by ViewUtils.inject in onCreate, so none may be used before that
	 * call.
	 */
	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.titlebar_name)
	private TextView titlebar_name;

	@ViewInject(R.id.et_realname)
	private EditText et_realname;
	@ViewInject(R.id.tv_selectjob)
	private TextView tv_selectjob;
	@ViewInject(R.id.iv_card)
	private ImageView iv_card;
	@ViewInject(R.id.iv_card_side)
	private ImageView iv_card_side;
	@ViewInject(R.id.iv_job)
	private ImageView iv_job;
	@ViewInject(R.id.iv_job_side)
	private ImageView iv_job_side;
	@ViewInject(R.id.btn_commit)
	private View btn_commit;

	/**
	 * Must run after injection because it touches every view; a missing "isValidate" extra
	 * defaults to false, which means read-only review mode.
	 */
	private void init() {
		isValidate = getIntent().getBooleanExtra("isValidate", false);

		titlebar_left.setOnClickListener(this);

		tv_selectjob.setOnClickListener(this);
		// The popup is built here once and reused by every image tap in onClick.
		photoPopup = new PhotoPopup(this);
		iv_card.setOnClickListener(this);
		iv_card_side.setOnClickListener(this);
		iv_job.setOnClickListener(this);
		iv_job_side.setOnClickListener(this);
		btn_commit.setOnClickListener(this);
		update();
	}

	/**
	 * True means the editable form; false means review of a submitted record. getValidateInfo sets
	 * it to false once the server returns a record.
	 */
	private boolean isValidate;

	private void update() {
		if (isValidate) {
			titlebar_name.setText("认证信息");
			et_realname.setEnabled(true);
			btn_commit.setVisibility(View.VISIBLE);
		} else {
			titlebar_name.setText("审核中");
			et_realname.setEnabled(false);
			btn_commit.setVisibility(View.GONE);
			ValidateBean validate = App.userBean.validate;
			if (validate != null) {
				et_realname.setText(validate.realname);

				// Maps the stored type code to a label: "0" gives 保险员, "1" gives 销售员, and anything
				// else, including null, falls through to 修理员.
				String type = TextUtils
						.equals(validate.type, "0") ? "保险员" : TextUtils
						.equals(validate.type, "1") ? "销售员"
						: "修理员";
				tv_selectjob.setText(type);
				// Each photo is loaded only when its URL passes StringUtil.isNotNull, and it is
				// cropped to a 120 by 80 dp box converted to pixels.
				if (StringUtil.isNotNull(validate.cardUp)) {
					Picasso.with(this)
							.load(validate.cardUp)
							.resize(DensityUtils.dp2px(120),
									DensityUtils.dp2px(80)).centerCrop()
							.into(iv_card);
				}
				if (StringUtil.isNotNull(validate.cardDown)) {
					Picasso.with(this)
							.load(validate.cardDown)
							.resize(DensityUtils.dp2px(120),
									DensityUtils.dp2px(80)).centerCrop()
							.into(iv_card_side);
				}
				if (StringUtil.isNotNull(validate.workUp)) {
					Picasso.with(this)
							.load(validate.workUp)
							.resize(DensityUtils.dp2px(120),
									DensityUtils.dp2px(80)).centerCrop()
							.into(iv_job);
				}
				if (StringUtil.isNotNull(validate.workDown)) {
					Picasso.with(this)
							.load(validate.workDown)
							.resize(DensityUtils.dp2px(120),
									DensityUtils.dp2px(80)).centerCrop()
							.into(iv_job_side);
				}
				getUserInfo();// 如果已经提交了数据给管理员，那么轮询审核状态
			} else {// 如果已经提交了，那么从数据库去认证的用户数据信息
				getValidateInfo();
			}
		}
	}

	/**
	 * These four paths are set only in onActivityResult, and commit refuses to upload while any of
	 * them is empty.
	 */
	private String cardPath;
	private String cardSidePath;
	private String jobPath;
	private String jobSidePath;
	private String realname;
	/**
	 * Holds the id of the image view tapped last, so onActivityResult knows which path field and
	 * view receive the chosen picture.
	 */
	private int photoType;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_selectjob:
			// In review mode every tap on the job field or the photos is ignored, which keeps the
			// shown record unchanged.
			if (isValidate) {
				// The dialog is created lazily and reused; its callback stores the chosen int tag
				// on the TextView, and commit later sends that tag as the job type.
				if (selectJobDialog == null) {
					selectJobDialog = new SelectJobDialog(this,
							new SelectJobCallBack() {

								@Override
								public void onTrue(String job, int tag) {
									tv_selectjob.setText(job);
									tv_selectjob.setTag(tag);
								}
							});
				}
				selectJobDialog.show();
			}
			break;

		case R.id.iv_card:
			if (isValidate) {
				photoType = R.id.iv_card;
				photoPopup.showView();
			}
			break;
		case R.id.iv_card_side:
			if (isValidate) {
				photoType = R.id.iv_card_side;
				photoPopup.showView();
			}
			break;
		case R.id.iv_job:
			if (isValidate) {
				photoType = R.id.iv_job;
				photoPopup.showView();
			}
			break;
		case R.id.iv_job_side:
			if (isValidate) {
				photoType = R.id.iv_job_side;
				photoPopup.showView();
			}
			break;
		case R.id.btn_commit:
			// Trimming means a name made only of spaces counts as empty in commit.
			realname = et_realname.getText().toString().trim();
			commit();
			break;
		case R.id.titlebar_left:
			if (exitDialog == null) {
				exitDialog = new ExitDialog(this, new ExitCallBack() {

					@Override
					public void onExit() {
						// Removing "key_user" before returning to login means the stored user is
						// dropped when the user confirms leaving.
						ConfigUtils.remove("key_user");
						SkipUtils.startAndFinish(ValidateActivity.this,
								LoginActivity.class);
					}
				});
			}
			exitDialog.show();
			break;
		default:
			break;
		}
	}

	/** 提交实名信息给服务器审核 */
	private void commit() {
		// The checks run in a fixed order and only the first failure is shown; for example, with
		// no job chosen and no name, only the job message appears.
		Object tag = tv_selectjob.getTag();
		if (tag == null) {
			ToastUtils.show("请选择您的职业！");
		} else if (TextUtils.isEmpty(realname)) {
			ToastUtils.show("请输入您的真实姓名！");
		} else if (TextUtils.isEmpty(cardPath)) {
			ToastUtils.show("身份证正面照不能为空！");
		} else if (TextUtils.isEmpty(cardSidePath)) {
			ToastUtils.show("身份证反面照不能为空！");
		} else if (TextUtils.isEmpty(jobPath)) {
			ToastUtils.show("从业资格证正面照不能为空！");
		} else if (TextUtils.isEmpty(jobSidePath)) {
			ToastUtils.show("从业资格证反面照不能为空！");
		} else {
			Map<String, String> maps = new HashMap<String, String>();
			maps.put("id", App.userBean.id);
			maps.put("realname", realname);
			// The job tag is sent as text, so a tag of 1 becomes "1".
			maps.put("type", tag + "");
			// The LoadingCallBack wraps an UploadDialog for the request; a non-null result fetches
			// the saved record, which switches the screen to review mode.
			XUtilsHelper helper = new XUtilsHelper(new NetParams(
					NetURL.user_saveInfoValidate, new LoadingCallBack(
							new UploadDialog(this)) {

						@Override
						public <T> void onComplete(T t) {
							if (t != null) {
								getValidateInfo();
							}
						}
					}));
			helper.addParams(maps);
			// The four images are attached as file fields named cardUp, cardDown, workUp and
			// workDown, the same names update reads back from ValidateBean.
			helper.addFileParams("cardUp", cardPath);
			helper.addFileParams("cardDown", cardSidePath);
			helper.addFileParams("workUp", jobPath);
			helper.addFileParams("workDown", jobSidePath);
			sendRequest(helper);
		}
	}

	/**
	 * Both polling loops wait 5000 ms between attempts.
	 */
	private final static int DELAYED = 5 * 1000;
	private final static int INFO_USER = 1, INFO_VALIDATE = 2;
	/**
	 * Both loops post through this one handler, so onDestroy can cancel them together; INFO_USER
	 * re-runs getUserInfo and INFO_VALIDATE re-runs getValidateInfo.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case INFO_USER:
				getUserInfo();
				break;
			case INFO_VALIDATE:
				getValidateInfo();// 如果没有认证数据信息，表示是第一次认证，或者重新认证
				break;
			default:
				break;
			}
		}
	};

	/** 管理员审核通过之后，用户的等级会修改为2，判断到这里，直接call方法，进入首页 */
	private void getUserInfo() {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("id", App.userBean.id);
		XUtilsHelper helper = new XUtilsHelper(new NetParams(
				NetURL.user_getUserInfo, new UserBean(), new BaseCallBack() {

					@Override
					public <T> void onComplete(T t) {
						if (t != null) {
							UserBean bean = (UserBean) t;
							// Only the listed fields are copied into App.userBean, so its id and
							// validate record stay in place before it is saved and the main screen
							// opens.
							if (TextUtils.equals(bean.isnormal, "2")) {// 管理员已经审核
								App.userBean.isnormal = bean.isnormal;
								App.userBean.myMoney = bean.myMoney;
								App.userBean.saleMoney = bean.saleMoney;

								App.userBean.nickname = bean.nickname;
								App.userBean.photo = bean.photo;
								App.userBean.bigphoto = bean.bigphoto;
								App.userBean.telephone = bean.telephone;
								ObjectUtils.saveUserInfo(App.userBean);
								SkipUtils.startAndFinish(ValidateActivity.this,
										MainActivity.class);
								return;// 跳过了下面的
							}
						}
						// Every other outcome schedules another check in 5 seconds: a null result,
						// or any isnormal other than "2". Polling ends when the level is "2" or the
						// screen goes.
						handler.sendEmptyMessageDelayed(INFO_USER, DELAYED);
					}
				}));
		helper.addParams(maps);
		sendRequest(helper);
	}

	/** 如果存在，直接显示信息就可以了 */
	private void getValidateInfo() {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("id", App.userBean.id);
		XUtilsHelper helper = new XUtilsHelper(new NetParams(
				NetURL.user_getValidateInfo, new ValidateBean(),
				new BaseCallBack() {

					@Override
					public <T> void onComplete(T t) {
						// A returned record is stored, saved, and rendered read-only, and update
						// then starts the approval polling because validate is now set. A null
						// result retries after the delay.
						if (t != null) {
							App.userBean.validate = (ValidateBean) t;
							ObjectUtils.saveUserInfo(App.userBean);
							isValidate = false;
							update();
						} else {// 没有提交数据给管理员，那么需要完成认证程序
							handler.sendEmptyMessageDelayed(INFO_VALIDATE,
									DELAYED);
						}
					}
				}));
		helper.addParams(maps);
		sendRequest(helper);
	}

	private PhotoPopup photoPopup;
	private ExitDialog exitDialog;
	private SelectJobDialog selectJobDialog;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			String path = "";
			// Code 10 takes the first entry of the returned list; code 11 reads the path saved
			// under "key_camera" and removes it so a later result cannot reuse it. Any other code
			// leaves the path empty, and nothing changes.
			if (requestCode == 10) {// 相册
				ArrayList<String> pathList = data
						.getStringArrayListExtra(SelectPhotoActivity.EXTRA_LIST);
				path = pathList.get(0);
			} else if (requestCode == 11) {// 拍照
				path = (String) ConfigUtils.read("key_camera", "");
				ConfigUtils.remove("key_camera");
			}

			// The chosen file is decoded through BitMapUtils.getimage only for display; commit
			// uploads the file at the stored path.
			if (!TextUtils.isEmpty(path)) {
				switch (photoType) {
				case R.id.iv_card:
					cardPath = path;
					iv_card.setImageBitmap(BitMapUtils.getimage(cardPath));
					break;
				case R.id.iv_card_side:
					cardSidePath = path;
					iv_card_side.setImageBitmap(BitMapUtils
							.getimage(cardSidePath));
					break;
				case R.id.iv_job:
					jobPath = path;
					iv_job.setImageBitmap(BitMapUtils.getimage(jobPath));
					break;
				case R.id.iv_job_side:
					jobSidePath = path;
					iv_job_side.setImageBitmap(BitMapUtils.getimage(jobSidePath));
					break;

				default:
					break;
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters: the layout must exist before injection, and init needs the injected
		// views.
		setContentView(R.layout.s_ui_login_validate);
		ViewUtils.inject(this);
		init();
	}

	@Override
	protected void onDestroy() {
		// The null token clears every pending message, so neither INFO_USER nor INFO_VALIDATE can
		// fire after the activity is destroyed.
		super.onDestroy();
		// 离开页面后停止轮询
		handler.removeCallbacksAndMessages(null);
	}

}
