/*
 * Collects a six-digit payment password from an on-screen keypad. init builds six square TextViews
 * as masked digit boxes and wires the keypad grid. Each tap appends the key's label to nums, and
 * the "X" key removes the last entry. updateNumber redraws the boxes; once there are six entries,
 * it joins them into one string, passes that to the callback and dismisses. showView shows the
 * amount and the user's photo and clears any earlier input.
 */
package com.brameria.scarsale.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.scarsale.App;
import com.brameria.scarsale.R;
import com.brameria.scarsale.popup.callback.InputPwdCallBack;
import com.brameria.scarsale.ui.purse.adapter.NumberAdapter;
import com.brameria.scarsale.utils.DensityUtils;
import com.brameria.scarsale.utils.StringUtil;
import com.brameria.scarsale.widget.CircleImageView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入密码框popupwindow
 * 
 */
public class InputPwdPopup extends BasePopup implements View.OnClickListener {

	@ViewInject(R.id.gv_number)
	private GridView gv_number;

	@ViewInject(R.id.iv_close)
	private View iv_close;

	@ViewInject(R.id.iv_photo)
	private CircleImageView iv_photo;

	@ViewInject(R.id.tv_money)
	private TextView tv_money;

	@ViewInject(R.id.ll_number)
	private LinearLayout ll_number;

	/**
	 * Key labels in the order they were entered; it never holds more than six, and its size
	 * decides how many boxes show a star.
	 */
	private List<String> nums = new ArrayList<String>();
	private List<TextView> tvNums = new ArrayList<TextView>();

	private InputPwdCallBack callBack;

	public InputPwdPopup(Activity activity, InputPwdCallBack callBack) {
		super(activity, R.layout.s_popup_inputpwd);
		this.callBack = callBack;
		init();
	}

	private void init() {
		for (int i = 0; i < 6; i++) {
			TextView tv = new TextView(activity);
			tv.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dp2px(50), DensityUtils.dp2px(50)));
			tv.setBackgroundResource(R.drawable.s_shape_grey_around);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(activity.getResources().getColor(R.color.s_black_dark));
			tv.setTextSize(18);
			ll_number.addView(tv);
			tvNums.add(tv);
		}
		gv_number.setAdapter(new NumberAdapter(activity));
		gv_number.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// At six entries every tap is ignored, including X.
				if (nums.size() < 6) {
					String num = ((TextView) view.findViewById(R.id.tv_number)).getText().toString();
					if (!TextUtils.isEmpty(num)) {
						if (num.equals("X")) {
							if (nums.size() > 0) {
								nums.remove(nums.size() - 1);
								updateNumber();
							}
						} else {
							nums.add(num);
							updateNumber();
						}
					}
				}
			}
		});

		iv_close.setOnClickListener(this);
	}

	private void updateNumber() {
		for (int i = 0; i < nums.size(); i++) {
			tvNums.get(i).setText("*");
		}
		for (int i = nums.size(); i < tvNums.size(); i++) {
			tvNums.get(i).setText("");
		}
		if (nums.size() == 6) {
			// Taps 1, 2, 3, 4, 5, 6 give "123456", which is passed to onCommit.
			String password = "";
			for (int i = 0; i < nums.size(); i++) {
				password += nums.get(i);
			}
			callBack.onCommit(password);
			dismiss();
		}
	}

	public void showView(String money) {
		super.showView();
		tv_money.setText("￥" + money);
		if (StringUtil.isNotNull(App.userBean.photo)) {
			Picasso.with(activity).load(App.userBean.photo).resize(DensityUtils.dp2px(30), DensityUtils.dp2px(30))
					.placeholder(R.drawable.s_default_photo_smail).centerCrop().into(iv_photo);
		}
		// The same popup can be shown again, so clearing here resets the boxes from a previous
		// attempt.
		nums.clear();
		updateNumber();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_close:
			dismiss();
			break;
		}
	}
}
