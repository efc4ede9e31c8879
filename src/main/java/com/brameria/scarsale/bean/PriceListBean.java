/*
 * Response holding a list of package categories, each parsed into a Classify with a string id and
 * a name.
 */
package com.brameria.scarsale.bean;

import com.brameria.scarsale.net.response.NetResponse;

import java.util.List;

/**
 * 险种套餐分类列表
 */
public class PriceListBean extends NetResponse {
	public List<Classify> list;

	public static class Classify {
		/** 分类id **/
		public String id;
		/** 套餐名称 **/
		public String name;
	}
}
