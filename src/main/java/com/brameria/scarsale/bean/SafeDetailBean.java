package com.brameria.scarsale.bean;

import com.brameria.scarsale.net.response.NetResponse;
import com.brameria.scarsale.utils.GsonUtils;

import java.util.List;

/**
 * 套餐险种明细
 */
public class SafeDetailBean extends NetResponse {
	public List<Detail> list;

	public static class Detail {
		public String id;
		/** 险种id **/
		public String safeId;
		/** 险种名称 **/
		public String name;
		/** 1 主险 **/
		public String distinction;
		/** 保额范围类型 **/
		public String scope;
		/** 图标：1 默认，2 交强险 **/
		public int pid;
		/** 保额 **/
		public String coverage;
		/** 不计免赔：1 是，0 否 **/
		public String nondeductible;

		/** 险种打包用的JSON文本 **/
		@Override
		public String toString() {
			return GsonUtils.objectToJson(this);
		}
	}
}
