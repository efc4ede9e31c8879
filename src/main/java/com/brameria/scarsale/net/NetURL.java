/*
 * Central table of server endpoints. Each entry is a two-element Object array whose first element
 * is an xUtils HttpMethod and whose second is a path string. NetParams casts element 0 to
 * HttpMethod and appends element 1 to BASE_URL to build the request URL, so the order inside each
 * array must stay fixed, and a non-HttpMethod in the first slot fails that cast. BASE_URL reads
 * the system property scarsale.base_url and falls back to a built-in default when it is unset. It
 * is evaluated once when the interface is initialized, so setting the property later has no
 * effect. The express query entry takes its target from the scarsale.express_url property in the
 * same way. home_saveCarInfo and home_upLoadCarInfo resolve to the same path, so both constants
 * send requests to one server action.
 */
package com.brameria.scarsale.net;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

/**
 * 接口地址
 * 
 */

public interface NetURL {
	/**
	 * BASEURL
	 */
	public static final String BASE_URL = System.getProperty("scarsale.base_url", "http://203.0.113.10/shop/app");

	/**----------------------------------------------------公用——————————————————————*/
	// user
	/**
	 * 登录录接口
	 */
	public final static Object[] user_getUserLogin = { HttpMethod.POST, "/user/getUserLogin.do" };
	/**
	 * 注册验证码接口
	 */
	public final static Object[] user_getRegisterCode = { HttpMethod.POST, "/user/getRegisterCode.do" };
	/**
	 * 注册接口
	 */
	public final static Object[] user_updateRegister = { HttpMethod.POST, "/user/updateRegister.do" };
	/**
	 * 找回密码验证码接口
	 */
	public final static Object[] user_getPasswordCode = { HttpMethod.POST, "/user/getPasswordCode.do" };
	/**
	 * 找回密码接口
	 */
	public final static Object[] user_updateFindPassword = { HttpMethod.POST, "/user/updateFindPassword.do" };
	/**
	 * 登录后用户信息查询
	 */
	public final static Object[] user_getUserInfo = { HttpMethod.POST, "/user/getUserInfo.do" };
	/**
	 * 修改版本接口
	 */
	public final static Object[] user_updateUser = { HttpMethod.POST, "/user/updateUser.do" };

	/**
	 * 验证个人信息码接口
	 */
	public final static Object[] user_getValidateInfo = { HttpMethod.POST, "/user/getValidateInfo.do" };
	/**
	 * 保存个人信息码
	 */
	public final static Object[] user_saveInfoValidate = { HttpMethod.POST, "/user/saveInfoValidate.do" };

	// common
	/**
	 * 获取当前版本信息
	 */
	public final static Object[] common_getMaxVersion = { HttpMethod.POST, "/common/getMaxVersion.do" };
	/**
	 * 提交意见反馈信息
	 */
	public final static Object[] common_saveProblem = { HttpMethod.POST, "/common/saveProblem.do" };

	// money
	/**
	 * 查看账户信息
	 */
	public final static Object[] money_getMoneyInfo = { HttpMethod.POST, "/money/getMoneyInfo.do" };
	/**
	 * 提现列表
	 */
	public final static Object[] money_getWithdrawList = { HttpMethod.POST, "/money/getWithdrawList.do" };
	/**
	 * 根据银行卡查询所属银行接口
	 */
	public final static Object[] money_getTypeByBankCard = { HttpMethod.POST, "/money/getTypeByBankCard.do" };
	/**
	 * 开户行列表
	 */
	public final static Object[] money_getBankList = { HttpMethod.POST, "/money/getBankList.do" };
	/**
	 * 添加银行卡接口
	 */
	public final static Object[] money_saveCardInfo = { HttpMethod.POST, "/money/saveCardInfo.do" };
	/**
	 * 提现接口
	 */
	public final static Object[] money_updateMoneyOut = { HttpMethod.POST, "/money/updateMoneyOut.do" };
	 /** 
	  *  修改交易密码 
	  */
	public final static Object[] money_updateTradePassword = { HttpMethod.POST, "/money/updateTradePassword.do" };
	/**
	 * 获取交易密码短信验证码
	 */
	public final static Object[] money_getCardCode = { HttpMethod.POST, "/money/getCardCode.do" };

	/**
	 * These four POST endpoints under /money have no descriptive comment. Like every entry they
	 * are positional pairs: renaming a constant breaks the code that refers to it, while editing
	 * the path string changes only the request URL.
	 */
	public final static Object[] money_getSetTradeCodeValidate = { HttpMethod.POST, "/money/getSetTradeCodeValidate.do" };
	/**
	 * Same shape as the entry above: POST, with the path appended to BASE_URL.
	 */
	public final static Object[] money_getFindTradeCodeValidate = { HttpMethod.POST, "/money/getFindTradeCodeValidate.do" };
	/**
	 * Same shape: POST, with the path appended to BASE_URL by NetParams.
	 */
	public final static Object[] money_getSetTradeCode = { HttpMethod.POST, "/money/getSetTradeCode.do" };
	/**
	 * Same shape: POST, with the path appended to BASE_URL by NetParams.
	 */
	public final static Object[] money_getFindTradeCode = { HttpMethod.POST, "/money/getFindTradeCode.do" };

	/**
	 * 验证交易密码
	 */
	public final static Object[] money_selectValidateTradePassword = { HttpMethod.POST, "/money/selectValidateTradePassword.do" };
	
	
	// pay
	/**
	 * 支付宝获取签名
	 */
	public final static Object[] alipay_getSignData = { HttpMethod.POST, "/pay/getSignData.do" };
	/**
	 * 银联获取签名
	 */
	public final static Object[] pay_getAcpSignData = { HttpMethod.POST, "/pay/getAcpSignData.do" };
	/**
	 * 银联获取ACP
	 */
	public final static Object[] pay_getAcp = { HttpMethod.POST, "/pay/getAcp.do" };
	/**
	 * 查件接口
	 */
	public final static Object[] searchExpressUrl = { HttpMethod.POST, System.getProperty("scarsale.express_url", "http://api.gtexpress.cn/gt_open/query/order/query.action") };

	// sale
	/**
	 * 订单列表查询
	 */
	public final static Object[] sale_getOrderList = { HttpMethod.POST, "/sale/getOrderList.do" };
	/**
	 * 车险订单修改接口
	 */
	public final static Object[] sale_updateOrderInfo = { HttpMethod.POST, "/sale/updateOrderInfo.do" };
	/**
	 * 获取收入列表
	 */
	public final static Object[] sale_getIncomeList = { HttpMethod.POST, "/sale/getIncomeList.do" };

	/**
	 * --------------------------车险-------------------------
	 */

	// 出单接口
	/**
	 * 获取保险公司列表
	 */
	public final static Object[] home_getCompanyName = { HttpMethod.POST, "/shopsafe/getSafeCompany.do" };
	/**
	 * 按车型分类查询险种
	 */
	public final static Object[] home_getPriceList = { HttpMethod.POST, "/shopsafe/getPriceClassifyList.do" };
	/**
	 * 根据险种分类详情
	 */
	public final static Object[] home_getSafeDetail = { HttpMethod.POST, "/shopsafe/getSafeByClassiyList.do" };
	/**
	 * 根据车牌号查询车辆信息接口
	 */
	public final static Object[] home_getCarInfo = { HttpMethod.POST, "/shopsafe/getShopCarBycarNo.do" };
	/**
	 * 查询车险订单确认信息接口
	 */
	public final static Object[] home_saveCarInfo = { HttpMethod.POST, "/shopsafe/saveShopOrderCode.do" };
	/**
	 * 获取省份
	 */
	public final static Object[] home_getProvinceInfo = { HttpMethod.POST, "/shopsafe/selectInsuranceone.do" };
	/**
	 * 获取城市
	 */
	public final static Object[] home_getCityInfo = { HttpMethod.POST, "/shopsafe/selectInsurancetwo.do" };
	/**
	 * 用户上传车险信息接口
	 */
	public final static Object[] home_upLoadCarInfo = { HttpMethod.POST, "/shopsafe/saveShopOrderCode.do" };

	// 出单列表
	/**
	 * 车险订单列表查询
	 */
	public final static Object[] home_getOrderInfo = { HttpMethod.POST, "/shopsafe/selectOrder.do" };
	/**
	 * 车险取消订单
	 */
	public final static Object[] home_cancelOrder = { HttpMethod.POST, "/shopsafe/cancel.do" };
	/**
	 * 发送验证码至预留手机号
	 */
	public final static Object[] home_sendSms = { HttpMethod.POST, "/shopsafe/updatecode.do" };

}
