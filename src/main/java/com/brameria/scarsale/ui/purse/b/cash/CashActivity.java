/*
 * Withdrawal form for the B side. It shows the account balance, lets the user pick a bank card and
 * enter an amount, then asks for the trade password and submits the withdrawal. Each onResume
 * fetches the card list and fills in the first card, but only while no card is chosen yet. The
 * card dialog and the password popup are built on first use and then reused. The popup's commit
 * stores the password and calls getData, which reads selectCard and money set earlier in onClick;
 * a successful submit opens CashDetailsActivity with the returned CashBean and closes this screen.
 */
package com.brameria.scarsale.ui.purse.b.cash;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brameria.scarsale.App;
import com.brameria.scarsale.R;
import com.brameria.scarsale.bean.CardBean;
import com.brameria.scarsale.bean.CashBean;
import com.brameria.scarsale.dialog.SelectCardDialog;
import com.brameria.scarsale.dialog.callback.SelectCardCallBack;
import com.brameria.scarsale.net.NetParams;
import com.brameria.scarsale.net.NetURL;
import com.brameria.scarsale.net.XUtilsHelper;
import com.brameria.scarsale.net.callback.LoadingCallBack;
import com.brameria.scarsale.popup.InputPwdPopup;
import com.brameria.scarsale.popup.callback.InputPwdCallBack;
import com.brameria.scarsale.ui.base.BaseActivity;
import com.brameria.scarsale.ui.purse.b.bankcard.AddCardActivity;
import com.brameria.scarsale.ui.purse.b.bankcard.response.CardResponse;
import com.brameria.scarsale.utils.KeyBoardUtils;
import com.brameria.scarsale.utils.MD5Utils;
import com.brameria.scarsale.utils.SkipUtils;
import com.brameria.scarsale.utils.StringUtil;
import com.brameria.scarsale.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

/**
 * B端 提现
 *
 */
public class CashActivity extends BaseActivity implements View.OnClickListener{

	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.titlebar_right)
	private View titlebar_right;
	
	@ViewInject(R.id.tv_money)
	private TextView tv_money;  //账户余额
	
	@ViewInject(R.id.ll_card)
	private View ll_card;
	@ViewInject(R.id.tv_card)
	private TextView tv_card;

	@ViewInject(R.id.et_money)
	private EditText et_money;
	
	@ViewInject(R.id.btn_next)
	private View btn_next;
	
	/**
	 * Created on the first tap of the card row and kept for later taps.
	 */
	private SelectCardDialog selectCardDialog;
	private InputPwdPopup inputPwdPopup;
	
	/**
	 * Card the withdrawal goes to; null until it is chosen in the dialog or filled from the first
	 * card of the fetched list.
	 */
	private CardBean selectCard;
	
	/**
	 * Trimmed amount text, captured only when the next button passes every check, and sent as a
	 * string.
	 */
	private String money;
	/**
	 * Password typed into the popup; only its MD5 digest goes into the request.
	 */
	private String pwd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_purse_b_cash);
		ViewUtils.inject(this);
		
		init();
	}

	private void init() {
		
		// The balance label is left unset when the cached user has no money value.
		if(!TextUtils.isEmpty(App.userBean.money)){
			tv_money.setText(App.userBean.money + "元");
		}
		
		titlebar_left.setOnClickListener(this);
		titlebar_right.setOnClickListener(this);
		ll_card.setOnClickListener(this);
		btn_next.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		case R.id.titlebar_right:
			SkipUtils.start(CashActivity.this,CashRecordActivity.class);
			break;
		case R.id.ll_card:
			//选择银行卡
			if(selectCardDialog == null){
				selectCardDialog = new SelectCardDialog(CashActivity.this, new SelectCardCallBack() {
					
					@Override
					public void onSelect(CardBean cardBean) {
						// A null card clears the label; otherwise the label shows bank name, card
						// type and the last four digits, e.g. a number ending in 5678 shows
						// (5678).
						selectCard = cardBean;
						
						if(selectCard != null){
							if(!TextUtils.isEmpty(cardBean.cardNo)){
								tv_card.setText(cardBean.bankname + " " + cardBean.banktype + " (" + cardBean.cardNo.substring(cardBean.cardNo.length()-4, cardBean.cardNo.length()) +")");
							}else{
								tv_card.setText(cardBean.bankname + " " + cardBean.banktype);
							}
						}else{
							tv_card.setText("");
						}
						
						selectCardDialog.dismiss();
					}

					@Override
					public void onAddCard() {
						// Opens the add-card screen; on return, onResume reloads the card list.
						SkipUtils.startForResult(CashActivity.this,AddCardActivity.class,0);
					}
				});
			}
			selectCardDialog.show();
			break;
		case R.id.btn_next:
			//提现
			money = et_money.getText().toString().trim();
			// Checks run in order and stop at the first failure: no card, empty amount, not a
			// number or a leading dot (so .5 is rejected), then below 100, e.g. 99.5 fails and 100
			// passes.
			if(selectCard == null){
				ToastUtils.show("请选择提现银行卡");
			}else if(StringUtil.isNullOrEmpty(money)){
				ToastUtils.show("请输入正确的提现金额");
			}else if(!StringUtil.isRealNumber(money) || money.startsWith(".")){
				ToastUtils.show("请您填写正确的数值");
			}else if(Double.valueOf(money)<100){
				ToastUtils.show("提现金额不能少于100元");
			}else{
				// Hides the keyboard before the popup appears; the popup is handed the amount to
				// display.
				KeyBoardUtils.closeKeyBoard(et_money,CashActivity.this);
				if(inputPwdPopup == null){
					inputPwdPopup = new InputPwdPopup(CashActivity.this, new InputPwdCallBack() {
						
						@Override
						public void onCommit(String password) {
							// Stored so getData can hash it; selectCard and money were already set
							// before the popup opened.
							pwd = password;
							getData();
						}
					});
				}
				inputPwdPopup.showView(money);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 提交提现申请
	 */
	private void getData() {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("cardNo", selectCard.cardNo);
		params.put("type", 1);
		params.put("id", App.userBean.id);
		params.put("money", money);
		params.put("tradepassword", MD5Utils.getMD5(pwd));
		params.put("bankname", selectCard.bankname);
		params.put("banktype", selectCard.banktype);
		
		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.money_updateMoneyOut, new CashBean(),
				new LoadingCallBack(CashActivity.this) {

					@Override
					public <T> void onComplete(T t) {
						// On success this screen is replaced by the details screen, which reads
						// the bean back under the key cashBean.
						if(t != null){
							CashBean response = (CashBean) t;
							Bundle bundle = new Bundle();
							bundle.putSerializable("cashBean", response);
							SkipUtils.startAndFinish(CashActivity.this,CashDetailsActivity.class,bundle);
						}
					}
				}));
		helper.addParams(params);
		sendRequest(helper);
	}

	/**
	 * 获取可提现银行卡
	 */
	private void getBankData() {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", App.userBean.id);
		params.put("type", 1);
		
		XUtilsHelper bankHelper = new XUtilsHelper(new NetParams(NetURL.money_getBankList, new CardResponse(),
				new LoadingCallBack(CashActivity.this) {

					@Override
					public <T> void onComplete(T t) {
						if(t != null){
							CardResponse response = (CardResponse) t;
							// Fills a card only when none is selected, so a card picked in the
							// dialog survives the reload that each onResume starts.
							if(selectCard == null && response.list != null && response.list.size() > 0){
								selectCard = response.list.get(0);
								
								if(!TextUtils.isEmpty(selectCard.cardNo)){
									tv_card.setText(selectCard.bankname + " " + selectCard.banktype + " (" + selectCard.cardNo.substring(selectCard.cardNo.length()-4, selectCard.cardNo.length()) +")");
								}else{
									tv_card.setText(selectCard.bankname + " " + selectCard.banktype);
								}
							}
						}
					}
				}));
		bankHelper.addParams(params);
		sendRequest(bankHelper);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on first display and again after returning from other screens, such as the add-card
		// screen.
		getBankData();
	}
}
