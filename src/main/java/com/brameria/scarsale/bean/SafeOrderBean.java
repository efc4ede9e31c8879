/*
 * Response holding a list of insurance orders. Each Order carries car, company and package
 * details, policy image fields and a list of SafeCode quotes, each quote with a company, a total
 * price and an image. Both nested classes implement Serializable, so an Order can only be
 * serialized whole while every type nested in it stays Serializable.
 */
package com.brameria.scarsale.bean;

import com.brameria.scarsale.net.response.NetResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 投保订单列表
 */
public class SafeOrderBean extends NetResponse {
	public List<Order> list;

	public static class Order implements Serializable {
		private static final long serialVersionUID = 1L;

		/** 订单号 **/
		public String orderNum;
		/** 下单时间 **/
		public String createtime;
		/** 车牌号 **/
		public String carNo;
		/** 保险公司 **/
		public String safename;
		/** 套餐名称 **/
		public String name;
		/** 快递单号 **/
		public String expressid;
		/** 保单图片 **/
		public String ccimg;
		public String syimg;
		public String jqimg;
		/** 报价 **/
		public List<SafeCode> safecodelist;
	}

	public static class SafeCode implements Serializable {
		private static final long serialVersionUID = 1L;

		/** 保险公司 **/
		public String name;
		/** 总价 **/
		public String totalprices;
		/** 报价图片 **/
		public String priceimg;
	}
}
