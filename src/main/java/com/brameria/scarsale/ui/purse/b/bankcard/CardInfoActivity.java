/*
 * Collects the holder's real name, ID number and phone number for a card whose number, bank name
 * and bank type arrive in the intent from AddCardActivity. Checks run in a fixed order and stop at
 * the first failure with a toast: name, ID number, phone number, then the agreement checkbox. When
 * every check passes, the six values go on to CheckPhoneActivity. A RESULT_OK from that screen is
 * passed back to AddCardActivity.
 */
package com.brameria.scarsale.ui.purse.b.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brameria.scarsale.R;
import com.brameria.scarsale.ui.base.BaseActivity;
import com.brameria.scarsale.ui.login.AgreementActivity;
import com.brameria.scarsale.utils.SkipUtils;
import com.brameria.scarsale.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class CardInfoActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.btn_next)
	private View btn_next;
	@ViewInject(R.id.et_realname)
	private EditText et_realname;
	@ViewInject(R.id.et_number)
	private EditText et_number;
	@ViewInject(R.id.et_telephone)
	private TextView et_telephone;
	@ViewInject(R.id.tv_type)
	private TextView tv_type;
	@ViewInject(R.id.cb_agree)
	private CheckBox cb_agree;
	@ViewInject(R.id.tv_agreement)
	private TextView tv_agreement;
	@ViewInject(R.id.tv_banktype)
	private TextView tv_banktype;
	@ViewInject(R.id.tv_bankname)
	private TextView tv_bankname;
	private String bankname;
	private String banktype;
	private String number;
	private String realname;
	private String telephone;
	private String cardno;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_purse_b_bankcard_info);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		// These extra keys must match the ones AddCardActivity puts in its bundle. A missing key
		// gives null, and the labels then show empty text.
		cardno = getIntent().getStringExtra("cardno");
		bankname = getIntent().getStringExtra("bankname");
		banktype = getIntent().getStringExtra("banktype");
		tv_bankname.setText(bankname);
		tv_banktype.setText(banktype);

		titlebar_left.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		tv_agreement.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_agreement:
			SkipUtils.start(this, AgreementActivity.class);
			break;
		case R.id.btn_next:
			realname = et_realname.getText().toString().trim();
			number = et_number.getText().toString().trim();
			telephone = et_telephone.getText().toString().trim();
			if (TextUtils.isEmpty(realname)) {
				ToastUtils.show("请输入真实姓名");
				return;
			}
			if (TextUtils.isEmpty(number)) {
				ToastUtils.show("请输入证件号");
				return;
			}
			// Only the length is checked, not the characters. Any 18-character string passes,
			// while 17 or 19 characters are refused.
			if (number.length()!=18) {
				ToastUtils.show("请输入合法的证件号");
				return;
			}
			if (TextUtils.isEmpty(telephone)) {
				ToastUtils.show("请输入手机号");
				return;
			}
			// Exactly 11 characters are required. CheckPhoneActivity depends on this because it
			// masks the number with substring(0, 3) and substring(7, 11).
			if (telephone.length()!=11) {
				ToastUtils.show("请输入合法的手机号");
				return;
			}
			if (!cb_agree.isChecked()) {
				ToastUtils.show("请同意用户协议");
				return;
			}
			Bundle bundle = new Bundle();
			// The key changes from "cardno" to "cardNo" at this point, and these outgoing names
			// must match what CheckPhoneActivity reads.
			bundle.putString("cardNo", cardno);
			bundle.putString("name", realname);
			bundle.putString("IDNo", number);
			bundle.putString("telephone", telephone);
			bundle.putString("bankname", bankname);
			bundle.putString("banktype", banktype);
			SkipUtils.startForResult(CardInfoActivity.this, CheckPhoneActivity.class, bundle, 0);
			break;
		case R.id.titlebar_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
