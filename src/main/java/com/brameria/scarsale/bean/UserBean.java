/*
 * Profile of the logged-in user, held in App.userBean. Flags and amounts are kept as strings, so
 * callers compare them as text, as WXPlayActivity does with weiXinPay.
 */
package com.brameria.scarsale.bean;

import com.brameria.scarsale.net.response.NetResponse;

/**
 * 登录用户信息
 */
public class UserBean extends NetResponse {
	public String id;
	/** 0 未提交认证，1 审核中，2 审核通过 **/
	public String isnormal;
	/** 钱包总额 **/
	public String myMoney;
	/** 营销金额 **/
	public String saleMoney;
	public String nickname;
	public String photo;
	public String bigphoto;
	public String telephone;
	/** 1 已设置交易密码 **/
	public String isSet;
	/** 可提现余额 **/
	public String money;
	/** 银行卡数量 **/
	public String bankCount;
	/** 1 表示本次使用微信支付 **/
	public String weiXinPay;
	/** 认证信息 **/
	public ValidateBean validate;
}
