package com.brameria.scarsale.bean;

import java.io.Serializable;

/**
 * 销售订单
 */
public class OrderBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 订单号 **/
	public String orderNum;
	/** 买家昵称 **/
	public String nickname;
	/** 买家手机号 **/
	public String telephone;
	/** 数量 **/
	public String num;
	/** 面值 **/
	public String oldprice;
	/** 售价 **/
	public String money;
	/** 佣金 **/
	public String UorderExpense;
	/** 使用时间 **/
	public String useTime;
	/** 图片 **/
	public String image;
	/** 名称 **/
	public String name;
}
