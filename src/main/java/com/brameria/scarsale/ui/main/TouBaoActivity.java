/*
 * Runs the car insurance quote form. The user enters a plate, made of a region prefix picked from
 * a popup grid plus six characters, chooses an insurance company and one of five package tabs, and
 * gives the applicant's name, phone and ID card and licence photos. Creation starts two requests:
 * one fills the company list, the other labels the tabs and shows the first package fragment. When
 * the plate reaches six characters the stored car is looked up; a hit fills and locks the form, a
 * miss switches it to new-car mode. Tab taps swap fragments through one shared pending
 * FragmentTransaction and slide an indicator bar. Submit validates the form, takes the visible
 * fragment's selections and uploads everything, then opens the order screen on success.
 */
package com.brameria.scarsale.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brameria.scarsale.App;
import com.brameria.scarsale.Config;
import com.brameria.scarsale.R;
import com.brameria.scarsale.bean.CarInfoBean;
import com.brameria.scarsale.bean.CompanyBean;
import com.brameria.scarsale.bean.PriceListBean;
import com.brameria.scarsale.bean.SafeListBean;
import com.brameria.scarsale.net.NetParams;
import com.brameria.scarsale.net.NetURL;
import com.brameria.scarsale.net.XUtilsHelper;
import com.brameria.scarsale.net.callback.BaseCallBack;
import com.brameria.scarsale.net.callback.LoadingCallBack;
import com.brameria.scarsale.net.callback.LoadingNoResponseCallBack;
import com.brameria.scarsale.net.response.NetResponse;
import com.brameria.scarsale.popup.PhotoPopup;
import com.brameria.scarsale.ui.base.BaseActivity;
import com.brameria.scarsale.ui.main.adapter.BXNameAdapter;
import com.brameria.scarsale.ui.main.adapter.GridViewAdapter;
import com.brameria.scarsale.ui.main.fragment.FragmentCheap;
import com.brameria.scarsale.ui.main.fragment.FragmentFreechose;
import com.brameria.scarsale.ui.main.fragment.FragmentSafedrive;
import com.brameria.scarsale.ui.main.fragment.FragmentSupersave;
import com.brameria.scarsale.ui.main.fragment.FragmentTotalchose;
import com.brameria.scarsale.utils.AllCapTransformationMethod;
import com.brameria.scarsale.utils.BitMapUtils;
import com.brameria.scarsale.utils.ConfigUtils;
import com.brameria.scarsale.utils.SkipUtils;
import com.brameria.scarsale.utils.StringUtil;
import com.brameria.scarsale.utils.ToastUtils;
import com.brameria.scarsale.widget.HorizontalListView;
import com.brameria.scarsale.widget.SelectPhotoActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * TextWatcher serves only the plate field, and OnClickListener only the title bar's back button;
 * all other taps arrive through OnTextViewClick and OnChoseCityClick.
 */
public class TouBaoActivity extends BaseActivity implements TextWatcher,
		View.OnClickListener {

	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.btn_exit)
	private View btn_exit;

	private GridViewAdapter g_adapter;

	// 车牌地域popup
	private PopupWindow popupWindow;

	private GridView gView;// 车牌地域对应的的gridView

	// 车牌输入内容临时存储
	private CharSequence temp;

	/**
	 * Company list adapter. It stays null until the company request returns, and its
	 * getCompanyList() supplies the safecompanyid sent on submit.
	 */
	private BXNameAdapter bxAdapter;

	/**
	 * Selection bounds of the plate field, captured in afterTextChanged to cut an over-long entry
	 * at the cursor.
	 */
	private int editStart, editEnd;

	private FragmentManager fm;

	/**
	 * The one pending transaction. Each replace is staged here and committed by switchFragment,
	 * which then opens a new one, because a committed FragmentTransaction cannot be committed
	 * again.
	 */
	private FragmentTransaction transaction;

	/**
	 * Rebuilt on each tab switch to slide from the old x to the new one. The first one, made in
	 * initView while textLocats is still {0,0}, moves from 0 to 0.
	 */
	private Animation animation;// 动画效果

	private final int charMaxNum = 6;// 车牌最大字符数量

	@ViewInject(R.id.iv_autoinsurance)
	private ImageView imageView;// 动态移动的imageView

	/**
	 * Filled by getLocationOnScreen with the tapped view's x and y; only index 0, the x, is used.
	 */
	private int[] textLocats;// 保底险种textview位置数组

	/**
	 * One instance per package tab, reused on every switch. Each gets its package id in a Bundle
	 * and the shared scroll view before it is shown.
	 */
	private FragmentSupersave f_supersave = new FragmentSupersave();
	private FragmentCheap f_cheap = new FragmentCheap();
	private FragmentFreechose f_freechose = new FragmentFreechose();
	private FragmentSafedrive f_safedrive = new FragmentSafedrive();
	private FragmentTotalchose f_totalchose = new FragmentTotalchose();

	@ViewInject(R.id.scrollview)
	private ScrollView scrollView;// fragment的scrollview

	@ViewInject(R.id.tv_safe1)
	private TextView tv_safe1;// 险种套餐1

	@ViewInject(R.id.tv_safe2)
	private TextView tv_safe2;// 险种套餐2

	@ViewInject(R.id.tv_safe3)
	private TextView tv_safe3;// 险种套餐3

	@ViewInject(R.id.tv_safe4)
	private TextView tv_safe4;// 险种套餐4

	@ViewInject(R.id.tv_safe5)
	private TextView tv_safe5;// 险种套餐5

	@ViewInject(R.id.et_carnum)
	private EditText et_carnum;// 车牌号

	private int width;

	@ViewInject(R.id.lv_list)
	private HorizontalListView lv_list;

	private PhotoPopup photoPopup;// 照片处理窗体

	@ViewInject(R.id.et_name)
	private TextView et_name;// 姓名

	@ViewInject(R.id.et_phone)
	private TextView et_phone;// 手机号码
	@ViewInject(R.id.tv_nameofcarnumber)
	private TextView tv_nameofcarnumber;

	// 照片对应类型
	private int photoType;

	/**
	 * Holds either a local file path from the picker or camera, or a URL from the stored record.
	 * The "http" prefix tells the two apart in initCarInfo and beginPriceCount.
	 */
	private String cardFrontPath;

	private String cardBackPath;
	private String licencePath;

	/**
	 * Package list from getPriceList. It is null until the response arrives, which every tab
	 * handler checks.
	 */
	private PriceListBean bean;

	@ViewInject(R.id.ib_sfz_front)
	private ImageView ib_sfz_front;

	@ViewInject(R.id.ib_sfz_back)
	private ImageView ib_sfz_back;

	@ViewInject(R.id.tv_city)
	private TextView tv_city;// 被保险人所在地市

	@ViewInject(R.id.rl_toubaocity)
	private RelativeLayout rl_toubaocity;

	@ViewInject(R.id.ll_newcar)
	private LinearLayout ll_newcar;// 新车未上牌

	@ViewInject(R.id.ll_editcar)
	private LinearLayout ll_editcar;

	@ViewInject(R.id.ll_insuranceCompany)
	private LinearLayout ll_insuranceCompany;// 选择投保公司

	@ViewInject(R.id.cb_edit)
	private CheckBox cbEdit;// 编辑按钮

	@ViewInject(R.id.cb_icon)
	private CheckBox cbIcon;// 新车未上牌

	private PopupWindow pop_freechose;

	@ViewInject(R.id.bt_commit)
	private Button bt_commit;

	/**
	 * Selections of the visible package fragment at submit time, sent as safeLists.
	 */
	private List<SafeListBean> packageList;
	private String currentPackageResult;// 保险内容打包
	private List<String> bxCompanyLists;

	/**
	 * Set to the new x after each switch, so the next slide starts where the last one ended.
	 */
	private int imageLocat = 0;// 记录移动的横坐标位置

	/**
	 * Result of the last car lookup. A fresh bean with a null id means there is no stored car, so
	 * submit sends id "0".
	 */
	private CarInfoBean carBean = new CarInfoBean();

	/**
	 * Holds the view id of the tab now shown, so a tap on the same tab does nothing; it starts as
	 * 1 before any tab is shown.
	 */
	private int currentFragment = 1;// 用于记录当前状态的Fragment

	/**
	 * Sent as classifyid; stays "0" until the package list has loaded.
	 */
	private String currentPackageId = "0";

	/**
	 * Replaced by the id returned from ProvinceActivity under request code 13.
	 */
	private int cityId = 8;// 默认市级id

	private String scurrentCity = "京";// 当前模糊匹配城市，默认为北京

	@ViewInject(R.id.ib_sfz_back_licence)
	private ImageView ib_sfz_back_licence;

	@ViewInject(R.id.tv_chosecity)
	private TextView tv_chosecity;

	@ViewInject(R.id.tv_result)
	TextView tv_result;// 当前保底险种打包结果

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.s_ui_main_autoinsurance);

		ViewUtils.inject(this);

		initView();

		initControl();

	}

	/**
	 * 设置横向滚动条长度
	 */
	private void setImageViewwidth(View view) {
		// Sizes the indicator bar to 6 px high and one fifth of the display width, one slot per
		// package tab; a 1080 px wide display, for example, gives a 216 px bar.
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		ViewGroup.LayoutParams params = imageView.getLayoutParams();

		params.height = 6;

		params.width = wm.getDefaultDisplay().getWidth() / 5;

		imageView.setLayoutParams(params);

	}

	/**
	 * Registers listeners, builds both popups and starts the company and package requests, so the
	 * popups exist before any click can show them.
	 */
	private void initView() {

		titlebar_left.setOnClickListener(this);

		bxCompanyLists = new ArrayList<String>();

		et_carnum.addTextChangedListener(this);

		et_carnum.setTransformationMethod(new AllCapTransformationMethod());// 英文字母转大写

		et_carnum.setHint(AllCapTransformationMethod.setHintTextSize("请输入车牌号"));

		et_name.setHint(AllCapTransformationMethod.setHintTextSize("姓名"));
		et_phone.setHint(AllCapTransformationMethod.setHintTextSize("手机号"));

		fm = getSupportFragmentManager();
		transaction = fm.beginTransaction();

		textLocats = new int[2];
		// textLocats is still {0,0} here, so the slide used when the first package is shown keeps
		// the bar at x 0.
		animation = new TranslateAnimation(imageLocat, textLocats[0], 0, 0);

		gView = new GridView(this);
		// The region prefix popup shows eight prefixes per row.
		gView.setNumColumns(8);
		gView.setBackgroundColor(0xffefefef);

		gView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				TextView currentCity = (TextView) view
						.findViewById(R.id.textview_grideview);

				// The chosen prefix becomes the plate prefix. If six plate characters are already
				// there, the car is looked up again with the new prefix, because afterTextChanged
				// only fires on plate edits.
				scurrentCity = currentCity.getText().toString().trim();

				tv_chosecity.setText(scurrentCity);

				popupWindow.dismiss();

				if (charMaxNum == et_carnum.getText().toString().length()) {
					// 获取车辆信息
					getCarInfo();
				}

			}
		});

		// The popup is focusable and has a background drawable, so a touch outside it dismisses
		// it.
		popupWindow = new PopupWindow(gView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);

		popupWindow.setFocusable(true);// 获取焦点
		// 设置点击屏幕其他区域关闭popupwindow
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		popupWindow.setAnimationStyle(R.style.popwin_anim_style);

		// 创建一个ListView
		ListView listView = new ListView(this);
		listView.setBackgroundColor(Color.WHITE);
		// 生成适配器
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.select_dialog_multichoice, Config.stringFreechose);

		listView.setAdapter(adapter);

		// A multi-choice list built from Config.stringFreechose, held in its own popup.
		pop_freechose = new PopupWindow(listView,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		pop_freechose.setFocusable(true);// 获取焦点
		// 设置点击屏幕其他区域关闭popupwindow
		pop_freechose.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// 1、获取投保公司名称+名字
		getCompanyName();

		// 2、获取保单列表
		getPriceList();

	}

	/**
	 * 获取投保公司名称
	 */
	private void getCompanyName() {
		// A null result leaves bxAdapter null and the company strip empty.
		XUtilsHelper xUtilsHelper = new XUtilsHelper(new NetParams(
				NetURL.home_getCompanyName, new CompanyBean(),
				new LoadingCallBack(this) {

					@Override
					public <T> void onComplete(T t) {
						if (null != t) {
							CompanyBean bean = (CompanyBean) t;

							bxAdapter = new BXNameAdapter(TouBaoActivity.this,
									bean.list);
							lv_list.setAdapter(bxAdapter);

						}
					}

				}));

		sendRequest(xUtilsHelper);

	}

	/**
	 * 获取保单列表&价格
	 */
	private void getPriceList() {
		// On success it labels the five tabs, makes the first package current and commits the
		// first fragment through switchFragment(R.id.tv_safe1). That call also sets
		// currentFragment, so a later tap on tab 1 is ignored.
		XUtilsHelper xUtilsHelper = new XUtilsHelper(new NetParams(
				NetURL.home_getPriceList, new PriceListBean(),
				new BaseCallBack() {

					@Override
					public <T> void onComplete(T t) {
						if (null != t) {

							bean = (PriceListBean) t;
							// The response is assumed to hold at least five packages, in the same
							// order as tv_safe1 to tv_safe5. Fewer entries throw
							// IndexOutOfBoundsException. A tab tapped before bean is loaded does
							// nothing.
							tv_safe1.setText(bean.list.get(0).name);
							tv_safe2.setText(bean.list.get(1).name);
							tv_safe3.setText(bean.list.get(2).name);
							tv_safe4.setText(bean.list.get(3).name);
							tv_safe5.setText(bean.list.get(4).name);

							setImageViewwidth(tv_safe1);

							Log.i("TouBaoLog", "获取到详情数据" + bean.msg
									+ bean.list.get(0).id);

							f_supersave.setArguments(getBundle(bean.list
									.get(0).id));
							f_supersave.setScrollView(scrollView);
							currentPackageId = bean.list.get(0).id;

							// Staged on the shared transaction; switchFragment commits it.
							transaction.replace(R.id.tv_fragmentPosition,
									f_supersave);
							switchFragment(R.id.tv_safe1);
						}
					}

				}));

		sendRequest(xUtilsHelper);

	}

	private void initControl() {
		// Turns new-car mode on or off. The plate field, the prefix label and the licence photo
		// button change together.
		cbIcon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					et_carnum
							.setHint(AllCapTransformationMethod
									.setHintTextSize("新车未上牌"));
					et_carnum.setText("");
					et_carnum.setEnabled(false);

					// With the prefix label set to this text and the plate empty, a submit with
					// isEdit "1" sends "新车未上牌" as carNo.
					tv_chosecity.setText("新车未上牌");
					tv_chosecity.setVisibility(View.INVISIBLE);
					tv_chosecity.setClickable(false);
					ib_sfz_back_licence
							.setImageResource(R.drawable.s_drivinglicense_newcar);
					ib_sfz_back_licence.setEnabled(false);

				} else {

					et_carnum
							.setHint(AllCapTransformationMethod
									.setHintTextSize("请输入车牌号"));
					et_carnum.setEnabled(true);
					// Restores the last prefix chosen from the grid, 京 by default.
					tv_chosecity.setText(scurrentCity);
					tv_chosecity.setVisibility(View.VISIBLE);
					tv_chosecity.setClickable(true);
					ib_sfz_back_licence.setEnabled(true);
					ib_sfz_back_licence
							.setImageResource(R.drawable.s_drivinglicense);
				}
			}
		});

		// Checking unlocks the fields and marks the submit as an edit (isEdit "1"); unchecking
		// locks them again with isEdit "0".
		cbEdit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {

					isEditUserInfo(true);
				} else {

					isEditUserInfo(false);
				}
			}
		});

		// Supplies the region prefixes shown in the grid popup.
		g_adapter = new GridViewAdapter(this);

		gView.setAdapter(g_adapter);
	}

	/**
	 * 是否可编辑修改用户信息
	 */
	protected void isEditUserInfo(boolean isEdit) {
		// isEdit goes to the server on submit as "1" or "0", and it also picks which carNo is
		// sent.
		this.isEdit = isEdit ? "1" : "0";
		ib_sfz_back_licence.setEnabled(isEdit);
		et_name.setEnabled(isEdit);
		et_phone.setEnabled(isEdit);
		ib_sfz_front.setEnabled(isEdit);
		ib_sfz_back.setEnabled(isEdit);
		ib_sfz_back_licence.setEnabled(isEdit);
	}

	/**
	 * Dispatches taps by view id. The location is read first because every tab branch slides the
	 * bar from imageLocat to this view's screen x. For example, with the bar at x 0, tapping a tab
	 * at x 216 builds a 0 to 216 slide, and imageLocat then becomes 216.
	 */
	public void OnTextViewClick(View view) {

		view.getLocationOnScreen(textLocats);

		switch (view.getId()) {

		case R.id.tv_safe1:
			if (currentFragment != R.id.tv_safe1 && bean != null) {
				animation = new TranslateAnimation(imageLocat, textLocats[0], 0,
						0);
				// The Bundle carries this tab's package id, at index 0 of the list, for the
				// fragment's content.
				f_supersave.setArguments(getBundle(bean.list.get(0).id));
				f_supersave.setScrollView(scrollView);
				currentPackageId = bean.list.get(0).id;

				transaction.replace(R.id.tv_fragmentPosition, f_supersave);
				switchFragment(R.id.tv_safe1);
				setImageViewwidth(view);
			}
			break;
		case R.id.tv_safe2:
			if (currentFragment != R.id.tv_safe2 && bean != null) {
				animation = new TranslateAnimation(imageLocat, textLocats[0], 0,
						0);
				f_cheap.setArguments(getBundle(bean.list.get(1).id));
				f_cheap.setScrollView(scrollView);
				currentPackageId = bean.list.get(1).id;
				transaction.replace(R.id.tv_fragmentPosition, f_cheap);
				switchFragment(R.id.tv_safe2);
				setImageViewwidth(view);
			}
			break;
		case R.id.ll_newcar:

			// Toggling the checkbox runs its change listener, which does the actual mode switch.
			cbIcon.toggle();
			break;
		case R.id.ll_editcar:
			cbEdit.toggle();
			break;

		case R.id.ib_sfz_front:
			// One popup is created on first use and shared by all three photo buttons. photoType
			// records which button opened it, so onActivityResult fills the right slot.
			if (photoPopup == null) {
				photoPopup = new PhotoPopup(this);
			}
			photoType = R.id.ib_sfz_front;
			photoPopup.showView();
			closeKeyboard(view);

			break;
		case R.id.ib_sfz_back:
			if (photoPopup == null) {
				photoPopup = new PhotoPopup(this);
			}
			photoType = R.id.ib_sfz_back;
			photoPopup.showView();
			closeKeyboard(view);
			break;
		case R.id.ib_sfz_back_licence:
			if (photoPopup == null) {
				photoPopup = new PhotoPopup(this);
			}
			photoType = R.id.ib_sfz_back_licence;
			photoPopup.showView();
			closeKeyboard(view);
			break;

		case R.id.rl_toubaocity:
			// Request code 13 is matched in onActivityResult to take the city name and id.
			SkipUtils.startForResult(this, ProvinceActivity.class, 13);
			break;
		case R.id.tv_safe3:
			if (currentFragment != R.id.tv_safe3 && bean != null) {
				animation = new TranslateAnimation(imageLocat, textLocats[0], 0,
						0);
				f_safedrive.setArguments(getBundle(bean.list.get(2).id));
				f_safedrive.setScrollView(scrollView);
				currentPackageId = bean.list.get(2).id;
				transaction.replace(R.id.tv_fragmentPosition, f_safedrive);
				switchFragment(R.id.tv_safe3);
				setImageViewwidth(view);
			}
			break;
		case R.id.tv_safe4:
			if (currentFragment != R.id.tv_safe4 && bean != null) {
				animation = new TranslateAnimation(imageLocat, textLocats[0], 0,
						0);
				f_totalchose.setArguments(getBundle(bean.list.get(3).id));
				f_totalchose.setScrollView(scrollView);
				currentPackageId = bean.list.get(3).id;
				transaction.replace(R.id.tv_fragmentPosition, f_totalchose);
				switchFragment(R.id.tv_safe4);
				setImageViewwidth(view);
			}
			break;
		case R.id.tv_safe5:
			if (currentFragment != R.id.tv_safe5 && bean != null) {
				animation = new TranslateAnimation(imageLocat, textLocats[0], 0,
						0);
				f_freechose.setArguments(getBundle(bean.list.get(4).id));
				f_freechose.setScrollView(scrollView);
				currentPackageId = bean.list.get(4).id;
				transaction.replace(R.id.tv_fragmentPosition, f_freechose);
				switchFragment(R.id.tv_safe5);
				setImageViewwidth(view);
			}
			break;

		case R.id.bt_commit:

			// Empties the list held from the last submit before taking the current fragment's
			// list.
			if (packageList != null) {
				packageList.clear();
			}

			// The first visible fragment in this chain supplies the selections; if none is
			// visible, packageList keeps its previous value.
			if (f_freechose.isVisible()) {
				packageList = f_freechose.getData();
			} else if (f_cheap.isVisible()) {
				packageList = f_cheap.getData();
			} else if (f_safedrive.isVisible()) {
				packageList = f_safedrive.getData();
			} else if (f_supersave.isVisible()) {
				packageList = f_supersave.getData();
			} else if (f_totalchose.isVisible()) {
				packageList = f_totalchose.getData();
			}

			// 开始提交数据
			beginPriceCount();

			break;
		}
	}

	/**
	 * Hides the soft keyboard so it does not cover the popup that was just opened.
	 */
	private void closeKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * 提交当前Fragment切换，并将指示条移动到所选险种位置
	 */
	private void switchFragment(int resourceId) {

		currentFragment = resourceId;
		// Commits whatever replace the caller staged, then opens a new transaction, since a
		// committed one cannot be reused.
		transaction.commit();
		fm = getSupportFragmentManager();
		transaction = fm.beginTransaction();

		// A 150 ms slide. Fill-after keeps the bar drawn at the end x, because a view animation
		// does not move the view itself.
		animation.setDuration(150);
		animation.setFillAfter(true);

		imageView.startAnimation(animation);

		// The next slide starts from this x.
		imageLocat = textLocats[0];
	}

	public void OnChoseCityClick(View view) {
		// Shows the prefix grid at the bottom of the main layout and hides the keyboard.
		popupWindow.showAtLocation(
				(LinearLayout) findViewById(R.id.linearlayout_main),
				Gravity.BOTTOM, 0, 0);
		closeKeyboard(view);
	}

	/**
	 * Stores a package summary string handed in by a caller.
	 */
	public void setSafePackage(String result) {
		currentPackageResult = result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result other than RESULT_OK, such as a cancelled picker, changes nothing.
		if (resultCode == RESULT_OK) {
			if (requestCode == 13) {
				Bundle b = data.getExtras();
				String city = b.getString("city");
				cityId = b.getInt("id");
				tv_city.setText(city);
			} else {

				// 读取选取的图片路径
				String path = "";
				// Request 10 takes the first path of the album pick list, and request 11 the
				// camera path saved under key_camera. Any other code leaves the path empty, so no
				// slot changes.
				if (requestCode == 10) {
					// 从相册选择
					path = data.getStringArrayListExtra(SelectPhotoActivity.EXTRA_LIST)
							.get(0);
				} else if (requestCode == 11) {
					// 拍照获取
					path = (String) ConfigUtils.read("key_camera", "");

					// Removed after reading, so a later camera result cannot reuse this path.
					ConfigUtils.remove("key_camera");
				}
				// photoType was set when the popup opened. An empty path keeps the slot's previous
				// photo.
				switch (photoType) {
				case R.id.ib_sfz_front:
					if (!TextUtils.isEmpty(path)) {
						cardFrontPath = path;
						ib_sfz_front.setImageBitmap(BitMapUtils
								.getimage(cardFrontPath));
					}
					break;
				case R.id.ib_sfz_back:
					if (!TextUtils.isEmpty(path)) {
						cardBackPath = path;
						ib_sfz_back.setImageBitmap(BitMapUtils
								.getimage(cardBackPath));
					}
					break;
				case R.id.ib_sfz_back_licence:
					if (!TextUtils.isEmpty(path)) {
						licencePath = path;
						ib_sfz_back_licence.setImageBitmap(BitMapUtils
								.getimage(licencePath));
					}
					break;
				}
			}
		}
	}

	/**
	 * Wraps a package id under the key "id" for a fragment's arguments.
	 */
	private Bundle getBundle(String id) {
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		return bundle;
	}

	/**
	 * 以下为监听车牌输入变化，限制总长度6位
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Keeps the text for the length checks in afterTextChanged.
		temp = s;

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Over six characters, the character just before the cursor is removed. Typing a seventh
		// character at the end gives editStart 7, so delete(6, 7) drops it.
		editStart = et_carnum.getSelectionStart();
		editEnd = et_carnum.getSelectionEnd();
		if (temp.length() > charMaxNum) {
			s.delete(editStart - 1, editEnd);
			int tempSelection = editStart;
			et_carnum.setText(s);
			et_carnum.setSelection(tempSelection);
		}

		// Exactly six non-blank characters start a lookup of prefix plus plate.
		if (temp.length() == charMaxNum
				&& !TextUtils.isEmpty(et_carnum.getText().toString().trim())) {
			// 获取车辆信息
			getCarInfo();
		}

		// Restores the normal hint once some plate text exists, after new-car mode may have
		// replaced it.
		if (temp.length() < charMaxNum && temp.length() > 0) {
			et_carnum.setHint(AllCapTransformationMethod.setHintTextSize("请输入车牌号"));
		}

	}

	/**
	 * 获取本地车辆信息
	 */
	private void getCarInfo() {

		// Builds carNo as prefix label plus plate text; prefix 京 and plate A12345, for example,
		// give 京A12345.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("SuserId", App.userBean.id);
		map.put("carNo", "" + tv_chosecity.getText() + et_carnum.getText());

		XUtilsHelper xUtilsHelper = new XUtilsHelper(new NetParams(
				NetURL.home_getCarInfo, new CarInfoBean(),
				new LoadingNoResponseCallBack(TouBaoActivity.this,
						"查询车辆信息中..") {

					@Override
					public <T> void onComplete(T t) {
						if (null != t) {

							carBean = (CarInfoBean) t;

							// errCode 0 means the car is on record. The edit toggle replaces the
							// new-car toggle, the fields lock and the stored data fills them.
							if (carBean.errCode == 0) {
								ll_newcar.setVisibility(View.GONE);
								ll_editcar.setVisibility(View.VISIBLE);
								isEditUserInfo(false);
								updateInfo(carBean);

							} else {
								// Any other code marks the submit as a new record (isEdit "1") and
								// offers the new-car toggle.
								isEdit = "1";
								// 说明数据库中没有该车，即需要进行拍照，然后新增，否则就只是做报价
								ll_newcar.setVisibility(View.VISIBLE);
								ll_editcar.setVisibility(View.GONE);
							}

						} else {

							// A null result is treated like an unknown car: the stored car is let go (its id
							// would edit it), the form switches to new-car mode, editable again, and
							// initCarInfo clears the name, phone and stored photos.
							carBean = new CarInfoBean();
							isEditUserInfo(true);
							ll_newcar.setVisibility(View.VISIBLE);
							ll_editcar.setVisibility(View.GONE);

							initCarInfo();

						}

					}

				}));
		xUtilsHelper.addParams(map);
		sendRequest(xUtilsHelper);

	}

	protected void initCarInfo() {
		// Drops the previous car's applicant after a lookup finds nothing.
		et_name.setText("");
		et_phone.setText("");
		// The stored car's photos (its URLs) are not this car's; photos picked here stay.
		if (cardFrontPath != null && cardFrontPath.startsWith("http")) {
			cardFrontPath = null;
			ib_sfz_front.setImageResource(R.drawable.s_default_photo);
		}
		if (cardBackPath != null && cardBackPath.startsWith("http")) {
			cardBackPath = null;
			ib_sfz_back.setImageResource(R.drawable.s_default_photo);
		}
		if (licencePath != null && licencePath.startsWith("http")) {
			licencePath = null;
			ib_sfz_back_licence.setImageResource(R.drawable.s_drivinglicense);
		}

	}

	/**
	 * Keeps the record's photo URLs as the three paths, so a submit without newly picked photos
	 * carries URLs. Picasso loads each URL into its button.
	 */
	protected void updateInfo(CarInfoBean bean) {

		// With isEdit "0", submit sends the stored carNo rather than the field text.
		isEdit = "0";
		et_name.setText(bean.applicant);
		et_phone.setText(bean.moblie);

		cardFrontPath = bean.cardUp;

		cardBackPath = bean.cardDown;

		licencePath = bean.drivinglicense;

		Picasso.with(this).load(bean.cardUp).into(ib_sfz_front);
		Picasso.with(this).load(bean.cardDown).into(ib_sfz_back);
		Picasso.with(this).load(bean.drivinglicense)
				.into(ib_sfz_back_licence);

	}

	/**
	 * Sent as isEdit on submit: "0" when a stored car's data is shown with the fields locked, "1"
	 * for a new car or when editing is switched on.
	 */
	public String isEdit = "1";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 开始提交数据
	 */
	private void beginPriceCount() {
		// Checks run in order, and the first failure shows its toast and stops the submit. Empty
		// checks come before the format checks on name and phone; the licence photo is not
		// required here.
		if (TextUtils.isEmpty(et_name.getText().toString().trim())) {

			ToastUtils.show("姓名不能为空");
		} else if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {

			ToastUtils.show("手机号不能为空");

		} else if (TextUtils.isEmpty(cardFrontPath)) {

			ToastUtils.show("请上传身份证正面照");

		} else if (TextUtils.isEmpty(cardBackPath)) {

			ToastUtils.show("请上传身份证背面照");

		} else if (TextUtils.isEmpty(bxAdapter.getCompanyList())) {

			ToastUtils.show("请选择投保公司");

		} else if (!StringUtil.isRealnameVerify(et_name.getText().toString()
				.trim())) {
			ToastUtils.show("请确认您的姓名格式是否正确");

		} else if (!StringUtil.isMobilePhoneVerify(et_phone.getText()
				.toString().trim())) {
			ToastUtils.show("请确认您输入的号码格式是否正确");

		} else {

			Log.i("TouBaoLog", "id::"
					+ (carBean.id == null ? "0" : carBean.id) + "isEdit"
					+ isEdit + "carNo: "
					+ et_carnum.getText() + "  applicant:  "
					+ et_name.getText().toString().trim() + " moblie "
					+ et_phone.getText().toString().trim() + "  身份证正面 "
					+ cardFrontPath + " 身份证反面 " + cardBackPath + " 驾照  "
					+ licencePath + "    safecompanyid:"
					+ bxAdapter.getCompanyList() + "   safeLists："
					+ packageList + "cityid " + cityId + "  SuserId  "
					+ App.userBean.id);

			Map<String, Object> map = new HashMap<String, Object>();
			map.put("isEdit", isEdit);
			// No stored car means id "0".
			map.put("id", carBean.id == null ? "0" : carBean.id);
			// With isEdit "0" the stored plate is sent; otherwise the prefix label plus the
			// current plate text.
			map.put("carNo",
					isEdit.equals("0") ? carBean.carNo
							: tv_chosecity.getText()
									+ et_carnum.getText().toString());

			map.put("SuserId", App.userBean.id);
			map.put("applicant", et_name.getText().toString().trim());
			map.put("moblie", et_phone.getText().toString().trim());
			map.put("safecompanyid", bxAdapter.getCompanyList());
			map.put("classifyid", currentPackageId);
			// cityid is sent as a string.
			map.put("cityid", cityId + "");
			map.put("safeLists", packageList);

			XUtilsHelper helper = new XUtilsHelper(new NetParams(
					NetURL.home_saveCarInfo,
					new NetResponse(),
					new LoadingCallBack(this, "信息上传中...") {

						@Override
						public <T> void onComplete(T t) {

							if (t != null) {
								NetResponse bean = (NetResponse) t;

								// On errCode 0 the user sees a notice, the order screen opens and
								// this form closes. Otherwise this callback leaves the form open
								// for another try.
								if (bean.errCode == 0) {

									ToastUtils.show("提交成功,核价完成约需要10分钟");

									SkipUtils.start(TouBaoActivity.this,
											TouBaoOrderActivity.class);

									TouBaoActivity.this.finish();
								}

							}
						}

					}));

			helper.addParams(map);

			// Each photo path is added as a file part under its server field name.
			helper.addFileParams("cardUp", cardFrontPath);
			helper.addFileParams("cardDown", cardBackPath);
			helper.addFileParams("drivinglicense", licencePath);
			
			// Only when all three photo paths are remote (http) URLs, that is, they were loaded
			// from the existing record rather than picked locally, the body is replaced with a
			// fixed multipart entity instead of the file parts added above. licencePath may still
			// be null here (no licence photo picked or stored), because the checks above validate
			// only the two ID card paths.
			if(cardFrontPath.startsWith("http")&&cardBackPath.startsWith("http")&&licencePath!=null&&licencePath.startsWith("http")){
				// The replacement entity holds one string part with an empty name.
				MultipartEntity entity = new MultipartEntity(); 
				try {
					entity.addPart("",new StringBody("{2}"));
					helper.params.setBodyEntity(entity);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

			// The request goes out with either the file parts or the replacement entity.
			sendRequest(helper);

		}
	}
}
